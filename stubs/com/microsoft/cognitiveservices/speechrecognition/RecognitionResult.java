/* Stand-in for Microsoft Cognitive Services speech recognition: the final answer of a recognition, holding the
 * recognised alternatives (none if nothing was understood). Not the maker's code. */
package com.microsoft.cognitiveservices.speechrecognition;

public class RecognitionResult {
    public RecognizedPhrase[] Results;

    public RecognitionResult(RecognizedPhrase[] results) {
        Results = results;
    }
}
