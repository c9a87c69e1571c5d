package com.gallerix.imguider.uiv2.translate.tts;

/**
 * A voice to speak with: its language tag (e.g. "en-US"), its full name (e.g. "Microsoft Server Speech Text to
 * Speech Voice (en-US, JessaRUS)"), its gender and whether it is a voice of the speech service.
 */
public class Voice {

    public enum Gender {
        Female
    }

    public final String lang;
    public final String voiceName;
    public final Gender gender;
    public final boolean isServiceVoice;

    public Voice(String lang, String voiceName, Gender gender, boolean isServiceVoice) {
        this.lang = lang;
        this.voiceName = voiceName;
        this.gender = gender;
        this.isServiceVoice = isServiceVoice;
    }
}
