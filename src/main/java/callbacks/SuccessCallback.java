/*
 * Restarts an update flow once a dialog's Retry has fetched fresh update info. The flow type comes
 * from which dialog posted this callback.
 */
package callbacks;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;

import app.update.ui.DialogClickListener;
import app.update.ui.UpdateManager;
import appupdate.AppUpdateInfo;
import appupdate.AppUpdateManager;

/**
 * A Retry button's fresh update info: 10 and 11 (the immediate flow's dialogs) start the
 * immediate flow again, 12 (the failed download) the flexible one, while the update is available.
 */
public final class SuccessCallback implements OnSuccessListener {

    public final int type;
    public final DialogClickListener listener;

    public SuccessCallback(int type, DialogClickListener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object obj) {
        // An unchecked cast: the Task must carry an AppUpdateInfo.
        AppUpdateInfo info = (AppUpdateInfo) obj;
        UpdateManager manager = listener.manager;
        // Only availability 2 starts a flow; any other value returns without doing anything.
        if (info.updateAvailability == 2) {
            try {
                // Type 12 maps to 0, the flexible flow; every other type, such as 10 or 11, maps
                // to 1, the immediate flow. The result returns to hostActivity with code 1011.
                AppUpdateManager.startUpdateFlow(info, type == 12 ? 0 : 1, manager.hostActivity);
            } catch (IntentSender.SendIntentException e) {
                // A failed send is only printed.
                e.printStackTrace();
            }
        }
    }
}
