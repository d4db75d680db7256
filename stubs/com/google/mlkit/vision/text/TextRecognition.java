// Stand-in for ML Kit (its Japanese recognizer is not served and runs only on a phone).
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.japanese.JapaneseTextRecognizerOptions;

public final class TextRecognition {
    private TextRecognition() {}

    public static TextRecognizer getClient(JapaneseTextRecognizerOptions options) {
        return new TextRecognizer();
    }
}
