/* Stand-in for Microsoft Cognitive Services speech recognition (MicrophoneRecognitionClient). There is no
 * microphone and no recognition service on this host:
 * - startMicAndRecognition() turns the client's "microphone" on (onAudioEvent(true));
 * - the words the microphone hears are handed in by the static test hook speak(String): the client that is
 *   recording recognises them as one short phrase, turns its microphone off (onAudioEvent(false)) and reports
 *   onFinalResponseReceived with that phrase;
 * - endMicAndRecognition() on a client still recording turns the microphone off and reports
 *   onFinalResponseReceived with no phrase (nothing was heard).
 * Events are reported on the calling thread. Not the maker's code. */
package com.microsoft.cognitiveservices.speechrecognition;

public class MicrophoneRecognitionClient {

    private static MicrophoneRecognitionClient sRecording;

    private final ISpeechRecognitionServerEvents mEvents;

    MicrophoneRecognitionClient(ISpeechRecognitionServerEvents events) {
        mEvents = events;
    }

    public void startMicAndRecognition() {
        synchronized (MicrophoneRecognitionClient.class) {
            sRecording = this;
        }
        mEvents.onAudioEvent(true);
    }

    public void endMicAndRecognition() {
        if (stopRecording(this)) {
            mEvents.onFinalResponseReceived(new RecognitionResult(new RecognizedPhrase[0]));
        }
    }

    /** Test hook: the recording client hears {@code text}. Returns false if no client is recording. */
    public static boolean speak(String text) {
        MicrophoneRecognitionClient client;
        synchronized (MicrophoneRecognitionClient.class) {
            client = sRecording;
        }
        if (client == null || !stopRecording(client)) {
            return false;
        }
        client.mEvents.onFinalResponseReceived(
                new RecognitionResult(new RecognizedPhrase[]{new RecognizedPhrase(text)}));
        return true;
    }

    private static boolean stopRecording(MicrophoneRecognitionClient client) {
        synchronized (MicrophoneRecognitionClient.class) {
            if (sRecording != client) {
                return false;
            }
            sRecording = null;
        }
        client.mEvents.onAudioEvent(false);
        return true;
    }
}
