/*
 * The constructor used decides what an instance is for. The first constructor leaves onInitialized
 * null, so that instance must never receive onInitSuccess. The second constructor takes its
 * activity from the loader and sets type to 0, a value none of the methods reads.
 */
package callbacks;

import com.evnerel.developer.developeroptions.MainActivity;
import com.unity3d.mediation.LevelPlayInitListener;

import app.update.ui.BannerAdLoader;
import app.update.ui.ConsentListener;

/**
 * Two uses in one class. Type 16, the offline start's consent listener: granted consent starts
 * the ads, required consent shows the "Ads privacy" item. With a loader, LevelPlay's init
 * listener: on success it hands on to RetryOrAdsInitSuccess, which loads the banners.
 */
public final class InitCallback implements ConsentListener, LevelPlayInitListener {

    public final int type;
    public final MainActivity activity;
    public final RetryOrAdsInitSuccess onInitialized;

    public InitCallback(int type, MainActivity activity) {
        this.type = type;
        this.activity = activity;
        this.onInitialized = null;
    }

    public InitCallback(BannerAdLoader loader, RetryOrAdsInitSuccess onInitialized) {
        this.type = 0;
        this.activity = loader.activity;
        this.onInitialized = onInitialized;
    }

    @Override
    public final void onConsentGranted() {
        // initAds runs on the activity; this listener adds no checks of its own.
        activity.initAds();
    }

    @Override
    public final void onConsentRequired() {
        // Only the flag is set here; nothing in this class redraws the menu.
        activity.menuItemVisible = true;
    }

    @Override
    public final void onInitSuccess() {
        // Hands on to onConsentInfoUpdated; an instance built with the activity loads the banners
        // there.
        onInitialized.onConsentInfoUpdated();
    }
}
