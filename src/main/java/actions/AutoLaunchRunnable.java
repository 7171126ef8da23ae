/*
 * Posted to the activity's handler. It either performs the delayed auto launch of the developer
 * settings or cancels an auto launch that is still pending, depending on type.
 */
package actions;

import com.evnerel.developer.developeroptions.MainActivity;

/**
 * 0: the auto launch posted by scheduleAutoLaunch; 1: posted after each openDevSettings call.
 */
public final class AutoLaunchRunnable implements Runnable {

    public final MainActivity activity;
    public final int type;

    public AutoLaunchRunnable(MainActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        // Only 0 is tested; any other type takes the cancel path below.
        if (type == 0) {
            // The auto launch opens the settings quietly: its result shows no toast.
            if (activity.isDevSettingsAvailable()) {
                activity.openDevSettings(activity.requestCodeDevCheck, true);
            }
            return;
        }
        // The settings screen is open, so an auto launch still pending is cancelled, and both
        // fields are nulled as onStart expects.
        if (activity.handler != null && activity.pendingRunnable != null) {
            activity.handler.removeCallbacks(activity.pendingRunnable);
            activity.handler = null;
            activity.pendingRunnable = null;
        }
    }
}
