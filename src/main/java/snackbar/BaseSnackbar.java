/*
 * Holds one Material Snackbar together with its root view. The view is cast to ViewGroup so
 * callers can reach its children. Showing and dismissing both go straight to the Snackbar.
 */
package snackbar;

import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

/**
 * One Material Snackbar: its view and its dismissal.
 */
public class BaseSnackbar {

    public final Snackbar snackbar;
    public final ViewGroup view;

    public BaseSnackbar(Snackbar snackbar) {
        this.snackbar = snackbar;
        this.view = (ViewGroup) snackbar.getView();
    }

    public final void show() {
        snackbar.show();
    }

    /**
     * Dismisses it; event names the cause (1 its action, 3 a newer snackbar) for the caller.
     */
    public final void dispatchDismiss(int event) {
        snackbar.dismiss();
    }
}
