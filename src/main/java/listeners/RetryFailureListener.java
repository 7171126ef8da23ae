/*
 * Ends a privacy options retry that failed: whatever the error says, it only clears the retry flag
 * on the consent information.
 */
package listeners;

import consent.ConsentUpdateFailureListener;
import consentform.ConsentError;
import consentinfo.ConsentInformationImpl;

/**
 * The privacy options retry's failure listener: the retry is over.
 */
public final class RetryFailureListener implements ConsentUpdateFailureListener {

    /**
     * Must be set before onFailure runs, since it is dereferenced there without a null check.
     */
    public ConsentInformationImpl consentInformation;

    @Override
    public final void onFailure(ConsentError error) {
        consentInformation.setRetryInProgress(false);
    }
}
