/*
 * Wraps the update service's Bundle. The three status ints are read once at construction, and the
 * Bundle is kept for the PendingIntents that start a flow.
 */
package appupdate;

import android.app.PendingIntent;
import android.os.Bundle;

/**
 * The update service's answer. updateAvailability: 1 none, 2 available, 3 an immediate update in
 * progress; installStatus: 2 downloading, 5 failed, 11 downloaded.
 */
public final class AppUpdateInfo {

    public static final String UPDATE_AVAILABILITY = "update_availability";
    public static final String INSTALL_STATUS = "install_status";
    public static final String UPDATE_PRIORITY = "update_priority";
    public static final String FLEXIBLE_INTENT = "flexible_intent";
    public static final String IMMEDIATE_INTENT = "immediate_intent";

    public final int updateAvailability;
    public final int installStatus;
    public final int updatePriority;
    public final Bundle bundle;

    public AppUpdateInfo(Bundle bundle) {
        this.bundle = bundle;
        // getInt returns 0 for a missing key, so an absent field reads as 0, which is none of the
        // listed codes.
        this.updateAvailability = bundle.getInt(UPDATE_AVAILABILITY);
        this.installStatus = bundle.getInt(INSTALL_STATUS);
        this.updatePriority = bundle.getInt(UPDATE_PRIORITY);
    }

    /**
     * The flow of the given type, or null when the service offers none.
     */
    public final PendingIntent getPendingIntent(AppUpdateOptions options) {
        // Any type other than 1 picks the flexible intent; for example forType(0) reads
        // "flexible_intent". getParcelable returns null when the key is absent.
        return bundle.getParcelable(options.appUpdateType == 1 ? IMMEDIATE_INTENT : FLEXIBLE_INTENT);
    }
}
