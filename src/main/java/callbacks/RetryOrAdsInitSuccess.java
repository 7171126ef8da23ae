/*
 * Exactly one field is set, depending on the constructor used, and onConsentInfoUpdated branches
 * on which. With consent information, it clears the retry flag. Otherwise the activity's ad
 * manager loads a banner into each of the three containers, and the activity keeps each returned
 * banner.
 */
package callbacks;

import com.evnerel.developer.developeroptions.MainActivity;

import consent.ConsentUpdateSuccess;
import consentinfo.ConsentInformationImpl;

/**
 * Two uses in one class: with consent information it is the privacy options retry's success
 * listener (the retry is over); with the activity it runs once the ad SDK is initialised and
 * loads the three banners.
 */
public final class RetryOrAdsInitSuccess implements ConsentUpdateSuccess {

    public final ConsentInformationImpl consentInformation;
    public final MainActivity activity;

    public RetryOrAdsInitSuccess(ConsentInformationImpl consentInformation) {
        this.consentInformation = consentInformation;
        this.activity = null;
    }

    public RetryOrAdsInitSuccess(MainActivity activity) {
        this.consentInformation = null;
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdated() {
        // Checked first; in an instance built with the activity this field is null, so control
        // falls through to the banner loads.
        if (consentInformation != null) {
            // Set under the lock, so isRetryInProgress reports false from any thread once this
            // returns.
            consentInformation.setRetryInProgress(false);
            return;
        }
        // Each banner is stored on the activity so it can be reached after the load; the three
        // loads run one after another on this thread.
        activity.topBannerAd = activity.adManager.loadBanner("YOUR_TOP_BANNER_AD_UNIT_ID", activity.topAdContainer);
        activity.middleBannerAd = activity.adManager.loadBanner("YOUR_MIDDLE_BANNER_AD_UNIT_ID", activity.middleAdContainer);
        activity.bottomBannerAd = activity.adManager.loadBanner("YOUR_BOTTOM_BANNER_AD_UNIT_ID", activity.bottomAdContainer);
    }
}
