// Stand-in for the LevelPlay ad SDK, which is not served: only the members the app calls.
package com.unity3d.mediation.banner;

public interface LevelPlayBannerAdViewListener {
    void onAdLoaded(String adUnitId);
}
