/*
 * Opens the app's own listing in the Play Store app, taking the package name from the manager's
 * activity.
 */
package clicks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.update.ui.UpdateManager;

/**
 * Type 1: the "Update Failed !" dialog's Play Store button opens the app's store page; the
 * dialog stays up.
 */
public final class PlayStoreClickListener implements View.OnClickListener {

    /**
     * Kept but not read by onClick.
     */
    public final int type;
    public final UpdateManager manager;

    public PlayStoreClickListener(int type, UpdateManager manager) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + manager.activity.getPackageName()));
        // Limits the view intent to the Play Store app. Without that app installed, startActivity
        // throws, and the catch below shows a toast instead.
        intent.setPackage("com.android.vending");
        try {
            manager.activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(manager.activity, "Unable to open Play Store", Toast.LENGTH_SHORT).show();
        }
    }
}
