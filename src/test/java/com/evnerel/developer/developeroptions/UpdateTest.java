/*
 * Plays update scenarios against the UpdateService that Launcher binds for
 * store=versionCode:priority[:fail]. It checks which flow the app asks for and what it shows when
 * that flow is cancelled or fails. It also covers the flexible download and install snackbars,
 * resuming after a restart, and cleanup on destroy. The last two tests go beneath the activity, to
 * the service proxy and to the ServiceConnectionManager's binding and task queue, including what
 * happens when the binder dies.
 */
package com.evnerel.developer.developeroptions;

import static launcher.Launcher.activity;
import static launcher.Launcher.play;
import static launcher.Launcher.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.update.service.AppUpdateServiceProxy;
import app.update.service.BinderDeathHandler;
import app.update.service.ServiceConnectionManager;
import app.update.service.TaskRunnable;
import appupdate.AppUpdateInfo;
import appupdate.AppUpdateManager;
import appupdate.InstallStateCallback;
import appupdate.InstallStateRegistry;
import launcher.Launcher;
import playstore.UpdateService;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Title of the latest alert dialog, or null when none is showing.
     */
    static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getTitle().toString() : null;
    }

    /**
     * Finds the Material snackbar's text view in the activity; null when no snackbar is attached.
     */
    static String snackbar() {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void immediateFlowForHighPriorityAndItsCancelledAndFailedResults() throws Exception {
        // Version 2 at priority 4 makes the app start flow type 1 for REQUEST_CODE_UPDATE.
        play("store=2:4");
        assertEquals(AppUpdateManager.REQUEST_CODE_UPDATE, Launcher.requestCode);
        assertEquals(1, Launcher.flowType);
        // Cancelling with result 0 brings up Update Required; Retry starts the same flow again,
        // and Exit finishes the activity.
        play("store=2:4 result:0");
        assertEquals("Update Required !", dialogTitle());
        play("store=2:4 result:0 press:Retry");
        assertEquals(1, Launcher.flowType);
        assertEquals(AppUpdateManager.REQUEST_CODE_UPDATE, Launcher.requestCode);
        play("store=2:4 result:0 press:Exit");
        assertTrue(activity.isFinishing());

        // Result code 1 is handled as a failure; the Update Failed dialog's Play Store button
        // opens the app's details page.
        play("store=2:4 result:1 press:Play_Store");
        assertEquals("Update Failed !", dialogTitle());
        assertTrue(Launcher.started.getDataString().endsWith("details?id=" + activity.getPackageName()));
    }

    @Test
    public void flexibleFlowDownloadsAndInstalls() throws Exception {
        // Priority 1 leads to flow type 0, and cancelling it shows only a snackbar, not a dialog.
        play("store=2:1 result:0");
        assertEquals(0, Launcher.flowType);
        assertEquals("App Update Cancelled !", snackbar());

        // Accepting with -1 makes Launcher call store.accept, which starts the download; 1000 ms
        // later the download is reported done, and Install raises the installed version code to 2.
        play("store=2:1 result:-1");
        assertEquals("Downloading App Update", snackbar());
        play("store=2:1 result:-1 wait:1000");
        assertEquals("App update has been downloaded", snackbar());
        play("store=2:1 result:-1 wait:1000 press:Install");
        assertEquals(2, store.installedVersionCode);
        // With :fail, the accepted flexible update ends in Update Failed, and Retry starts flow
        // type 0 again.
        play("store=2:1:fail result:-1 wait:1000");
        assertEquals("Update Failed !", dialogTitle());
        play("store=2:1:fail result:-1 wait:1000 press:Retry");
        assertEquals(0, Launcher.flowType);
        assertEquals(AppUpdateManager.REQUEST_CODE_UPDATE, Launcher.requestCode);
    }

    @Test
    public void resumeResumesTheDownloadedOrStartedUpdate() throws Exception {
        // After a finished download, a newly started activity shows the downloaded snackbar again.
        play("store=2:1 result:-1 wait:1000 restart result:0 wait:500");
        assertEquals("App update has been downloaded", snackbar());
        // An accepted priority 4 update is started again by the app after the result.
        play("store=2:4 result:-1");
        assertEquals(1, Launcher.flowType);
        assertEquals(AppUpdateManager.REQUEST_CODE_UPDATE, Launcher.requestCode);
    }

    @Test
    public void noUpdateNoStoreAndDestroyLeaveTheAppAlone() throws Exception {
        // Version code 0 offers no update, so nothing is started for a result.
        play("store=0:5");
        assertEquals(-1, Launcher.requestCode);
        play("store=2:1 result:-1");
        // A flexible download registers a receiver for install status broadcasts; destroying the
        // activity must clear updateInProgress and unregister it.
        Intent installStatus = new Intent(InstallStateRegistry.ACTION_INSTALL_STATUS);
        assertTrue(shadowOf(Launcher.app).hasReceiverForIntent(installStatus));
        Launcher.controller.pause().stop().destroy();
        assertFalse(activity.updateManager.updateInProgress);
        assertFalse(shadowOf(Launcher.app).hasReceiverForIntent(installStatus));

        // With binding declared impossible, the info task fails, and the screen still shows its
        // normal status.
        play("store=off");
        Task info = activity.updateManager.appUpdateManager.getAppUpdateInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(info.getException());
        assertEquals("Debug: on", activity.debugStatusText.getText().toString());
    }

    @Test
    public void proxyTransactionsReachTheService() throws Exception {
        // Version code 5, priority 2, failure off.
        UpdateService service = new UpdateService(Launcher.app, 5, 2, false);
        AppUpdateManager manager = new AppUpdateManager(Launcher.app);
        TaskCompletionSource source = new TaskCompletionSource();
        // The call runs through the proxy's transaction path into the service, and the callback
        // completes source with the resulting info.
        new AppUpdateServiceProxy(service).requestUpdateInfo(Launcher.app.getPackageName(), new Bundle(), new InstallStateCallback(manager, source));
        AppUpdateInfo info = (AppUpdateInfo) source.getTask().getResult();
        assertEquals(2, info.updateAvailability);
        assertEquals(2, info.updatePriority);
        // An available update yields a pending intent for type 1, while info built from an empty
        // bundle has none for type 0.
        assertNotNull(info.getPendingIntent(appupdate.AppUpdateOptions.forType(1)));
        assertNull(new AppUpdateInfo(new Bundle()).getPendingIntent(appupdate.AppUpdateOptions.forType(0)));
    }

    @Test
    public void connectionStaysOpenForOngoingCallsAndFailsQueuedTasksWhenTheBinderDies() throws Exception {
        play("");
        ServiceConnectionManager connection = activity.updateManager.appUpdateManager.connection;
        // After start, the connection has already been bound and released once, so no service is
        // held.
        assertNull(connection.service);
        assertEquals(1, shadowOf(Launcher.app).getUnboundServiceConnections().size());
        // Two calls issued together are served through one binding: both succeed, and only one
        // more unbind follows.
        Task first = activity.updateManager.appUpdateManager.getAppUpdateInfo();
        Task second = activity.updateManager.appUpdateManager.getAppUpdateInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isSuccessful() && second.isSuccessful());
        assertEquals(2, shadowOf(Launcher.app).getUnboundServiceConnections().size());

        TaskCompletionSource queued = new TaskCompletionSource();
        // A task queued by hand stands in for a call waiting on the binder; binderDied must empty
        // the queue and fail each task with a "Binder has died" error.
        connection.pendingTasks.add(new TaskRunnable(queued) {
            @Override
            public void runTask() {
            }
        });
        new BinderDeathHandler(connection).binderDied();
        assertTrue(connection.pendingTasks.isEmpty());
        assertTrue(queued.getTask().getException().getMessage().contains("Binder has died"));
    }
}
