package y1;

import consent.ConsentFormListener;
import consentform.ConsentError;

/**
 * Tells the privacy options form's listener why the form was not shown.
 */
public final class j_2 implements Runnable {

    public static final String[] MESSAGES = {
            "No consent information.",
            "No valid response received yet.",
            "Privacy options form is not required.",
            "Privacy options form is not ready."};

    public final ConsentFormListener a;
    public final int b;

    public j_2(ConsentFormListener listener, int code) {
        this.a = listener;
        this.b = code;
    }

    @Override
    public final void run() {
        a.onFormResult(new ConsentError(b, MESSAGES[b]));
    }
}
