/*
 * Abstract server-side base for IAppUpdateService; ServiceConnectedTask reads its version
 * constant, which is zero.
 */
package app.update.service;

import ipc.BinderBase;

public abstract class AppUpdateServiceStub extends BinderBase implements IAppUpdateService {

    public static final int version;

    static {
        version = 0;
    }

    protected AppUpdateServiceStub() {
        super(0);
    }
}
