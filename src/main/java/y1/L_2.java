package y1;

import consent.ConsentUpdateFailureListener;
import consentform.ConsentError;
import consentinfo.ConsentInformationImpl;

/**
 * The privacy options retry's failure listener: the retry is over.
 */
public final class L_2 implements ConsentUpdateFailureListener {

    public ConsentInformationImpl a;

    @Override
    public final void onFailure(ConsentError error) {
        a.setRetryInProgress(false);
    }
}
