package com.gallerix.imguider.uiv2.translate.tts;

import android.speech.tts.TextToSpeech;

import com.gallerix.imguider.base.BaseApplication;

import java.util.Locale;

/**
 * Speaks translated text aloud in the language of the voice chosen with SetVoice. Speech goes through the
 * platform text-to-speech engine (android.speech.tts.TextToSpeech); that engine needs neither the speech-service
 * subscription key nor a service strategy, so both are accepted as callers pass them and not used. Text given
 * before the engine is ready is spoken once it is. A new text interrupts the one being spoken.
 */
public class Synthesizer {

    public enum ServiceStrategy {
        AlwaysService
    }

    private static final String UTTERANCE_ID = "translate";

    private final TextToSpeech mTts;
    private boolean mReady;
    private Locale mLocale;
    private String mPendingText;

    public Synthesizer(String subscriptionKey) {
        mTts = new TextToSpeech(BaseApplication.getBaseApplication(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                mReady = status == TextToSpeech.SUCCESS;
                if (mReady && mPendingText != null) {
                    String text = mPendingText;
                    mPendingText = null;
                    speak(text);
                }
            }
        });
    }

    public void SetServiceStrategy(ServiceStrategy strategy) {
    }

    /**
     * Chooses the voice for the next texts; the first voice given is used, else the service voice.
     */
    public void SetVoice(Voice voice, Voice serviceVoice) {
        Voice chosen = voice != null ? voice : serviceVoice;
        mLocale = chosen == null ? null : Locale.forLanguageTag(chosen.lang);
    }

    public void SpeakToAudio(String text) {
        if (!mReady) {
            mPendingText = text;
            return;
        }
        speak(text);
    }

    private void speak(String text) {
        if (mLocale != null) {
            mTts.setLanguage(mLocale);
        }
        mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
    }
}
