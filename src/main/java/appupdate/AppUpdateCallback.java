/*
 * A binder object passed across processes to the update service. When the service answers, it
 * turns the reply into the caller's task result and hands release to the connection manager.
 */
package appupdate;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.tasks.TaskCompletionSource;

import app.update.service.IAppUpdateCallback;

/**
 * The binder callback of requestUpdate: completes the task and releases the connection.
 */
public class AppUpdateCallback extends Binder implements IAppUpdateCallback {

    public final AppUpdateManager manager;
    public final TaskCompletionSource taskCompletionSource;

    public AppUpdateCallback(AppUpdateManager manager, TaskCompletionSource taskCompletionSource) {
        this.manager = manager;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void onUpdateInfo(Bundle bundle) {
        // release only posts work to the main thread, so the task below is completed right away.
        // trySetResult ignores any later answer for the same task.
        manager.connection.release();
        // The bundle must not be null, because AppUpdateInfo reads ints from it in its
        // constructor.
        taskCompletionSource.trySetResult(new AppUpdateInfo(bundle));
    }

    @Override
    public final void onCompleteUpdate(Bundle bundle) {
        manager.connection.release();
        // This call carries no value, so the task succeeds with null.
        taskCompletionSource.trySetResult(null);
    }
}
