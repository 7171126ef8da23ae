/*
 * Handles the consent outcome at an online start. Granted consent is saved, starts the ads and
 * schedules the auto launch; required consent only sets the menu flag.
 */
package consent;

import com.evnerel.developer.developeroptions.MainActivity;

import app.update.ui.ConsentListener;

/**
 * Type 20, the online start: granted consent is stored, starts the ads and schedules the auto
 * launch that onCreate skipped; required consent shows the "Ads privacy" item.
 */
public final class ConsentCallback implements ConsentListener {

    /**
     * Kept but not read by either method.
     */
    public final int type;
    public final MainActivity activity;

    public ConsentCallback(int type, MainActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onConsentGranted() {
        // Stored with apply(), which writes in the background; initAds and scheduleAutoLaunch run
        // straight after, without waiting.
        activity.preferences.editor.putBoolean("isConsentGain", true).apply();
        activity.initAds();
        activity.scheduleAutoLaunch();
    }

    @Override
    public final void onConsentRequired() {
        activity.menuItemVisible = true;
    }
}
