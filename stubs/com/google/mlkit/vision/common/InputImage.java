// Stand-in for ML Kit (its Japanese recognizer is not served and runs only on a phone): an image for
// TextRecognizer, which hands it to Debian's Tesseract.
package com.google.mlkit.vision.common;

import android.media.Image;

public final class InputImage {
    private final Image mMediaImage;
    private final int mRotationDegrees;

    private InputImage(Image mediaImage, int rotationDegrees) {
        mMediaImage = mediaImage;
        mRotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image, rotationDegrees);
    }

    public Image getMediaImage() {
        return mMediaImage;
    }

    public int getRotationDegrees() {
        return mRotationDegrees;
    }

    public int getWidth() {
        return mMediaImage.getWidth();
    }

    public int getHeight() {
        return mMediaImage.getHeight();
    }
}
