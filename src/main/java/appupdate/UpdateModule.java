/*
 * Gives UpdateComponent the context it uses to build the AppUpdateManager.
 */
package appupdate;

import android.content.Context;

/**
 * The update component's module: the context it builds from.
 */
public final class UpdateModule {

    public final Context context;

    public UpdateModule(Context context) {
        this.context = context;
    }
}
