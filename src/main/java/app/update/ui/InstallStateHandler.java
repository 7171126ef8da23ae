/*
 * Install-state listener that UpdateSuccessListener registers for type-0 updates. It maps the
 * status code to UI on the UpdateManager: 11 shows the install snackbar, 5 opens a failure dialog,
 * 2 shows a downloading message, and any other code does nothing.
 */
package app.update.ui;

import android.app.AlertDialog;

import com.google.android.play.core.install.InstallState;

public final class InstallStateHandler {

    public final UpdateManager manager;

    public InstallStateHandler(UpdateManager manager) {
        this.manager = manager;
    }

    public final void onInstallStateUpdated(InstallState installState) {
        if (installState.installStatus == 11) {
            manager.showInstallSnackbar();
        } else if (installState.installStatus == 5) {
            AlertDialog.Builder builder = new AlertDialog.Builder(manager.hostActivity);
            builder.setTitle("Update Failed !");
            builder.setMessage("Please Retry or Manually Reinstall Latest version of this App from Play Store");
            // Retry uses action 4, which refetches update info, and the Play Store button uses
            // action 5, which falls to DialogClickListener's default and opens the store listing;
            // Cancel only dismisses.
            builder.setPositiveButton("Retry", new DialogClickListener(manager, 4));
            builder.setNegativeButton("Cancel", new DismissClickListener());
            builder.setNeutralButton("Play Store", new DialogClickListener(manager, 5));
            builder.create().show();
        } else if (installState.installStatus == 2) {
            manager.showSnackbar("Downloading App Update");
        }
    }
}
