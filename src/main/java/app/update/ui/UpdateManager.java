/*
 * Holds update state shared by the update listeners and dialogs, and shows status messages as
 * snackbars on rootView. Both show methods dismiss the current snackbar before storing the new
 * one, so the field always points at the latest snackbar. The install snackbar also carries an
 * Install action button.
 */
package app.update.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.evnerel.developer.developeroptions.MainActivity;

import appupdate.AppUpdateManager;
import clicks.ViewClickAction;
import snackbar.ActionClickListener;
import snackbar.AppSnackbar;
import snackbar.BaseSnackbar;

public final class UpdateManager {

    /**
     * activity and hostActivity are separate fields: the store intent uses activity, while
     * dialogs, finish() and the update flows use hostActivity.
     */
    public MainActivity activity;

    public MainActivity hostActivity;

    public AppUpdateManager appUpdateManager;

    public InstallStateHandler installStateHandler;

    public View rootView;

    public AppSnackbar snackbar;

    /**
     * Set by UpdateSuccessListener to the type it launched, 1 or 0.
     */
    public int updateType;

    /**
     * True while installStateHandler is registered in appUpdateManager's listener registry.
     */
    public boolean updateInProgress;


    public final void showSnackbar(String snackbarMessage) {
        BaseSnackbar current = this.snackbar;
        if (current != null) {
            // The old snackbar is dismissed before the field is overwritten, because afterwards
            // nothing holds it.
            current.dispatchDismiss(3);
        }
        this.snackbar = AppSnackbar.make(this.rootView, snackbarMessage, -1);
        int parseColor = Color.parseColor("#FFFF00");
        ((SnackbarContentLayout) this.snackbar.view.getChildAt(0)).getActionView().setTextColor(parseColor);
        this.snackbar.show();
    }

    public final void showInstallSnackbar() {
        BaseSnackbar current = this.snackbar;
        if (current != null) {
            current.dispatchDismiss(3);
        }
        String snackbarMessage = "App update has been downloaded";
        int snackbarDuration = -2;
        // Code 4 selects the ViewClickAction run when Install is pressed; ActionClickListener
        // wraps it together with the snackbar.
        ViewClickAction action = new ViewClickAction(4, this);
        String actionTitle = "Install";
        AppSnackbar installSnackbar = AppSnackbar.make(this.rootView, snackbarMessage, snackbarDuration);
        // Kept like any other snackbar, so the next message dismisses it.
        this.snackbar = installSnackbar;
        Button button = ((SnackbarContentLayout) installSnackbar.view.getChildAt(0)).getActionView();
        if (!TextUtils.isEmpty(actionTitle)) {
            installSnackbar.hasAction = true;
            button.setVisibility(View.VISIBLE);
            button.setText(actionTitle);
            button.setOnClickListener(new ActionClickListener(installSnackbar, action));
        } else {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
            installSnackbar.hasAction = false;
        }
        // Yellow action text is applied whether the button is visible or hidden.
        int parseColor = Color.parseColor("#FFFF00");
        ((SnackbarContentLayout) installSnackbar.view.getChildAt(0)).getActionView().setTextColor(parseColor);
        installSnackbar.show();
    }

}
