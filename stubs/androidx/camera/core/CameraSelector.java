// Stand-in for CameraX (the camera is a device, not rebuilt here): see ImageAnalysis for what it sees.
// The device has one camera, on its back.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_BACK = 1;

    private CameraSelector() {}

    public static final class Builder {
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
