/*
 * Starts a consent-information update on the request manager's executor, then checks the consent
 * state already stored, on the calling thread. The background request reports success to
 * ConsentUpdateSuccessListener and failure to ConnectivityCallback. The consentGranted and
 * consentRequired flags keep each listener event from repeating once set. A network callback left
 * registered by a failure is removed here when stored consent turns out granted.
 */
package app.update.ui;

import android.net.ConnectivityManager;
import android.os.Build;

import com.evnerel.developer.developeroptions.MainActivity;

import consentinfo.ConsentInformationImpl;
import consentinfo.ConsentRequestManager;
import consentrequest.RequestParameters;
import listeners.ConsentUpdateSuccessListener;
import network.NetworkStateCallback;
import tasks.DispatchRunnable;

/**
 * Manages the user consent request and the network retry.
 */
public final class ConsentManager {

    public ConsentInformationImpl consentInformation;
    public MainActivity activity;
    /**
     * activity and context are separate fields: ConnectivityCallback reads context, while the
     * dispatch and ErrorToastCallback use activity.
     */
    public MainActivity context;
    public ConnectivityManager connectivityManager;
    public NetworkStateCallback networkCallback;
    public boolean consentGranted;
    public boolean consentRequired;
    /**
     * True while a network callback is registered; ConnectivityCallback sets it, and only
     * unregisterNetworkCallback clears it.
     */
    public boolean networkCallbackRegistered;
    public ConsentListener listener;

    public final void requestConsent(boolean retryEnabled, ConsentListener listener) {
        this.listener = listener;

        RequestParameters requestHolder = new RequestParameters();
        try {
            ConsentUpdateSuccessListener successListener = new ConsentUpdateSuccessListener(this, 5, listener);
            ConnectivityCallback connectivityCallback = new ConnectivityCallback(this, listener, retryEnabled);
            synchronized (consentInformation.lock) {
                consentInformation.requestStarted = true;
            }
            consentInformation.requestParameters = requestHolder;

            ConsentRequestManager consentRequestManager = consentInformation.requestManager;
            // The request runs on the executor, so the checks below may read the stored state
            // before the request has finished.
            consentRequestManager.executor.execute(new DispatchRunnable(consentRequestManager, activity, requestHolder, successListener, connectivityCallback, 4, false));

        } catch (Exception e1) {
        }

        // Any exception while starting the request is swallowed, and the stored-state checks below
        // still run.
        ConsentInformationImpl info = this.consentInformation;
        int consentStatus = info.hasConsentInfo() ? info.storage.preferences.getInt("consent_status", 0) : 0;

        if (((consentStatus == 1 || consentStatus == 3) && !this.consentGranted)) {
            this.consentGranted = true;
            if (listener != null) {
                listener.onConsentGranted();
            }
            // Once consent is granted, the network callback kept for a retry is removed.
            if (this.networkCallbackRegistered) {
                unregisterNetworkCallback();
            }
        }

        if (this.consentInformation.getRequirementStatus() == 3 && !this.consentRequired) {
            this.consentRequired = true;
            if (listener != null) {
                listener.onConsentRequired();
            }
        }

    }

    public final void unregisterNetworkCallback() {
        // ConnectivityCallback registers only on API 24 and above, so older versions have nothing
        // to remove; the null checks cover a call made before any registration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || this.connectivityManager == null || this.networkCallback == null) { return; }
        this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
        this.connectivityManager = null;
        this.networkCallback = null;
        // Resetting the flag lets a later failure register a fresh callback.
        this.networkCallbackRegistered = false;
    }

}
