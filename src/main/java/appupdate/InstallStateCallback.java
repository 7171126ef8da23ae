/*
 * Adds nothing to AppUpdateCallback. requestUpdateInfo's answer arrives in onUpdateInfo, which
 * releases the connection and produces an AppUpdateInfo.
 */
package appupdate;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The binder callback of requestUpdateInfo.
 */
public final class InstallStateCallback extends AppUpdateCallback {

    public InstallStateCallback(AppUpdateManager manager, TaskCompletionSource taskCompletionSource) {
        super(manager, taskCompletionSource);
    }
}
