package Q0;

import com.evnerel.developer.developeroptions.MainActivity;

import consent.ConsentUpdateSuccess;
import consentinfo.ConsentInformationImpl;

/**
 * Two uses in one class: with consent information it is the privacy options retry's success
 * listener (the retry is over); with the activity it runs once the ad SDK is initialised and
 * loads the three banners.
 */
public final class g_2 implements ConsentUpdateSuccess {

    public final ConsentInformationImpl a;
    public final MainActivity b;

    public g_2(ConsentInformationImpl consentInformation) {
        this.a = consentInformation;
        this.b = null;
    }

    public g_2(MainActivity activity) {
        this.a = null;
        this.b = activity;
    }

    @Override
    public final void onConsentInfoUpdated() {
        if (a != null) {
            a.setRetryInProgress(false);
            return;
        }
        MainActivity activity = b;
        activity.topBannerAd = activity.adManager.loadBanner("YOUR_TOP_BANNER_AD_UNIT_ID", activity.topAdContainer);
        activity.middleBannerAd = activity.adManager.loadBanner("YOUR_MIDDLE_BANNER_AD_UNIT_ID", activity.middleAdContainer);
        activity.bottomBannerAd = activity.adManager.loadBanner("YOUR_BOTTOM_BANNER_AD_UNIT_ID", activity.bottomAdContainer);
    }
}
