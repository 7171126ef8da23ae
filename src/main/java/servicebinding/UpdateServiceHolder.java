/*
 * Receives the system's bind callbacks for the update service and passes each one to the owning
 * ServiceConnectionManager. Both connection events are logged through the manager's logger and
 * then posted as tasks to its handler. The connected binder and the disconnection are therefore
 * handled on that handler's thread, in arrival order, not on the thread that delivered the
 * callback.
 */
package servicebinding;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.update.service.ServiceConnectedTask;
import app.update.service.ServiceConnectionManager;
import app.update.service.ServiceTask;

/**
 * The connection to the update service; its events run as tasks on the manager's handler.
 */
public final class UpdateServiceHolder implements ServiceConnection {

    public final ServiceConnectionManager target;

    public UpdateServiceHolder(ServiceConnectionManager target) {
        this.target = target;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        ServiceConnectionManager manager = target;
        manager.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", name);
        manager.handler.post(new ServiceConnectedTask(this, binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        ServiceConnectionManager manager = target;
        manager.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", name);
        // A disconnection carries no binder, so the task gets only this holder.
        manager.handler.post(new ServiceTask(1, this));
    }
}
