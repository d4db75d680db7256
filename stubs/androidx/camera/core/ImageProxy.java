// Stand-in for CameraX (the camera is a device, not rebuilt here): a frame of ImageAnalysis.
package androidx.camera.core;

import android.media.Image;

public final class ImageProxy implements AutoCloseable {
    private final Image mImage;
    private final ImageInfo mImageInfo;
    private final Runnable mOnClose;
    private boolean mClosed = false;

    ImageProxy(Image image, ImageInfo imageInfo, Runnable onClose) {
        mImage = image;
        mImageInfo = imageInfo;
        mOnClose = onClose;
    }

    public Image getImage() {
        return mImage;
    }

    public ImageInfo getImageInfo() {
        return mImageInfo;
    }

    @Override
    public void close() {
        if (!mClosed) {
            mClosed = true;
            mOnClose.run();
        }
    }
}
