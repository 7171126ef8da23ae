/*
 * Queues remote calls until the service binding connects. Each call's completion source is tracked
 * so that a failed bind fails all of them. execute registers a call under the lock, then on the
 * main thread does one of three things: runs the call on the live service, queues it behind a bind
 * already in progress, or starts the bind. release posts a ServiceTask. onDisconnected takes no
 * lock of its own; the failed-bind path calls it while holding the lock.
 */
package app.update.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import servicebinding.UpdateServiceHolder;

/**
 * Binds to a remote service on the first call and runs the calls' tasks on the main thread once
 * it is connected; each finished call releases the connection, and the last one unbinds.
 */
public final class ServiceConnectionManager {

    public final Context context;
    public final UpdateLogger logger;
    public final String serviceName;
    public final Intent serviceIntent;
    /**
     * The main-looper handler means execute only reads and writes service, pendingTasks and
     * binding from the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object lock = new Object();
    public final ArrayList<TaskRunnable> pendingTasks = new ArrayList<>();
    /**
     * Guarded by lock. It holds every source that has not been answered, so onDisconnected can
     * fail them all.
     */
    public final ArrayList<TaskCompletionSource> activeSources = new ArrayList<>();
    /**
     * Counts calls that have not been released. onDisconnected resets it to 0.
     */
    public final AtomicInteger activeCallCount = new AtomicInteger();
    public final WeakReference deathCallbackRef = new WeakReference(null);
    public final BinderDeathHandler deathRecipient = new BinderDeathHandler(this);
    public UpdateServiceHolder serviceConnection;
    public IAppUpdateService service;
    /**
     * True from the bindService call until its outcome is known, so a second call waits in the
     * queue instead of binding twice.
     */
    public boolean binding;

    public ServiceConnectionManager(Context context, UpdateLogger logger, String serviceName, Intent serviceIntent) {
        this.context = context;
        this.logger = logger;
        this.serviceName = serviceName;
        this.serviceIntent = serviceIntent;
    }

    /**
     * Runs the task once the service is connected. Without a service the task fails.
     */
    public final void execute(TaskRunnable task) {
        synchronized (lock) {
            // The call is registered before the post, so a bind that fails also fails this call's
            // source.
            activeCallCount.incrementAndGet();
            activeSources.add(task.taskCompletionSource);
        }
        handler.post(() -> {
            if (service != null) {
                task.run();
                return;
            }
            pendingTasks.add(task);
            // Another call has already started binding; this task waits in pendingTasks until the
            // connection arrives.
            if (binding) {
                return;
            }
            logger.debug("Initiate binding to the service.");
            serviceConnection = new UpdateServiceHolder(this);
            binding = true;
            // bindService returns false when no service matches the intent or the bind is refused.
            // All binding state is then reset, so the next execute tries to bind again.
            if (!context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
                logger.debug("Failed to bind to the service.");
                binding = false;
                serviceConnection = null;
                synchronized (lock) {
                    // The queued tasks are dropped without running. Their sources are still in
                    // activeSources, so onDisconnected fails each of them.
                    pendingTasks.clear();
                    onDisconnected();
                }
            }
        });
    }

    public final void release() {
        // Posted rather than run directly, so on the main thread it is ordered after any work that
        // execute has already posted.
        handler.post(new ServiceTask(0, this));
    }

    /**
     * Fails the calls still waiting for an answer, which will not come now.
     */
    public final void onDisconnected() {
        for (TaskCompletionSource source : activeSources) {
            // trySetException has no effect on a source that is already complete, so calls that
            // already received an answer keep their result.
            source.trySetException(new RemoteException(serviceName + " : not connected."));
        }
        activeSources.clear();
        activeCallCount.set(0);
    }
}
