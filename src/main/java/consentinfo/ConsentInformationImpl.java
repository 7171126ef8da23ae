/*
 * Answers consent-state questions from stored preferences. The request and retry flags share one
 * lock, so they can be read and set from the main thread and the executor alike.
 */
package consentinfo;

import consentform.FormLoader;
import consentrequest.RequestParameters;

/**
 * The consent state: the stored answer, the form loader and the request flags.
 */
public final class ConsentInformationImpl {

    /**
     * Guards requestStarted and retryInProgress; the getters and the setter all take it.
     */
    public final Object lock = new Object();
    public final ConsentRequestManager requestManager;
    public final ConsentStorage storage;
    public final FormLoader formLoader;
    public boolean requestStarted;
    public boolean retryInProgress;
    public RequestParameters requestParameters;

    public ConsentInformationImpl(ConsentRequestManager requestManager, FormLoader formLoader) {
        this.requestManager = requestManager;
        // The storage is the request manager's own, so every reader sees the same preferences
        // file.
        this.storage = requestManager.storage;
        this.formLoader = formLoader;
    }

    public final boolean hasConsentInfo() {
        // True once anything has stored consent_status; ConsentForm writes 3 when either button is
        // pressed.
        return storage.preferences.contains("consent_status");
    }

    /**
     * 1: no answer yet, 2: privacy options not required, 3: required.
     */
    public final int getRequirementStatus() {
        // With no stored answer the status is 1, whatever else storage holds.
        if (!storage.preferences.contains("privacy_options_required")) {
            return 1;
        }
        // For example, a stored true gives 3 and a stored false gives 2.
        return storage.preferences.getBoolean("privacy_options_required", false) ? 3 : 2;
    }

    public final boolean isRequestStarted() {
        synchronized (lock) {
            return requestStarted;
        }
    }

    public final boolean isRetryInProgress() {
        synchronized (lock) {
            return retryInProgress;
        }
    }

    public final void setRetryInProgress(boolean retryInProgress) {
        synchronized (lock) {
            this.retryInProgress = retryInProgress;
        }
    }
}
