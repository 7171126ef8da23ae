package app.update.ui;

import android.widget.Toast;

import consent.ConsentFormListener;
import consentform.ConsentError;

public final class ErrorToastCallback implements ConsentFormListener {

    public final ConsentManager activity;

    public ErrorToastCallback(ConsentManager consentManager) {
        this.activity = consentManager;
    }

    /**
     * A null error ends the form quietly; only a real error shows a toast.
     */
    @Override
    public final void onFormResult(ConsentError errorCallback) {
        ConsentManager activity = this.activity;
        if (errorCallback != null) {
            Toast.makeText(activity.activity, errorCallback.message, Toast.LENGTH_SHORT).show();
        }
    }

}
