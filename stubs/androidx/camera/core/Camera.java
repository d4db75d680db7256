// Stand-in for CameraX (the camera is a device, not rebuilt here): see ImageAnalysis for what it sees.
package androidx.camera.core;

public final class Camera {
    private final CameraControl mCameraControl = new CameraControl();

    public Camera() {}

    public CameraControl getCameraControl() {
        return mCameraControl;
    }
}
