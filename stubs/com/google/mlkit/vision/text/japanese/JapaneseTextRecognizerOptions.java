// Stand-in for ML Kit (its Japanese recognizer is not served and runs only on a phone): Tesseract's
// jpn model does the reading.
package com.google.mlkit.vision.text.japanese;

public final class JapaneseTextRecognizerOptions {
    private JapaneseTextRecognizerOptions() {}

    public static final class Builder {
        public JapaneseTextRecognizerOptions build() {
            return new JapaneseTextRecognizerOptions();
        }
    }
}
