// Stand-in for CameraX (the camera is a device, not rebuilt here): see ImageAnalysis for what it sees.
package androidx.camera.core;

import android.content.Context;

public abstract class UseCase {
    /** Called by ProcessCameraProvider when the use case is bound, and with null when unbound. */
    public void onBind(Context context) {}
}
