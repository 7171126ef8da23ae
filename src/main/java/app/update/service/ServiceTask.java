/*
 * Runnable whose owner must match its type: type 0 expects a ServiceConnectionManager and any
 * other value an UpdateServiceHolder. A mismatched cast throws ClassCastException, which
 * TaskRunnable.run discards because this task has no completion source.
 */
package app.update.service;

import servicebinding.UpdateServiceHolder;

public final class ServiceTask extends TaskRunnable {

    public final int type;
    public final Object owner;


    public ServiceTask(int type, Object owner) {
        super();
        // 服务连接的执行方式：0 -> 释放服务；其他 -> 取消Binder死亡处理
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void runTask() {
        switch (type) {
            case 0:
                ServiceConnectionManager service = (ServiceConnectionManager) this.owner;
                synchronized (service.lock) {
                    // With activeCallCount at 2, the decrement leaves 1 and the connection stays
                    // open. At 1 it drops to 0 and the unbind runs. A count already at 0 or below
                    // unbinds without decrementing.
                    if (service.activeCallCount.get() <= 0 || service.activeCallCount.decrementAndGet() <= 0) {
                        if (service.service != null) {
                            service.logger.debug("Unbind from service.");
                            service.context.unbindService(service.serviceConnection);
                            service.binding = false;
                            service.service = null;
                            service.serviceConnection = null;
                        }
                        // onDisconnected runs even when no service was bound, still inside the
                        // manager's lock.
                        service.onDisconnected();
                    } else {
                        service.logger.debug("Leaving the connection open for other ongoing calls.");
                    }
                }
                return;
            default:
                UpdateServiceHolder holder = (UpdateServiceHolder) this.owner;
                ServiceConnectionManager connection = holder.target;
                connection.logger.debug("unlinkToDeath");
                connection.service.asBinder().unlinkToDeath(connection.deathRecipient, 0);
                connection.service = null;
                connection.binding = false;
                return;
        }
    }
}
