/*
 * Creates a LevelPlay banner for the given ad unit in the host activity, sized as a standard
 * banner. It adds the banner to the container, attaches a listener and starts loading, then
 * returns the view already attached and loading.
 */
package app.update.ui;

import android.view.ViewGroup;

import com.evnerel.developer.developeroptions.MainActivity;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import ads.BannerAdListener;

public final class BannerAdLoader {

    public final MainActivity activity;

    public BannerAdLoader(MainActivity activity) {
        this.activity = activity;
    }

    public final LevelPlayBannerAdView loadBanner(String adUnitId, ViewGroup viewGroup) {
        LevelPlayBannerAdView banner = new LevelPlayBannerAdView(this.activity, adUnitId);
        banner.setAdSize(LevelPlayAdSize.BANNER);
        // The banner joins the view hierarchy before loadAd, so it has a parent when the request
        // starts.
        viewGroup.addView(banner);
        banner.setBannerListener(new BannerAdListener());
        banner.loadAd();
        return banner;
    }
}
