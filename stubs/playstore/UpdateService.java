// Stand-in for the Play Store's in-app update service (the real one is the store app on a
// device). It answers from its own listing, sends the install-state broadcasts of a flexible
// download and completes the update; the launcher and the tests bind it with Robolectric.
package playstore;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.update.service.AppUpdateServiceStub;
import appupdate.AppUpdateCallback;
import appupdate.AppUpdateInfo;
import appupdate.InstallStateCallback;
import appupdate.InstallStateRegistry;

public final class UpdateService extends AppUpdateServiceStub {

    public static final String ACTION_UPDATE_FLOW = "com.android.vending.UPDATE_FLOW";

    public final Context context;
    /** The listing: the version code on offer, its priority, and whether its download fails. */
    public int availableVersionCode;
    public int priority;
    public boolean downloadFails;
    public int installedVersionCode = -1;
    public int installStatus;
    public boolean immediateInProgress;
    public String packageName;

    public UpdateService(Context context, int availableVersionCode, int priority, boolean downloadFails) {
        this.context = context;
        this.availableVersionCode = availableVersionCode;
        this.priority = priority;
        this.downloadFails = downloadFails;
    }

    @Override
    public void requestUpdateInfo(String packageName, Bundle bundle, InstallStateCallback callback) {
        this.packageName = packageName;
        int installed = installedVersionCode;
        if (installed < 0) {
            try {
                installed = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                installed = 0;
            }
        }
        boolean available = availableVersionCode > installed;
        Bundle info = new Bundle();
        info.putInt(AppUpdateInfo.UPDATE_AVAILABILITY, immediateInProgress ? 3 : available ? 2 : 1);
        info.putInt(AppUpdateInfo.INSTALL_STATUS, installStatus);
        info.putInt(AppUpdateInfo.UPDATE_PRIORITY, priority);
        if (available) {
            info.putParcelable(AppUpdateInfo.FLEXIBLE_INTENT, flow(0));
            info.putParcelable(AppUpdateInfo.IMMEDIATE_INTENT, flow(1));
        }
        callback.onUpdateInfo(info);
    }

    private PendingIntent flow(int type) {
        Intent intent = new Intent(ACTION_UPDATE_FLOW).setPackage("com.android.vending")
                .putExtra("package", packageName).putExtra("type", type);
        return PendingIntent.getActivity(context, type, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The user accepted the store's flow: a flexible update downloads (Downloading, then after a
     * second Downloaded or Failed); an immediate one is in progress until it completes.
     */
    public void accept(int type) {
        if (type == 1) {
            immediateInProgress = true;
            return;
        }
        broadcast(2);
        // The one-second delay stands in for the whole download; a real store also reports bytes
        // downloaded and total bytes with each install state.
        new Handler(Looper.getMainLooper()).postDelayed(() -> broadcast(downloadFails ? 5 : 11), 1000);
    }

    @Override
    public void requestUpdate(String packageName, Bundle bundle, AppUpdateCallback callback) {
        // This only records the new version; a real store installs the update and restarts the
        // app.
        installedVersionCode = availableVersionCode;
        immediateInProgress = false;
        broadcast(4);
        callback.onCompleteUpdate(new Bundle());
    }

    private void broadcast(int status) {
        installStatus = status;
        context.sendBroadcast(new Intent(InstallStateRegistry.ACTION_INSTALL_STATUS)
                .putExtra(AppUpdateInfo.INSTALL_STATUS, status));
    }
}
