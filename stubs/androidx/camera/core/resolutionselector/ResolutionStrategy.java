// Stand-in for CameraX (the camera is a device, not rebuilt here): see ImageAnalysis for what it sees.
// Frames come at the picture's own size.
package androidx.camera.core.resolutionselector;

import android.util.Size;

public final class ResolutionStrategy {
    public static final int FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER = 1;

    public ResolutionStrategy(Size boundSize, int fallbackRule) {}
}
