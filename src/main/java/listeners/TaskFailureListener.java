/*
 * Handles a failed update info lookup by logging the exception under the AppUpdate tag, with no
 * retry and no message to the user.
 */
package listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Type 27: the update info could not be had; it is logged and the app goes on.
 */
public final class TaskFailureListener implements OnFailureListener {

    public final int type;

    public TaskFailureListener(int type) {
        this.type = type;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.e("AppUpdate", "getAppUpdateInfo failed", e);
    }
}
