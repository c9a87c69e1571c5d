/* Stand-in for Microsoft Cognitive Services speech recognition: one recognised phrase. Not the maker's code. */
package com.microsoft.cognitiveservices.speechrecognition;

public class RecognizedPhrase {
    public String DisplayText;

    public RecognizedPhrase(String displayText) {
        DisplayText = displayText;
    }
}
