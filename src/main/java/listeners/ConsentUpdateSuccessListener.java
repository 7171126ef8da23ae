/*
 * Runs once a consent information update has succeeded and decides whether the user sees a form.
 * It reads the stored consent_status and the form the loader currently holds. It then either shows
 * that form on the manager's activity, or reports to the callback at once with no error.
 */
package listeners;

import app.update.ui.ConsentCallback;
import app.update.ui.ConsentListener;
import app.update.ui.ConsentManager;
import consent.ConsentUpdateSuccess;
import consentform.ConsentForm;
import consentinfo.ConsentInformationImpl;

/**
 * Type 5: with the answer stored, shows the loaded consent form when consent is required (status
 * 2); ConsentCallback gets the outcome, at once when no form is shown.
 */
public final class ConsentUpdateSuccessListener implements ConsentUpdateSuccess {

    public final ConsentManager manager;
    public final int type;
    public final ConsentListener listener;

    public ConsentUpdateSuccessListener(ConsentManager manager, int type, ConsentListener listener) {
        this.manager = manager;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onConsentInfoUpdated() {
        ConsentCallback callback = new ConsentCallback(manager, listener);
        ConsentInformationImpl info = manager.consentInformation;
        // This can be null when no form has been loaded; that case takes the immediate callback
        // below.
        ConsentForm form = info.formLoader.consentForm.get();
        // Both checks are needed: a status of 2 with no loaded form still reports at once instead
        // of trying to show nothing.
        if (info.storage.preferences.getInt("consent_status", 0) == 2 && form != null) {
            form.show(manager.activity, callback);
        } else {
            callback.onFormResult(null);
        }
    }
}
