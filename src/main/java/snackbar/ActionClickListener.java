/*
 * Wraps the caller's click listener for a snackbar's action so the snackbar closes after the
 * action runs, reporting dismissal cause 1.
 */
package snackbar;

import android.view.View;

/**
 * A snackbar's action button: runs the action, then dismisses the snackbar.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final AppSnackbar snackbar;
    public final View.OnClickListener action;

    public ActionClickListener(AppSnackbar snackbar, View.OnClickListener action) {
        this.snackbar = snackbar;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        action.onClick(view);
        // Dismissal follows the action, so the action runs while the snackbar is still shown; if
        // the action throws, no dismissal happens.
        snackbar.dispatchDismiss(1);
    }
}
