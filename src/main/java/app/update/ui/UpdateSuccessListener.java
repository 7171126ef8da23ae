/*
 * Handles AppUpdateInfo from a successful update-info request, acting on the code given at
 * construction. Code 0 re-shows the install snackbar when the install status is 11. Code 1 starts
 * a type-1 flow when availability is 3. Any other code handles availability 2: priority 3 or more
 * tries a type-1 flow, and lower priority tries a type-0 flow with an install-state handler
 * registered for its progress.
 */
package app.update.ui;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;

import appupdate.AppUpdateInfo;
import appupdate.AppUpdateManager;
import appupdate.AppUpdateOptions;

public final class UpdateSuccessListener implements OnSuccessListener {

    /**
     * This field selects the branch in onSuccess and is not itself an update type; the type
     * actually launched is written to UpdateManager.updateType.
     */
    public final int updateType;
    public final UpdateManager manager;


    public UpdateSuccessListener(UpdateManager manager, int updateType){
        this.updateType = updateType;
        this.manager = manager;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (updateType) {
            case 0:
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
                UpdateManager manager = this.manager;
                // Any other install status is ignored.
                if (appUpdateInfo.installStatus == 11) {
                    manager.showInstallSnackbar();
                    return;
                }
                return;
            case 1:
                AppUpdateInfo appUpdateInfo2 = (AppUpdateInfo) obj;
                UpdateManager manager2 = this.manager;
                if (appUpdateInfo2.updateAvailability == 3) {
                    try {
                        AppUpdateManager.startUpdateFlow(appUpdateInfo2, 1, manager2.hostActivity);
                    } catch (IntentSender.SendIntentException e) {
                        throw new RuntimeException(e);
                    }
                }
                return;
            default:
                UpdateManager manager3 = this.manager;
                AppUpdateInfo appUpdateInfo3 = (AppUpdateInfo) obj;
                if (appUpdateInfo3.updateAvailability == 2) {
                    if (appUpdateInfo3.updatePriority >= 3) {
                        // Priority 4 with a type-1 intent launches type 1, but priority 4 without
                        // one does nothing and does not fall back to type 0; priority 2 goes to
                        // the type-0 check instead.
                        if (appUpdateInfo3.getPendingIntent(AppUpdateOptions.forType(1)) != null) {
                            manager3.updateType = 1;
                            try {
                                AppUpdateManager.startUpdateFlow(appUpdateInfo3, 1, manager3.hostActivity);
                            } catch (IntentSender.SendIntentException e) {
                                // A failed type-1 launch is rethrown as unchecked; a failed type-0
                                // launch is printed and its install-state handler removed.
                                throw new RuntimeException(e);
                            }
                        }
                        return;
                    }
                    if (appUpdateInfo3.getPendingIntent(AppUpdateOptions.forType(0)) != null) {
                        manager3.updateType = 0;
                        // A new handler replaces any earlier reference, and registration happens
                        // inside the AppUpdateManager's monitor.
                        manager3.installStateHandler = new InstallStateHandler(manager3);
                        AppUpdateManager appUpdateManager2 = manager3.appUpdateManager;
                        // Without an AppUpdateManager the flow still starts, but no handler is
                        // registered and updateInProgress stays false.
                        if (appUpdateManager2 != null) {
                            synchronized (appUpdateManager2) {
                                appUpdateManager2.listenerRegistry.register(manager3.installStateHandler);
                            }
                            manager3.updateInProgress = true;
                        }
                        try {
                            AppUpdateManager.startUpdateFlow(appUpdateInfo3, 0, manager3.hostActivity);
                            return;
                        } catch (IntentSender.SendIntentException e2) {
                            e2.printStackTrace();
                            // No update started, so the handler registered above is removed.
                            if (manager3.updateInProgress) {
                                synchronized (appUpdateManager2) {
                                    appUpdateManager2.listenerRegistry.unregister(manager3.installStateHandler);
                                }
                                // Reset so the flag again matches the registry, which no longer
                                // holds the handler.
                                manager3.updateInProgress = false;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
