/*
 * Handles update-dialog buttons, with the behaviour fixed by the action given at construction.
 * Actions 0, 2 and 4 fetch fresh update info and hand it to a SuccessCallback with codes 10, 11
 * and 12. Actions 1 and 3 dismiss the dialog and finish the host activity. Any other value opens
 * this app's store listing.
 */
package app.update.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import appupdate.AppUpdateManager;
import callbacks.SuccessCallback;

/**
 * @noinspection CallToPrintStackTrace
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final UpdateManager manager;

    public DialogClickListener(UpdateManager manager, int action) {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                AppUpdateManager appUpdateManager = this.manager.appUpdateManager;
                // Without an AppUpdateManager the dialog is still dismissed, but nothing is
                // fetched.
                if (appUpdateManager != null) {
                    appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new SuccessCallback(10, this));
                }
                // Dismissal happens at once; the success callback arrives later, after the dialog
                // is gone.
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                this.manager.hostActivity.finish();
                return;
            case 2:
                AppUpdateManager appUpdateManager2 = this.manager.appUpdateManager;
                if (appUpdateManager2 != null) {
                    appUpdateManager2.getAppUpdateInfo().addOnSuccessListener(new SuccessCallback(11, this));
                }
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                this.manager.hostActivity.finish();
                return;
            case 4:
                AppUpdateManager appUpdateManager3 = this.manager.appUpdateManager;
                if (appUpdateManager3 != null) {
                    appUpdateManager3.getAppUpdateInfo().addOnSuccessListener(new SuccessCallback(12, this));
                }
                dialog.dismiss();
                return;
            default:
                Intent intent = new Intent(Intent.ACTION_VIEW);

                // The URL ends with this app's package name; for example, package com.example.app
                // gives details?id=com.example.app.
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + manager.activity.getPackageName()));
                // Pinning the package sends the intent only to the store app. If that app is
                // missing, startActivity throws ActivityNotFoundException, the catch shows the
                // toast, and the dialog is still dismissed.
                intent.setPackage("com.android.vending");

                try {
                    manager.activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(manager.activity, "Unable to open Play Store", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                return;
        }
    }
}
