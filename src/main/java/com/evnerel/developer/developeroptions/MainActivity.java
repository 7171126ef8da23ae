/*
 * Shows whether the device's developer options and USB debugging are on, opens the system
 * development settings screen, and hosts in-app updates, ad consent and banner ads. onCreate finds
 * the views, builds the preferences wrapper, the consent manager and the update manager, and
 * starts an update-info check. It then requests consent: with a connected network it passes a
 * ConsentCallback and returns early; otherwise it passes an InitCallback and calls
 * scheduleAutoLaunch itself. onResume refreshes the debug text, the status icon colour and the
 * update check, and onActivityResult handles results from the update flow and the development
 * settings screen. onDestroy unregisters the install listener and the network callback, cancels
 * the pending auto launch and destroys any banners.
 */
package com.evnerel.developer.developeroptions;

import listeners.RetryFailureListener;
import listeners.TaskFailureListener;

import callbacks.InitCallback;
import callbacks.RetryOrAdsInitSuccess;

import clicks.PlayStoreClickListener;

import consent.ConsentCallback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import actions.ActivityClickListener;
import actions.AutoLaunchRunnable;
import actions.SettingsDialogListener;

import app.update.ui.BannerAdLoader;
import app.update.ui.ConsentManager;
import app.update.ui.DialogClickListener;
import app.update.ui.ErrorToastCallback;
import app.update.ui.InstallStateHandler;
import app.update.ui.UpdateManager;
import app.update.ui.UpdateSuccessListener;

import appupdate.AppUpdateManager;
import appupdate.UpdateComponent;
import appupdate.UpdateComponentHolder;
import appupdate.UpdateModule;

import consentform.ConsentForm;
import consentform.FormErrorRunnable;
import consentform.FormLoader;
import consentform.FormReloadRunnable;

import consentinfo.ConsentInformationImpl;
import consentinfo.ConsentRequestManager;

import consentrequest.RequestParameters;

