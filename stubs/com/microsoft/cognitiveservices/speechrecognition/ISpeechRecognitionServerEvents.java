/* Stand-in for Microsoft Cognitive Services speech recognition: the events a recognition client reports.
 * Not the maker's code. */
package com.microsoft.cognitiveservices.speechrecognition;

public interface ISpeechRecognitionServerEvents {
    void onPartialResponseReceived(String partialText);

    void onFinalResponseReceived(RecognitionResult result);

    void onIntentReceived(String payload);

    void onError(int errorCode, String message);

    void onAudioEvent(boolean recording);
}
