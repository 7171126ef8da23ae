/*
 * Builds ConsentForms from strings held in consent storage. The latest forms are kept in atomic
 * references, so a form set on one thread can be read safely on another.
 */
package consentform;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import consentinfo.ConsentStorage;

/**
 * The form loader: the consent form and the privacy options form built from the stored answer,
 * and the executor that reloads them.
 */
public final class FormLoader {

    public final ConsentStorage storage;
    public final Executor executor;
    /**
     * Atomic, because a reload such as FormReloadRunnable may set the form on another thread while
     * the main thread reads it.
     */
    public final AtomicReference<ConsentForm> consentForm = new AtomicReference<>();
    public final AtomicReference<ConsentForm> privacyOptionsForm = new AtomicReference<>();

    public FormLoader(ConsentStorage storage, Executor executor) {
        this.storage = storage;
        this.executor = executor;
    }

    /**
     * Loads both forms; a form the answer did not hold is null.
     */
    public final void loadForms() {
        // Each form is read on its own, and a missing key replaces any form held before with null.
        consentForm.set(loadForm("consent_form"));
        privacyOptionsForm.set(loadForm("privacy_options_form"));
    }

    public final ConsentForm loadForm(String key) {
        String content = storage.preferences.getString(key, null);
        // For example, with no "privacy_options_form" stored, the result is null rather than an
        // empty form.
        return content == null ? null : new ConsentForm(storage, content);
    }
}
