/*
 * Runs once the update service connects. It resolves the binder to an IAppUpdateService and stores
 * it on the holder's ServiceConnectionManager. It then links the manager's death recipient, clears
 * the binding flag, and runs and discards every queued task.
 */
package app.update.service;

import servicebinding.UpdateServiceHolder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 服务连接成功后执行：保存服务接口、注册Binder死亡处理并执行等待中的任务
 * @noinspection all
 */
public final class ServiceConnectedTask extends TaskRunnable {

    public final UpdateServiceHolder holder;
    public final IBinder binder;

    public ServiceConnectedTask(UpdateServiceHolder holder, IBinder binder) {
        super();
        this.holder = holder;
        this.binder = binder;
    }

    @Override
    public final void runTask() {
        ServiceConnectionManager manager = holder.target;
        int version = AppUpdateServiceStub.version;
        IAppUpdateService service;
        if (binder == null) {
            service = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.play.core.appupdate.protocol.IAppUpdateService");
            // queryLocalInterface returns the object itself when the service lives in this
            // process; otherwise calls go over the binder through AppUpdateServiceProxy.
            service = localInterface instanceof IAppUpdateService ? (IAppUpdateService) localInterface : new AppUpdateServiceProxy(binder);
        }
        manager.service = service;

        ServiceConnectionManager connected = holder.target;
        connected.logger.debug("linkToDeath");
        try {
            // A failed link is only logged; the binding flag is still cleared and the queued tasks
            // still run.
            connected.service.asBinder().linkToDeath(connected.deathRecipient, 0);
        } catch (RemoteException e) {
            Object[] args = new Object[0];
            connected.logger.error(e, "linkToDeath failed", args);
        }
        connected.binding = false;
        // Tasks run one after another on this thread in queue order, and the queue is emptied
        // afterwards, so each queued task runs once here.
        for (Runnable runnable : connected.pendingTasks) {
            runnable.run();
        }
        connected.pendingTasks.clear();
    }
}
