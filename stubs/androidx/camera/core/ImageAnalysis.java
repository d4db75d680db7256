// Stand-in for CameraX (the camera is a device, not rebuilt here). What the camera sees is the
// picture file, or the folder of pictures taken in name order and then again, that the system
// property camera.scene names; with none named it sees nothing and gives no frame. A picture is the
// scene upright, as the screen shows it; a frame is what a phone's back camera gives of it: YUV_420_888
// in the sensor's landscape orientation, rotation 90 while the screen is portrait (0 in landscape).
// Once bound with an analyzer, the analyzer gets a frame on its executor, the next only after the
// last was closed and a frame time later, until unbound.
package androidx.camera.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.resolutionselector.ResolutionSelector;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1;
    private static final long FRAME_MS = 33;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Executor mExecutor;
    private Analyzer mAnalyzer;
    private Context mContext;
    private int mFrame = 0;

    private ImageAnalysis() {}

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        mExecutor = executor;
        mAnalyzer = analyzer;
    }

    @Override
    public void onBind(Context context) {
        mContext = context;
        mHandler.removeCallbacksAndMessages(null);
        if (context != null) {
            mHandler.postDelayed(this::nextFrame, FRAME_MS);
        }
    }

    private void nextFrame() {
        String scene = System.getProperty("camera.scene");
        if (mContext == null || mAnalyzer == null || scene == null) {
            return;
        }
        File[] pictures = new File(scene).isDirectory() ? new File(scene).listFiles() : new File[] {new File(scene)};
        Arrays.sort(pictures);
        int rotation = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 90;
        SceneImage image;
        try {
            image = new SceneImage(ImageIO.read(pictures[mFrame++ % pictures.length]), rotation);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ImageProxy imageProxy = new ImageProxy(image, new ImageInfo(rotation), () -> {
            if (mContext != null) {
                mHandler.postDelayed(this::nextFrame, FRAME_MS);
            }
        });
        Analyzer analyzer = mAnalyzer;
        mExecutor.execute(() -> analyzer.analyze(imageProxy));
    }

    public interface Analyzer {
        void analyze(ImageProxy imageProxy);
    }

    public static final class Builder {
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            return this;
        }

        public Builder setOutputImageFormat(int outputImageFormat) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
