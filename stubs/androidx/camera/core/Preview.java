// Stand-in for CameraX (the camera is a device, not rebuilt here): see ImageAnalysis for what it sees.
// The preview shows nothing.
package androidx.camera.core;

public final class Preview extends UseCase {
    private Preview() {}

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {}

    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
