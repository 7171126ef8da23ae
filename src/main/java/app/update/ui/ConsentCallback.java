/*
 * Consent-form result listener that ignores the error and re-reads the stored consent state. It
 * fires the listener's granted and required events, each guarded by a flag on the ConsentManager.
 * ConsentManager.requestConsent shares those flags, so once an event has fired from either place
 * it does not fire again.
 */
package app.update.ui;

import consent.ConsentFormListener;
import consentform.ConsentError;
import consentinfo.ConsentInformationImpl;

public final class ConsentCallback implements ConsentFormListener {

    public final ConsentManager manager;
    public final ConsentListener listener;

    public ConsentCallback(ConsentManager consentManager, ConsentListener listener) {
        this.manager = consentManager;
        this.listener = listener;
    }

    @Override
    public final void onFormResult(ConsentError error) {
        ConsentInformationImpl info = manager.consentInformation;
        // Without stored consent info the status counts as 0, which is not treated as granted.
        int consentStatus = info.hasConsentInfo() ? info.storage.preferences.getInt("consent_status", 0) : 0;
        // As in requestConsent, only a stored status of 1 or 3 counts as granted.
        if ((consentStatus == 1 || consentStatus == 3) && !manager.consentGranted) {
            manager.consentGranted = true;
            if (listener != null) {
                listener.onConsentGranted();
            }
        }
        if (manager.consentInformation.getRequirementStatus() == 3 && !manager.consentRequired) {
            manager.consentRequired = true;
            if (listener != null) {
                listener.onConsentRequired();
            }
        }
    }

}
