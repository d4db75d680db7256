// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a banner as wide as asked and
// of the standard banner height.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int mWidthDp;
    final int mHeightDp;

    private AdSize(int widthDp, int heightDp) {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
