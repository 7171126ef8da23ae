/*
 * Holds a provider whose factory builds the AppUpdateManager from the module's context.
 */
package appupdate;

import app.update.service.Provider;
import app.update.service.ScopedProvider;

/**
 * The update component: it provides its one AppUpdateManager, built on first use.
 */
public final class UpdateComponent {

    public final Provider appUpdateManagerProvider;

    public UpdateComponent(UpdateModule module) {
        // The lambda captures the module, so the module's context lives as long as this provider.
        this.appUpdateManagerProvider = ScopedProvider.of(() -> new AppUpdateManager(module.context));
    }
}
