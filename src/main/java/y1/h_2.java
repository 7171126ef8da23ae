package y1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import consent.ConsentFormListener;
import consentinfo.ConsentStorage;

/**
 * A consent or privacy options form: a dialog over the activity that stores the user's choice
 * (consent is then obtained, status 3) and reports its dismissal to its listener.
 */
public final class h_2 implements DialogInterface.OnClickListener {

    public final ConsentStorage a;
    public final String b;
    public ConsentFormListener c;

    public h_2(ConsentStorage storage, String content) {
        this.a = storage;
        this.b = content;
    }

    public final void a(Activity activity, ConsentFormListener listener) {
        this.c = listener;
        new AlertDialog.Builder(activity)
                .setMessage(b)
                .setCancelable(false)
                .setPositiveButton("Consent", this)
                .setNegativeButton("Do not consent", this)
                .show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        a.preferences.edit()
                .putInt("consent_status", 3)
                .putBoolean("consent_choice", which == DialogInterface.BUTTON_POSITIVE)
                .apply();
        dialog.dismiss();
        c.onFormResult(null);
    }
}
