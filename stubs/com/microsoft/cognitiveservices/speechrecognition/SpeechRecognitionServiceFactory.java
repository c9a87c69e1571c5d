/* Stand-in for Microsoft Cognitive Services speech recognition: makes microphone clients (see
 * MicrophoneRecognitionClient for how speech reaches them on this host). Not the maker's code. */
package com.microsoft.cognitiveservices.speechrecognition;

import android.app.Activity;

public class SpeechRecognitionServiceFactory {

    private SpeechRecognitionServiceFactory() {
    }

    public static MicrophoneRecognitionClient createMicrophoneClient(Activity activity, SpeechRecognitionMode mode,
                                                                     String language,
                                                                     ISpeechRecognitionServerEvents events,
                                                                     String subscriptionKey) {
        return new MicrophoneRecognitionClient(events);
    }
}
