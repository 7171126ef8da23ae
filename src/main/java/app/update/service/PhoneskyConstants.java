/*
 * Holds one static UpdateLogger, created with a fixed tag and shared by all callers.
 */
package app.update.service;

public abstract class PhoneskyConstants {

    public static final UpdateLogger logger = new UpdateLogger("PhoneskyVerificationUtils");
}
