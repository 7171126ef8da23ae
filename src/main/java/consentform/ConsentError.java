/*
 * An immutable code and message pair; FormErrorRunnable's codes index its message table.
 */
package consentform;

/**
 * Why a consent request or form did not succeed.
 */
public final class ConsentError {

    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
