/*
 * Single string constant naming raw 16 kHz, 16-bit, mono PCM output.
 */
package com.gallerix.imguider.uiv2.translate.tts;

/**
 * 音频输出格式
 */
public class AudioOutputFormat {
    public static final String Raw16Khz16BitMonoPcm = "raw-16khz-16bit-mono-pcm";
}
