/*
 * Carries the update type that decides which of the info's PendingIntents a flow starts.
 */
package appupdate;

/**
 * Which flow to start: 0 flexible, 1 immediate.
 */
public final class AppUpdateOptions {

    public final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    /**
     * Accepts any int without checking it; AppUpdateInfo treats every value except 1 as flexible.
     */
    public static AppUpdateOptions forType(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType);
    }
}
