/*
 * Adds a hasAction flag to BaseSnackbar, plus a factory that builds the Material Snackbar from a
 * view, a text and a duration.
 */
package snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class AppSnackbar extends BaseSnackbar {

    public boolean hasAction;

    public AppSnackbar(Snackbar snackbar) {
        super(snackbar);
    }

    public static AppSnackbar make(View view, String text, int duration) {
        return new AppSnackbar(Snackbar.make(view, text, duration));
    }
}
