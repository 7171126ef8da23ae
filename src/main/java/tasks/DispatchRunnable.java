/*
 * Makes one blocking round trip to the consent server and turns its outcome into a call on one of
 * the listeners. The request body is JSON with the package name and the stored consent_status,
 * which is 0 when nothing is stored. The answer's four fields replace the stored ones in a single
 * commit before the form loader runs, so the forms load from the new answer. Any exception along
 * the way becomes a ConsentError with code 2, posted to the main thread; this covers a missing
 * address, a non-200 status or bad JSON.
 */
package tasks;

import android.app.Activity;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import consent.ConsentUpdateFailureListener;
import consent.ConsentUpdateSuccess;
import consentform.ConsentError;
import consentform.FormLoader;
import consentinfo.ConsentRequestManager;
import consentrequest.RequestParameters;

/**
 * One consent information request, run on the consent executor: it sends the stored consent
 * status to the consent server, stores the answer, loads the forms it holds, then tells the
 * success or the failure listener on the main thread. The server's address is the setting
 * consent.server.url (a system property): without it, or without a network, the request fails.
 * Both callers pass 4 and false.
 */
public final class DispatchRunnable implements Runnable {

    public final ConsentRequestManager manager;
    public final Activity activity;
    public final RequestParameters parameters;
    public final ConsentUpdateSuccess successListener;
    public final ConsentUpdateFailureListener failureListener;

    public DispatchRunnable(ConsentRequestManager manager, Activity activity, RequestParameters parameters,
                            ConsentUpdateSuccess successListener, ConsentUpdateFailureListener failureListener,
                            int type, boolean flag) {
        this.manager = manager;
        this.activity = activity;
        this.parameters = parameters;
        this.successListener = successListener;
        this.failureListener = failureListener;
    }

    @Override
    public final void run() {
        SharedPreferences preferences = manager.storage.preferences;
        try {
            JSONObject request = new JSONObject();
            request.put("package", activity.getPackageName());
            request.put("consentStatus", preferences.getInt("consent_status", 0));
            // With the property absent, getProperty returns null and new URL(null) throws
            // MalformedURLException, which lands in the failure path below.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("consent.server.url")).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // Closing the stream in try-with-resources finishes the request body before the
            // response code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Only 200 counts as success; any other status, even another 2xx, is thrown and
            // reported as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // The whole body is read as UTF-8 and must parse as a JSON object. A missing
            // consentStatus or privacyOptionsRequired throws JSONException. A missing form field
            // becomes null, and putString with null removes the stored key.
            JSONObject answer = new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            // commit writes synchronously, so the new values are in place before loadForms and
            // before the success listener reads them.
            preferences.edit()
                    .putInt("consent_status", answer.getInt("consentStatus"))
                    .putBoolean("privacy_options_required", answer.getBoolean("privacyOptionsRequired"))
                    .putString("consent_form", answer.optString("consentForm", null))
                    .putString("privacy_options_form", answer.optString("privacyOptionsForm", null))
                    .commit();
            ((FormLoader) manager.formLoaderProvider.get()).loadForms();
            MainThread.handler.post(successListener::onConsentInfoUpdated);
        } catch (Exception e) {
            // The error is built outside the lambda so the posted code captures a fixed value;
            // both listeners always run on the main looper, never on the executor thread.
            ConsentError error = new ConsentError(2, "Error making request: " + e.getMessage());
            MainThread.handler.post(() -> failureListener.onFailure(error));
        }
    }
}
