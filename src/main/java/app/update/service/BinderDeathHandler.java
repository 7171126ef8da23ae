/*
 * Reacts to the death of the bound service's binder. It fails the TaskCompletionSource of each
 * pending task with a RemoteException that names the service, empties the pending queue, and calls
 * onDisconnected under the manager's lock.
 */
package app.update.service;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Iterator;

/**
 * 处理Binder死亡handler
 */
public final class BinderDeathHandler implements IBinder.DeathRecipient {

    public final ServiceConnectionManager service;

    public BinderDeathHandler(ServiceConnectionManager service) {
        this.service = service;
    }

    @Override
    public final void binderDied() {
        service.logger.debug("reportBinderDeath");
        if (service.deathCallbackRef.get() != null) {
            throw new ClassCastException();
        }
        service.logger.debug("%s : Binder has died.", service.serviceName);
        Iterator<TaskRunnable> it = service.pendingTasks.iterator();
        while (it.hasNext()) {
            TaskRunnable taskRunnable = it.next();
            // Each task gets its own exception, with a message such as "<serviceName> : Binder has
            // died."; a task built without a completion source is dropped without any report.
            RemoteException remoteException = new RemoteException(String.valueOf(service.serviceName).concat(" : Binder has died."));
            TaskCompletionSource taskCompletionSource = taskRunnable.taskCompletionSource;
            if (taskCompletionSource != null) {
                taskCompletionSource.trySetException(remoteException);
            }
        }
        // Clearing after the loop keeps the failed tasks from running later, when
        // ServiceConnectedTask drains the same queue on reconnect.
        service.pendingTasks.clear();
        synchronized (service.lock) {
            service.onDisconnected();
        }
    }
}
