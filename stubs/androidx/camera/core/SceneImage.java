// Stand-in for CameraX (the camera is a device, not rebuilt here): a YUV_420_888 frame of an upright
// picture in the sensor's orientation, so that turning it clockwise by the rotation stands it upright.
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

final class SceneImage extends Image {
    private final int mWidth;
    private final int mHeight;
    private final Plane[] mPlanes;

    SceneImage(BufferedImage picture, int rotation) {
        boolean turned = rotation == 90;
        mWidth = turned ? picture.getHeight() : picture.getWidth();
        mHeight = turned ? picture.getWidth() : picture.getHeight();
        byte[] y = new byte[mWidth * mHeight];
        byte[] u = new byte[(mWidth / 2) * (mHeight / 2)];
        byte[] v = new byte[u.length];
        for (int row = 0; row < mHeight; row++) {
            for (int column = 0; column < mWidth; column++) {
                int rgb = turned ? picture.getRGB(mHeight - 1 - row, column) : picture.getRGB(column, row);
                int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                y[row * mWidth + column] = (byte) ((77 * r + 150 * g + 29 * b) >> 8);
                if (row % 2 == 0 && column % 2 == 0 && row / 2 < mHeight / 2 && column / 2 < mWidth / 2) {
                    int chroma = (row / 2) * (mWidth / 2) + column / 2;
                    u[chroma] = (byte) (((-43 * r - 85 * g + 128 * b) >> 8) + 128);
                    v[chroma] = (byte) (((128 * r - 107 * g - 21 * b) >> 8) + 128);
                }
            }
        }
        mPlanes = new Plane[] {plane(y, mWidth), plane(u, mWidth / 2), plane(v, mWidth / 2)};
    }

    private static Plane plane(byte[] data, int rowStride) {
        return new Plane() {
            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return 1;
            }

            @Override
            public ByteBuffer getBuffer() {
                return ByteBuffer.wrap(data);
            }
        };
    }

    @Override
    public int getFormat() {
        return ImageFormat.YUV_420_888;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public long getTimestamp() {
        // Always 0 in this stub, whereas android.media.Image from a camera gives the frame's
        // capture time in nanoseconds.
        return 0;
    }

    @Override
    public int getTransform() {
        return 0;
    }

    @Override
    public int getScalingMode() {
        return 0;
    }

    @Override
    public Plane[] getPlanes() {
        return mPlanes;
    }

    /**
     * Closing does nothing here, unlike android.media.Image, where any later call on a closed
     * image throws IllegalStateException.
     */
    @Override
    public void close() {}
}
