/*
 * Registers itself as a broadcast receiver when the first handler is added and unregisters when
 * the last one is removed, so registration follows the handler set. Each broadcast becomes an
 * InstallState, which is passed to a copy of the handlers taken under the lock.
 */
package appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.android.play.core.install.InstallState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.update.ui.InstallStateHandler;

/**
 * Feeds the Play Store's install-state broadcasts to the registered handlers; it receives them
 * while at least one is registered.
 */
public final class InstallStateRegistry extends BroadcastReceiver {

    public static final String ACTION_INSTALL_STATUS = "com.google.android.play.core.install.ACTION_INSTALL_STATUS";

    public final Context context;
    /**
     * Being a set, it keeps each handler once: registering the same handler twice needs only one
     * unregister.
     */
    public final Set<InstallStateHandler> handlers = new HashSet<>();

    public InstallStateRegistry(Context context) {
        this.context = context;
    }

    public final synchronized void register(InstallStateHandler handler) {
        if (handlers.isEmpty()) {
            IntentFilter filter = new IntentFilter(ACTION_INSTALL_STATUS);
            // The RECEIVER_EXPORTED flag exists from API 33. The broadcast comes from the Play
            // Store, another app, so the receiver has to be exported.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }
        }
        handlers.add(handler);
    }

    public final synchronized void unregister(InstallStateHandler handler) {
        // Removing an unknown handler returns false, so unregisterReceiver is never called while
        // the receiver is not registered.
        if (handlers.remove(handler) && handlers.isEmpty()) {
            context.unregisterReceiver(this);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast without the extra yields status 0.
        InstallState state = new InstallState(intent.getIntExtra(AppUpdateInfo.INSTALL_STATUS, 0));
        ArrayList<InstallStateHandler> current;
        synchronized (this) {
            // A copy is taken under the lock so handlers can register or unregister during the
            // loop without a ConcurrentModificationException; the handlers themselves run outside
            // the lock.
            current = new ArrayList<>(handlers);
        }
        for (InstallStateHandler handler : current) {
            handler.onInstallStateUpdated(state);
        }
    }
}
