// Stand-in for the speech SDK's AudioRecognizeResult: the recognized text reported by the
// stand-in recognizer (always empty: it recognizes no words).
package com.tencent.aai.model;

public class AudioRecognizeResult {
    private final String text;

    public AudioRecognizeResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
