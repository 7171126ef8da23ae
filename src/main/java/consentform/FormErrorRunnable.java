/*
 * Runs a form error on the listener's side, turning a code into a ConsentError with its matching
 * message.
 */
package consentform;

import consent.ConsentFormListener;

/**
 * Tells the privacy options form's listener why the form was not shown.
 */
public final class FormErrorRunnable implements Runnable {

    /**
     * Indexed by code: for example, code 3 gives "Privacy options form is not ready."
     */
    public static final String[] MESSAGES = {
            "No consent information.",
            "No valid response received yet.",
            "Privacy options form is not required.",
            "Privacy options form is not ready."};

    public final ConsentFormListener listener;
    public final int code;

    public FormErrorRunnable(ConsentFormListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public final void run() {
        // A code outside 0 to 3 throws ArrayIndexOutOfBoundsException before the listener is
        // called.
        listener.onFormResult(new ConsentError(code, MESSAGES[code]));
    }
}
