/*
 * Receives the error when a consent request fails.
 */
package consent;

import consentform.ConsentError;

public interface ConsentUpdateFailureListener {
    void onFailure(ConsentError error);
}
