package com.gallerix.imguider.uiv2.translate.tts;

/**
 * A voice to speak with. Only its language tag (e.g. "en-US") is kept; the full name (e.g. "Microsoft Server Speech
 * Text to Speech Voice (en-US, JessaRUS)"), gender and service flag callers pass are not used.
 */
public class Voice {

    public enum Gender {
        Female
    }

    public final String lang;

    public Voice(String lang, String voiceName, Gender gender, boolean isServiceVoice) {
        this.lang = lang;
    }
}
