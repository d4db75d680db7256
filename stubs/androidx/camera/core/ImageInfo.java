// Stand-in for CameraX (the camera is a device, not rebuilt here): see ImageAnalysis for what it sees.
package androidx.camera.core;

public final class ImageInfo {
    private final int mRotationDegrees;

    ImageInfo(int rotationDegrees) {
        mRotationDegrees = rotationDegrees;
    }

    public int getRotationDegrees() {
        return mRotationDegrees;
    }
}
