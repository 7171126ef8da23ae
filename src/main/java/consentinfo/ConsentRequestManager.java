/*
 * An app-wide singleton that wires together consent storage, one executor, and lazily built form
 * loader and consent information. The consent information's factory gets its form loader from
 * formLoaderProvider rather than building a new one.
 */
package consentinfo;

import android.content.Context;

import app.update.service.Provider;
import app.update.service.ScopedProvider;
import consentform.FormLoader;

/**
 * The app-wide consent client: its storage, executor and the lazily built form loader and
 * consent information.
 */
public final class ConsentRequestManager {

    public static ConsentRequestManager instance;

    public final ConsentStorage storage;
    public final ConsentExecutor executor = new ConsentExecutor();
    public final Provider formLoaderProvider;
    public final Provider consentInformationProvider;

    public ConsentRequestManager(Context context) {
        this.storage = new ConsentStorage(context);
        this.formLoaderProvider = ScopedProvider.of(() -> new FormLoader(storage, executor));
        this.consentInformationProvider = ScopedProvider.of(() -> new ConsentInformationImpl(this, (FormLoader) formLoaderProvider.get()));
    }

    /**
     * Synchronized, so first calls from several threads create only one instance.
     */
    public static synchronized ConsentRequestManager getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the singleton never keeps an activity alive.
            instance = new ConsentRequestManager(context.getApplicationContext());
        }
        return instance;
    }
}
