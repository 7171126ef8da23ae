/*
 * Logs each banner load with its ad unit id under the tag BannerAd; only the load event is
 * overridden.
 */
package ads;

import android.util.Log;

import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

public final class BannerAdListener implements LevelPlayBannerAdViewListener {

    @Override
    public final void onAdLoaded(String adUnitId) {
        Log.d("BannerAd", "Banner loaded: " + adUnitId);
    }
}
