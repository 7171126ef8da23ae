/*
 * Commits the choice made in the auto launch dialog: it writes the switch state to the activity's
 * shared preferences and shows it on screen.
 */
package actions;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.evnerel.developer.developeroptions.MainActivity;

/**
 * The auto launch dialog's OK: stores the switch, shows it in the status text and closes.
 */
public final class SettingsDialogListener implements View.OnClickListener {

    public final MainActivity activity;
    public final SwitchCompat toggleSwitch;
    public final AlertDialog dialog;

    public SettingsDialogListener(MainActivity activity, SwitchCompat toggleSwitch, AlertDialog dialog) {
        this.activity = activity;
        this.toggleSwitch = toggleSwitch;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The switch is read at click time, so only this button stores a change to it.
        boolean isChecked = toggleSwitch.isChecked();
        // apply() writes in the background, so the status text is updated without waiting for the
        // write to reach disk.
        activity.preferences.editor.putBoolean("isChecked", isChecked).apply();
        activity.autoLaunchStatus.setText(isChecked ? "Auto Launch : Enabled" : "Auto Launch : Disabled");
        dialog.dismiss();
    }
}
