// Stand-in for CameraX (the camera is a device, not rebuilt here): see ImageAnalysis for what it sees.
// It keeps the torch state and the zoom ratio that it is given.
package androidx.camera.core;

public final class CameraControl {
    private boolean mTorch;
    private float mZoomRatio = 1.0f;

    CameraControl() {}

    public void enableTorch(boolean torch) {
        mTorch = torch;
    }

    public void setZoomRatio(float ratio) {
        mZoomRatio = ratio;
    }

    public boolean isTorchOn() {
        return mTorch;
    }

    public float getZoomRatio() {
        return mZoomRatio;
    }
}
