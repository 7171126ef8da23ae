// Stand-in for the LevelPlay ad SDK, which is not served: a banner that shows its ad unit's name
// as a plain placeholder, and no real ad.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.mediation.LevelPlayAdSize;

public final class LevelPlayBannerAdView extends FrameLayout {

    public final String adUnitId;
    public LevelPlayAdSize adSize;
    public LevelPlayBannerAdViewListener listener;

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setAdSize(LevelPlayAdSize adSize) {
        this.adSize = adSize;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Each call adds one more label, and the ad size set earlier is never used.
        TextView ad = new TextView(getContext());
        ad.setText("Ad: " + adUnitId);
        addView(ad);
        listener.onAdLoaded(adUnitId);
    }

    public void destroy() {
        removeAllViews();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
