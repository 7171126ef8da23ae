/*
 * A single end-of-form callback, called by the form's buttons and by the error runnable.
 */
package consent;

import consentform.ConsentError;

/**
 * Told when a form is dismissed, with null, or cannot be shown, with the reason.
 */
public interface ConsentFormListener {
    void onFormResult(ConsentError error);
}
