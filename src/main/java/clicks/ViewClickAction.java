/*
 * Installs the downloaded flexible update when the snackbar action is tapped.
 */
package clicks;

import android.view.View;

import app.update.ui.UpdateManager;

/**
 * Type 4: the snackbar's Install, which completes the downloaded update.
 */
public final class ViewClickAction implements View.OnClickListener {

    /**
     * Kept but not read by onClick.
     */
    public final int type;
    public final UpdateManager manager;

    public ViewClickAction(int type, UpdateManager manager) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        // The returned Task is not kept; the outcome arrives only through the service's callback.
        manager.appUpdateManager.completeUpdate();
    }
}
