/*
 * Consent-update failure listener; it does not inspect the error itself. When retry is enabled and
 * consent is not yet granted, it checks the active network. If no connected network is found, it
 * registers a NetworkStateCallback on the ConsentManager for internet-capable networks.
 */
package app.update.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import consent.ConsentUpdateFailureListener;
import consentform.ConsentError;
import network.NetworkStateCallback;

public final class ConnectivityCallback implements ConsentUpdateFailureListener {

    public final ConsentManager manager;
    public final ConsentListener listener;
    public final boolean retryEnabled;

    public ConnectivityCallback(ConsentManager consentManager, ConsentListener listener, boolean retryEnabled) {
        this.manager = consentManager;
        this.listener = listener;
        this.retryEnabled = retryEnabled;
    }

    @Override
    public final void onFailure(ConsentError error) {
        // Without a listener nothing happens, even when retry is enabled.
        if (listener != null) {
            if (this.retryEnabled && !manager.consentGranted) {
                Context context = manager.context;
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A missing ConnectivityManager is treated like no connection, so registration is
                // still tried.
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // A connected active network ends the handling here, and no callback is
                    // registered.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        return;
                    }
                }
                // 无网络时注册回调，等待网络恢复
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !manager.networkCallbackRegistered) {
                    // The flag is set before registering, so repeated failures register at most
                    // one callback until ConsentManager.unregisterNetworkCallback resets it.
                    manager.networkCallbackRegistered = true;
                    manager.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Any network with the internet capability matches, not only the active one.
                    NetworkRequest networkRequest = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
                    // The callback receives the manager, and both the callback and its
                    // ConnectivityManager are stored on the manager so that
                    // unregisterNetworkCallback can remove them.
                    manager.networkCallback = new NetworkStateCallback(3, manager);
                    manager.connectivityManager.registerNetworkCallback(networkRequest, manager.networkCallback);
                }
            }
        }
    }

}
