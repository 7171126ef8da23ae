/*
 * Form-result listener that shows the error's message as a short toast on the manager's activity;
 * a null error shows nothing.
 */
package app.update.ui;

import android.widget.Toast;

import consent.ConsentFormListener;
import consentform.ConsentError;

public final class ErrorToastCallback implements ConsentFormListener {

    public final ConsentManager manager;

    public ErrorToastCallback(ConsentManager consentManager) {
        this.manager = consentManager;
    }

    @Override
    public final void onFormResult(ConsentError error) {
        if (error != null) {
            Toast.makeText(manager.activity, error.message, Toast.LENGTH_SHORT).show();
        }
    }

}
