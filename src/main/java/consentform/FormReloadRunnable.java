/*
 * Replaces the held privacy options form with a new one built from storage.
 */
package consentform;

/**
 * Type 21: loads the privacy options form again once the shown one is used.
 */
public final class FormReloadRunnable implements Runnable {

    /**
     * Kept but not read by run.
     */
    public final int type;
    public final FormLoader formLoader;

    public FormReloadRunnable(int type, FormLoader formLoader) {
        this.type = type;
        this.formLoader = formLoader;
    }

    @Override
    public final void run() {
        // If storage no longer holds the key, the reference becomes null.
        formLoader.privacyOptionsForm.set(formLoader.loadForm("privacy_options_form"));
    }
}
