/*
 * Sends a click on the main screen to one of two system settings screens. It uses the activity's
 * own methods and request codes, so the activity's result handling decides what happens next.
 */
package actions;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.evnerel.developer.developeroptions.MainActivity;

/**
 * 0: the content area, 1: the warning's Settings button.
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final MainActivity activity;
    /**
     * Only 0 is tested: every other value, not just 1, skips the direct path and goes to the
     * device info screen.
     */
    public final int type;

    public ActivityClickListener(MainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * The content area opens the developer settings when a screen handles them. Otherwise, and
     * from the warning, it opens the device info screen, where developer options are turned on;
     * its result (requestCodeEnableDev) then opens the developer settings.
     */
    @Override
    public final void onClick(View view) {
        // Both conditions must hold; a content click on a device without a developer settings
        // screen falls through to the device info path.
        if (type == 0 && activity.isDevSettingsAvailable()) {
            activity.openDevSettings(activity.requestCodeDevSettings, true);
            return;
        }
        // startActivityForResult throws when no activity handles the intent. The exception is only
        // printed, so the click then does nothing visible.
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS), activity.requestCodeEnableDev);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
