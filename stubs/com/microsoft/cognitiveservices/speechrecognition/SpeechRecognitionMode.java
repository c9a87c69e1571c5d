/* Stand-in for Microsoft Cognitive Services speech recognition (com.microsoft.cognitiveservices.speechrecognition):
 * the recognition mode; ShortPhrase ends recognition after one phrase. Not the maker's code. */
package com.microsoft.cognitiveservices.speechrecognition;

public enum SpeechRecognitionMode {
    ShortPhrase
}
