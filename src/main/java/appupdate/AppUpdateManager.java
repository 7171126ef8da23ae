/*
 * Makes the two update service calls through a shared ServiceConnectionManager and returns Tasks
 * that the binder callbacks complete. It also starts the chosen update flow from an AppUpdateInfo.
 * Each call creates a TaskCompletionSource and queues a TaskRunnable. The runnable runs on the
 * main thread once the service is bound, and either the callback's answer or a RemoteException
 * completes the source.
 */
package appupdate;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.update.service.PhoneskyConstants;
import app.update.service.ServiceConnectionManager;
import app.update.service.TaskRunnable;

/**
 * The client of the Play Store's in-app update service.
 */
public final class AppUpdateManager {

    public static final String BIND_UPDATE_SERVICE = "com.google.android.play.core.install.BIND_UPDATE_SERVICE";
    public static final int REQUEST_CODE_UPDATE = 1011;

    public final String packageName;
    public final ServiceConnectionManager connection;
    public final InstallStateRegistry listenerRegistry;

    public AppUpdateManager(Context context) {
        this.packageName = context.getPackageName();
        // setPackage restricts the implicit bind intent to the Play Store package, so only that
        // app's service can match it.
        Intent intent = new Intent(BIND_UPDATE_SERVICE).setPackage("com.android.vending");
        this.connection = new ServiceConnectionManager(context, PhoneskyConstants.logger, "AppUpdateService", intent);
        this.listenerRegistry = new InstallStateRegistry(context);
    }

    public final Task getAppUpdateInfo() {
        return request(false);
    }

    /**
     * Installs a downloaded flexible update.
     */
    public final Task completeUpdate() {
        return request(true);
    }

    private Task request(boolean completeUpdate) {
        TaskCompletionSource source = new TaskCompletionSource();
        // runTask runs only once the connection exists, so connection.service is set when it is
        // read here.
        connection.execute(new TaskRunnable(source) {
            @Override
            public void runTask() {
                try {
                    if (completeUpdate) {
                        // Completing an update uses AppUpdateCallback directly; the info request
                        // below uses InstallStateCallback, which behaves the same.
                        connection.service.requestUpdate(packageName, new Bundle(), new AppUpdateCallback(AppUpdateManager.this, source));
                    } else {
                        connection.service.requestUpdateInfo(packageName, new Bundle(), new InstallStateCallback(AppUpdateManager.this, source));
                    }
                } catch (RemoteException e) {
                    // A failed remote call fails the caller's task directly, because no callback
                    // will arrive.
                    source.trySetException(e);
                }
            }
        });
        // Returned at once; the task completes later, when the service's callback arrives or the
        // call fails.
        return source.getTask();
    }

    /**
     * Starts the Play Store's flow of the given type for result REQUEST_CODE_UPDATE.
     */
    public static void startUpdateFlow(AppUpdateInfo info, int type, Activity activity) throws IntentSender.SendIntentException {
        // The info must carry an intent of this type; getPendingIntent returns null otherwise, and
        // the next line would then throw.
        PendingIntent flow = info.getPendingIntent(AppUpdateOptions.forType(type));
        // The outcome comes back to the activity's onActivityResult with request code 1011.
        activity.startIntentSenderForResult(flow.getIntentSender(), REQUEST_CODE_UPDATE, null, 0, 0, 0);
    }
}
