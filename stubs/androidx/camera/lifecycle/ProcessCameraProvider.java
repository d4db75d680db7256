// Stand-in for CameraX (the camera is a device, not rebuilt here): see ImageAnalysis for what it sees.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

public final class ProcessCameraProvider {
    private static final Camera sBackCamera = new Camera();
    private final Context mContext;
    private final List<UseCase> mBound = new ArrayList<>();

    private ProcessCameraProvider(Context context) {
        mContext = context;
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return Futures.immediateFuture(new ProcessCameraProvider(context));
    }

    /** Binds the use cases not bound yet; with none, it only returns the camera. */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            if (!mBound.contains(useCase)) {
                mBound.add(useCase);
                useCase.onBind(mContext);
            }
        }
        return sBackCamera;
    }

    public void unbindAll() {
        for (UseCase useCase : mBound) {
            useCase.onBind(null);
        }
        mBound.clear();
    }
}
