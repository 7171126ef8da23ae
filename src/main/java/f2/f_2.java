package f2;

import app.update.service.Provider;
import app.update.service.ScopedProvider;
import appupdate.AppUpdateManager;

/**
 * The update component: a provides its one AppUpdateManager, built on first use.
 */
public final class f_2 {

    public final Provider a;

    public f_2(e_2 module) {
        this.a = ScopedProvider.of(() -> new AppUpdateManager(module.a));
    }
}