import tasks.DispatchRunnable;
import tasks.MainThread;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    public ImageView statusIcon;
    public ConstraintLayout contentLayout;
    public TextView debugStatusText;
    /**
     * When true, the next result for request code 1 or 2 hides the warning even if developer mode
     * is off, and that same result resets the flag to false.
     */
    public boolean suppressWarningOnce = false;

    public Button settingsButton;
    public LinearLayout warningLayout;
    /**
     * Request codes matched in onActivityResult: a result for requestCodeEnableDev (3) reopens the
     * settings with requestCodeDevSettings (2), while requestCodeDevCheck (1) only shows or hides
     * the warning, without a toast.
     */
    public final int requestCodeDevCheck = 1;
    public final int requestCodeDevSettings = 2;
    public final int requestCodeEnableDev = 3;
    /**
     * Set to true by a requestCodeEnableDev result and cleared in onStart, but only when no
     * auto-launch handler or runnable is pending.
     */
    public boolean awaitingDevSettingsCheck = false;
    /**
     * Read by onPrepareOptionsMenu to show or hide the ads privacy item; it starts false, so the
     * item stays hidden until this flag is set.
     */
    public boolean menuItemVisible = false;
    public TextView autoLaunchStatus;
    /**
     * Routes the update flow's result in onActivityResult; it differs from the codes 1 to 3, so
     * update results never reach the developer-settings branches.
     */
    private static final int REQUEST_CODE_UPDATE = 1011;
    public UpdateManager updateManager;
    public ConsentManager consentManager;
    public BannerAdLoader adManager;
    public FrameLayout topAdContainer, middleAdContainer, bottomAdContainer;
    public LevelPlayBannerAdView topBannerAd, middleBannerAd, bottomBannerAd;
    /**
     * Both are set only by scheduleAutoLaunch; onDestroy removes the callback and nulls both, and
     * onStart treats both being null as no pending launch.
     */
    public Handler handler;
    public AutoLaunchRunnable pendingRunnable;
    public PreferencesHolder preferences;

    /**
     * Reads "isChecked" with a default of true, so the launch is scheduled until the user turns it
     * off. It posts AutoLaunchRunnable in mode 0 to a handler on the calling thread's looper, 2000
     * ms later, and keeps both references so that onDestroy can cancel the launch if the activity
     * goes away first.
     */
    public final void scheduleAutoLaunch() {
        boolean isAutoLaunch = preferences.sharedPreferences.getBoolean("isChecked", true);
        if (isAutoLaunch) {
            handler = new Handler();
            pendingRunnable = new AutoLaunchRunnable(this, 0);
            handler.postDelayed(pendingRunnable, 2000);
        }
    }

    /**
     * resolveActivity returns null when no installed activity handles the intent, so false means
     * the device has no development settings screen. isDeveloperModeEnabled, onResume and the
     * requestCodeEnableDev result all depend on this check.
     */
    public final boolean isDevSettingsAvailable() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
        return intent.resolveActivity(getPackageManager()) != null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_UPDATE) {

            // Only a cancel is handled for a flexible update (0), and it just shows a snackbar; an
            // immediate update (1) opens a blocking dialog on a cancel or on result code 1.
            int updateType = updateManager.updateType;
            // 0: flexible update, 1: immediate update
            if (updateType == 0) {
                if (resultCode == RESULT_CANCELED) {
                    updateManager.showSnackbar("App Update Cancelled !");
                }
            } else if (updateType == 1) {
                MainActivity activity = updateManager.activity;
                if (resultCode == RESULT_CANCELED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The dialog cannot be cancelled, so Back does not dismiss it and the user has
                    // to choose Retry or Exit.
                    builder.setCancelable(false);
                    builder.setTitle("Update Required !");
                    builder.setMessage("Please Update App as this Update is Important which is required by app to work properly");
                    builder.setPositiveButton("Retry", new DialogClickListener(updateManager, 0));
                    builder.setNegativeButton("Exit", new DialogClickListener(updateManager, 1));
                    builder.create().show();
                } else if (resultCode == 1) {
                    // in-app update failed
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setCancelable(false);
                    builder.setTitle("Update Failed !");
                    builder.setMessage("Please Retry or Manually Reinstall Latest Version of this App from Play Store as this Update is Important");
                    builder.setPositiveButton("Retry", new DialogClickListener(updateManager, 2));
                    builder.setNegativeButton("Exit", new DialogClickListener(updateManager, 3));
                    // The neutral button is created with a null listener and given its own click
                    // listener after show(). getButton returns null before the dialog is shown,
                    // and a listener set this way replaces the default handler that would dismiss
                    // the dialog on click.
                    builder.setNeutralButton("Play Store", null);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new PlayStoreClickListener(1, updateManager));
                }
            }

        }

        // On return from the settings opened with code 2: if developer mode is still off and no
        // suppression is pending, a toast appears and the warning is shown; otherwise the one-shot
        // flag is reset and the warning is hidden.
        if (requestCode == requestCodeDevSettings) {
            if (!isDeveloperModeEnabled() && !suppressWarningOnce) {
                Toast.makeText(MainActivity.this, "Developer Mode Not Enabled By User", Toast.LENGTH_SHORT).show();
                warningLayout.setVisibility(View.VISIBLE);
            } else {
                suppressWarningOnce = false;
                warningLayout.setVisibility(View.INVISIBLE);
            }
        }

        if (requestCode == requestCodeDevCheck) {
            if (!isDeveloperModeEnabled() && !suppressWarningOnce) {
                warningLayout.setVisibility(View.VISIBLE);
            } else {
                suppressWarningOnce = false;
                warningLayout.setVisibility(View.INVISIBLE);
            }
        } else if (requestCode == requestCodeEnableDev) {
            awaitingDevSettingsCheck = true;
            if (isDevSettingsAvailable()) {
                openDevSettings(requestCodeDevSettings, true);
            } else {
                Toast.makeText(MainActivity.this, "Developer mode is not Enabled by User", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        debugStatusText = findViewById(R.id.text4);
        statusIcon = findViewById(R.id.icon);
        contentLayout = findViewById(R.id.lytContent);
        warningLayout = findViewById(R.id.lytWarning);
        settingsButton = findViewById(R.id.btnSettings);
        autoLaunchStatus = findViewById(R.id.text_auto_launch_status);
        topAdContainer = findViewById(R.id.AdViewTop);
        middleAdContainer = findViewById(R.id.AdViewMiddle);
        bottomAdContainer = findViewById(R.id.AdViewBottom);

        adManager = new BannerAdLoader(MainActivity.this);

        PreferencesHolder prefs = new PreferencesHolder(29);
        // Mode 0 is MODE_PRIVATE, and the file name is unique to this package. The reader and the
        // editor are both held on the wrapper, and every preference lookup in this class goes
        // through its sharedPreferences field.
        SharedPreferences sharedPreferences = getSharedPreferences("PREF_FILE" + getPackageName(), 0);
        prefs.sharedPreferences = sharedPreferences;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        prefs.editor = editor;
        editor.apply();
        preferences = prefs;

        // The network callback state starts unregistered and null, and both activity and context
        // point to this activity. The consent information comes from the provider held on the
        // ConsentRequestManager instance for this context.
        ConsentManager manager = new ConsentManager();
        manager.networkCallbackRegistered = false;
        manager.networkCallback = null;
        manager.connectivityManager = null;
        manager.activity = this;
        manager.context = this;
        manager.consentInformation = (ConsentInformationImpl) ConsentRequestManager.getInstance(this).consentInformationProvider.get();
        consentManager = manager;

        View rootView = findViewById(R.id.main_root_layout);
        UpdateManager update = new UpdateManager();
        // Both hostActivity and activity are this activity; onActivityResult builds its update
        // dialogs on the activity field.
        update.hostActivity = this;
        update.activity = this;
        update.rootView = rootView;

        Context applicationContext = getApplicationContext();
        UpdateComponent updateComponent;
        // Locking on the holder class means that only one shared UpdateComponent is built, even if
        // several threads get here at once. The module receives the application context, with the
        // given context used when that call returns null.
        synchronized (UpdateComponentHolder.class) {
            if (UpdateComponentHolder.component == null) {
                Context appContext = applicationContext.getApplicationContext();
                Context context = appContext != null ? appContext : applicationContext;
                UpdateModule updateModule = new UpdateModule(context);
                UpdateComponentHolder.component = new UpdateComponent(updateModule);
            }
            updateComponent = UpdateComponentHolder.component;
        }
        AppUpdateManager appUpdateManager = update.appUpdateManager = (AppUpdateManager) updateComponent.appUpdateManagerProvider.get();
        updateManager = update;

        // The listeners run when the update-info task completes, after onCreate has returned. This
        // initial check uses UpdateSuccessListener mode 2, while onResume uses modes 0 and 1
        // according to updateType.
        final Task info = appUpdateManager.getAppUpdateInfo();

        info.addOnSuccessListener(new UpdateSuccessListener(update, 2));
        info.addOnFailureListener(new TaskFailureListener(27));

        // The warning starts hidden; onResume turns the icon gray only while the warning is
        // visible.
        warningLayout.setVisibility(View.INVISIBLE);

        contentLayout.setOnClickListener(new ActivityClickListener(this, 0));

        settingsButton.setOnClickListener(new ActivityClickListener(this, 1));

        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no active network. A missing
        // ConnectivityManager, no network or a network that is not connected all fall through to
        // the offline request below.
        if (connectivityManager != null) {

            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected()) {

                // "isConsentGain" defaults to false, so the wait toast appears until that
                // preference has been stored as true.
                if (!preferences.sharedPreferences.getBoolean("isConsentGain", false)) {

                    Toast.makeText(this, "Please Wait... Checking For Consent", Toast.LENGTH_SHORT).show();

                }

                consentManager.requestConsent(false, new ConsentCallback(20, this));

                // This return skips scheduleAutoLaunch, so on the connected path this method does
                // not schedule the auto launch.
                return;
            }

        }

        // The consent request is made with true and an InitCallback, and the 2000 ms auto launch
        // is scheduled right after it.
        consentManager.requestConsent(true, new InitCallback(16, this));

        scheduleAutoLaunch();

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {

        super.onDestroy();

        // The install-state listener is unregistered under the AppUpdateManager's lock.
        // updateInProgress is cleared only when a listener was present, so an in-progress flag
        // with a null listener stays set.
        if (updateManager.updateInProgress) {
            InstallStateHandler listener = updateManager.installStateHandler;
            if (listener != null) {
                AppUpdateManager appUpdateManager = updateManager.appUpdateManager;
                synchronized (appUpdateManager) {
                    appUpdateManager.listenerRegistry.unregister(listener);
                }
                updateManager.updateInProgress = false;
            }
        }

        if (consentManager != null) {

            consentManager.unregisterNetworkCallback();

        }

        // Removing the callback stops the delayed AutoLaunchRunnable from running against a
        // destroyed activity, and nulling both fields restores the state onStart checks.
        if (handler != null && pendingRunnable != null) {

            handler.removeCallbacks(pendingRunnable);

            handler = null;

            pendingRunnable = null;
        }

        // Each banner is destroyed only if it was created; a null reference means that slot never
        // received an ad view.
        if (topBannerAd != null) {
            topBannerAd.destroy();
        }

        if (middleBannerAd != null) {
            middleBannerAd.destroy();
        }

        if (bottomBannerAd != null) {
            bottomBannerAd.destroy();
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_more_apps) {

            // setPackage limits the intent to the Play Store app. If it is missing, startActivity
            // throws ActivityNotFoundException, which is caught and reported with a toast. Each
            // branch returns true to consume the click.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/search?q=pub:" + "Example Publisher"));
            intent.setPackage("com.android.vending");
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MainActivity.this, "Error in More Apps Link", Toast.LENGTH_SHORT).show();
            }
            return true;

        } else if (id == R.id.menu_rate_now) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            intent.setPackage("com.android.vending");
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(MainActivity.this, "Error in Rate Apps Link", Toast.LENGTH_SHORT).show();
            }
            return true;

        } else if (id == R.id.menu_share_with_others) {
            try {
                // The shared text is the message, two newlines and the store link for this
                // package, sent as plain text through a chooser. Any failure is only logged.
                final String shareMsg = "Download and install " + getString(R.string.app_name) + " app";
                final String appLink = "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Developer Shortcuts");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg + appLink);
                startActivity(Intent.createChooser(shareIntent, "Choose one"));
            } catch (Exception e) {
                Log.e("TAG", "shareAppLink error: " + e);
            }
            return true;

        } else if (id == R.id.menu_auto_launch) {

            // Inflate the dialog layout
            View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_msg, null);

            // Get references to the views in the dialog
            SwitchCompat toggleSwitch = dialogView.findViewById(R.id.radSound);
            Button okButton = dialogView.findViewById(R.id.btnDismiss);

            // The switch is preset from "isChecked" with the same default of true used by
            // scheduleAutoLaunch and onResume, so all three agree on a fresh install.
            boolean isEnabled = preferences.sharedPreferences.getBoolean("isChecked", true);
            toggleSwitch.setChecked(isEnabled);

            // Build the dialog
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            // The dialog cannot be cancelled, so it closes only through the OK button, whose
            // listener receives both the switch and the dialog.
            builder.setCancelable(false);
            builder.setView(dialogView);
            androidx.appcompat.app.AlertDialog dialog = builder.create();
            dialog.show();

            okButton.setOnClickListener(new SettingsDialogListener(this, toggleSwitch, dialog));

            return true;

        } else if (id == R.id.menu_ads_privacy) {

            // When consentManager is null, nothing happens, but the click is still reported as
            // handled.
            ConsentManager manager = consentManager;
            if (manager != null) {
                ErrorToastCallback listener = new ErrorToastCallback(manager);
                MainActivity activity = manager.activity;
                FormLoader formLoader = (FormLoader) ConsentRequestManager.getInstance(activity).formLoaderProvider.get();
                MainThread.checkMainThread();
                ConsentInformationImpl consentInformation = (ConsentInformationImpl) ConsentRequestManager.getInstance(activity).consentInformationProvider.get();
                // Every outcome except showing the form is reported by posting a FormErrorRunnable
                // to MainThread.handler, so the listener runs later rather than inside this call.
                // Code 0 is used when there is no consent information, and codes 1, 2 and 3 come
                // from the branches below.
                if (consentInformation == null) {
                    MainThread.handler.post(new FormErrorRunnable(listener, 0));
                } else if (consentInformation.formLoader.consentForm.get() != null || consentInformation.getRequirementStatus() == 2) {
                    if (consentInformation.getRequirementStatus() == 2) {
                        MainThread.handler.post(new FormErrorRunnable(listener, 2));
                    } else {
                        ConsentForm privacyForm = formLoader.privacyOptionsForm.get();
                        if (privacyForm == null) {
                            MainThread.handler.post(new FormErrorRunnable(listener, 3));
                        } else {
                            privacyForm.show(activity, listener);
                            // After the form is shown, a FormReloadRunnable is queued on the form
                            // loader's executor, so it runs off this call.
                            FormReloadRunnable reloadTask = new FormReloadRunnable(21, formLoader);
                            formLoader.executor.execute(reloadTask);
                        }
                    }
                } else {
                    // Code 1 is posted even when a retry is started below, so the listener reports
                    // an error either way.
                    MainThread.handler.post(new FormErrorRunnable(listener, 1));
                    if (consentInformation.isRequestStarted()) {
                        boolean retryInProgress;
                        synchronized (consentInformation.lock) {
                            retryInProgress = consentInformation.retryInProgress;
                        }
                        // A retry is started only if none is in progress. The flag is read under
                        // the lock consentInformation.lock, and setRetryInProgress(true) is called
                        // before the task is queued. The early return skips the warning log, which only reports
                        // retries that were not run.
                        if (!retryInProgress) {
                            consentInformation.setRetryInProgress(true);
                            RequestParameters requestParameters = consentInformation.requestParameters;
                            RetryOrAdsInitSuccess successListener = new RetryOrAdsInitSuccess(consentInformation);
                            RetryFailureListener failureListener = new RetryFailureListener();
                            failureListener.consentInformation = consentInformation;
                            ConsentRequestManager component = consentInformation.requestManager;
                            // The retry runs on the request manager's executor with the stored
                            // request parameters; success and failure go to the two listeners
                            // built just above, both bound to the same consent information.
                            DispatchRunnable retryTask = new DispatchRunnable(component, activity, requestParameters, successListener, failureListener, 4, false);
                            component.executor.execute(retryTask);
                            return true;
                        }
                    }
                    // The warning logs the current values of both flags, read again at the time
                    // the message is built.
                    Log.w("UserMessagingPlatform",
                            "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInformation.isRequestStarted()
                            + ", retryRequestIsInProgress=" + consentInformation.isRetryInProgress());
                }
            }

            return true;

        } else if (id == R.id.menu_privacy_policy) {

            // No package is set, so any app that handles links can open the policy page; if none
            // can, the exception becomes a toast.
            Uri uri = Uri.parse("https://privacy-policy.example/home");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "Link Error", Toast.LENGTH_SHORT).show();
            }

            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {

        super.onPause();

        // Forwards the pause to the ad SDK using the loader's activity; onResume forwards the
        // matching resume at its end.
        IronSource.onPause(adManager.activity);

    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        // findItem may return null if the menu lacks that item. Otherwise the ads privacy item's
        // visibility follows menuItemVisible each time the menu is prepared.
        MenuItem item = menu.findItem(R.id.menu_ads_privacy);

        if (item != null) {
            item.setVisible(menuItemVisible);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {

        super.onResume();
        isDevSettingsAvailable();
        // devSettings stays 0 when no development settings screen exists, so the text then reads
        // "Debug: off". Only an ADB_ENABLED value of 1 gives "Debug: on".
        int devSettings = 0;

        if (isDevSettingsAvailable()) {
            devSettings = Settings.Secure.getInt(getApplicationContext().getContentResolver(), Settings.Secure.ADB_ENABLED, 0);
        }

        if (devSettings == 1) {
            debugStatusText.setText("Debug: on");
        } else {
            debugStatusText.setText("Debug: off");
        }

        // Red means no settings screen, yellow means the screen exists but developer mode is off,
        // and green means it is on. A visible warning then overrides any of these with gray; for
        // example, green with the warning shown ends up gray.
        if (isDevSettingsAvailable()) {
            if (isDeveloperModeEnabled()) {
                statusIcon.setColorFilter(ContextCompat.getColor(this, R.color.status_green));
            } else {
                statusIcon.setColorFilter(ContextCompat.getColor(this, R.color.status_yellow));
            }
        } else {
            statusIcon.setColorFilter(ContextCompat.getColor(this, R.color.status_red));
        }

        if (warningLayout.getVisibility() == View.VISIBLE) {
            statusIcon.setColorFilter(ContextCompat.getColor(this, R.color.status_gray));
        }

        // "isChecked" defaults to true, matching scheduleAutoLaunch, so the label reads Enabled
        // until the user turns it off.
        boolean isEnabled = preferences.sharedPreferences.getBoolean("isChecked", true);

        if (isEnabled) {
            autoLaunchStatus.setText("Auto Launch : Enabled");
        } else {
            autoLaunchStatus.setText("Auto Launch : Disabled");
        }

        // Update info is fetched again on each resume, with the listener mode matching updateType.
        // Any updateType other than 0 or 1 registers no listener.
        if (updateManager.appUpdateManager != null) {

            // 0: flexible update, 1: immediate update
            if (updateManager.updateType == 0) {
                updateManager.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateSuccessListener(updateManager, 0));
            }

            if (updateManager.updateType == 1) {
                updateManager.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateSuccessListener(updateManager, 1));
            }

        }

        IronSource.onResume(adManager.activity);

    }

    @Override
    public final void onStart() {

        super.onStart();

        // The flag is cleared only when no auto launch is pending, because a pending handler or
        // runnable keeps it set.
        if (pendingRunnable == null && handler == null && awaitingDevSettingsCheck) {

            awaitingDevSettingsCheck = false;

        }

    }

    /**
     * Returns false without reading the setting when the settings screen is missing; otherwise it
     * returns true only for a stored value of exactly 1.
     */
    public final boolean isDeveloperModeEnabled() {
        int devSettings = 0;

        if (isDevSettingsAvailable()) {
            devSettings = Settings.Secure.getInt(getApplicationContext().getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        }
        return devSettings == 1;
    }

    /**
     * When animate is true, the slide transition is set before the launch. Any exception from
     * startActivityForResult is only logged.
     */
    public final void openDevSettings(int requestCode, boolean animate) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);

        try {
            if (animate) {
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
            }

            startActivityForResult(intent, requestCode);

        } catch (Exception e) {
            Log.e("TAG", "Exception: " + e);
        }

        // AutoLaunchRunnable in mode 1 is posted 150 ms later whether or not the settings screen
        // opened; this handler is not stored, so onDestroy cannot cancel it.
        new Handler(Looper.myLooper()).postDelayed(new AutoLaunchRunnable(this, 1), 150);
    }

    /**
     * Builds a LevelPlay init request that lists four legacy formats: interstitial, rewarded,
     * native and banner. The result goes to an InitCallback that wraps the banner loader and a
     * RetryOrAdsInitSuccess bound to this activity, and the SDK is initialised with the loader's
     * activity.
     */
    public final void initAds() {

        BannerAdLoader loader = adManager;
        RetryOrAdsInitSuccess onInitialized = new RetryOrAdsInitSuccess(this);
        List<LevelPlay.AdFormat> legacyFormats = Arrays.asList(new LevelPlay.AdFormat[]{LevelPlay.AdFormat.INTERSTITIAL,
                LevelPlay.AdFormat.REWARDED, LevelPlay.AdFormat.NATIVE_AD, LevelPlay.AdFormat.BANNER});
        LevelPlayInitRequest request = new LevelPlayInitRequest.Builder("YOUR_LEVELPLAY_APP_KEY")
                .withLegacyAdFormats(legacyFormats).build();
        InitCallback initListener = new InitCallback(loader, onInitialized);
        LevelPlay.init(loader.activity, request, initListener);

    }

}
