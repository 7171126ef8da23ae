/*
 * Repeats the consent request when a network becomes available, using the manager's stored
 * listener. The request is posted to the activity's UI thread because ConnectivityManager delivers
 * this callback on a thread of its own.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;

import app.update.ui.ConsentManager;

/**
 * Type 3: a network with internet is back, so the consent request is made again on the main
 * thread.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final int type;
    public final ConsentManager manager;

    public NetworkStateCallback(int type, ConsentManager manager) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final void onAvailable(Network network) {
        manager.activity.runOnUiThread(() -> manager.requestConsent(true, manager.listener));
    }
}
