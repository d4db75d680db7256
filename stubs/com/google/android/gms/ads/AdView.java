// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): an empty view of the ad size.
// No ad network is reached, so every load reports to the listener that no ad was served.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener mAdListener;
    private int mWidth, mHeight;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void setAdUnitId(String adUnitId) {}

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        mWidth = (int) (adSize.mWidthDp * density);
        mHeight = (int) (adSize.mHeightDp * density);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mWidth, mHeight);
    }

    public void loadAd(AdRequest adRequest) {
        if (mAdListener != null) {
            mAdListener.onAdFailedToLoad(new LoadAdError(3, "No ad was served."));
        }
    }

    public void destroy() {
        mAdListener = null;
    }
}
