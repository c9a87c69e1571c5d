/*
 * Lazily created singleton: the synchronized getInstance builds one instance on its first call and
 * returns that same instance afterwards.
 */
package com.gallerix.imguider.audio.audioservice;

/**
 * 后台自定义通知栏
 */


public class AudioNotification {

    private static AudioNotification mInstance;

    private AudioNotification() {

    }

    public static synchronized AudioNotification getInstance() {
        if (mInstance == null) {
            mInstance = new AudioNotification();
        }
        return mInstance;
    }
}
