/*
 * Shows the stored form content as a non-cancelable alert. The button pressed is recorded in the
 * consent preferences before the listener is told.
 */
package consentform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import consent.ConsentFormListener;
import consentinfo.ConsentStorage;

/**
 * A consent or privacy options form: a dialog over the activity that stores the user's choice
 * (consent is then obtained, status 3) and reports its dismissal to its listener.
 */
public final class ConsentForm implements DialogInterface.OnClickListener {

    public final ConsentStorage storage;
    public final String content;
    /**
     * Set by show and read in onClick, so show must run before any click can reach this form.
     */
    public ConsentFormListener listener;

    public ConsentForm(ConsentStorage storage, String content) {
        this.storage = storage;
        this.content = content;
    }

    public final void show(Activity activity, ConsentFormListener listener) {
        this.listener = listener;
        new AlertDialog.Builder(activity)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("Consent", this)
                .setNegativeButton("Do not consent", this)
                .show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both buttons set status 3; consent_choice is true only for the positive button. The
        // preferences are written in the background.
        storage.preferences.edit()
                .putInt("consent_status", 3)
                .putBoolean("consent_choice", which == DialogInterface.BUTTON_POSITIVE)
                .apply();
        dialog.dismiss();
        // A null error tells the listener the form closed normally.
        listener.onFormResult(null);
    }
}
