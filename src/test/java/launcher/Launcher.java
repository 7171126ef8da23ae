/*
 * Scripts whole app sessions, both for the tests and for manual runs. play resets the shared
 * state, starts a fresh consent server and applies the default host settings. It then walks the
 * space-separated steps, treating name=value as a host setting and anything else as a user action,
 * and starts the activity at the first action or at the end. After each step, settle drains the
 * consent executor and the main looper. show then collects started intents, keeping request codes
 * and the update flow type for a later result step, and prints the screen when print is set. The
 * static fields are the state the test classes read after play returns.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evnerel.developer.developeroptions.MainActivity;
import com.evnerel.developer.developeroptions.R;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appupdate.AppUpdateManager;
import appupdate.UpdateComponentHolder;
import consentinfo.ConsentRequestManager;
import consentserver.ConsentServer;
import playstore.UpdateService;

/**
 * Starts the app under Robolectric, its host here, and plays the user's steps, printing after
 * each what the screen shows. The host's settings come first and may change later:
 * dev, adb, settings (a development settings screen), net, apps (apps open the links) =on|off;
 * store=off or versionCode:priority[:fail]; region=in|out. Steps: start (else the first other
 * step starts the app), click:viewId, menu:itemId,
 * press:Button_text, result:resultCode (for the last activity started for result), wait:ms,
 * restart.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static Application app;
    public static ActivityController<MainActivity> controller;
    public static MainActivity activity;
    public static UpdateService store;
    public static ConsentServer server;
    /**
     * The last intent the app started during this play; null until one is seen.
     */
    public static Intent started;
    /**
     * requestCode is -1 while nothing awaits a result. flowType is the type extra of the last flow
     * intent. toasts counts the toasts already printed, so each toast is printed once.
     */
    public static int requestCode = -1, flowType, toasts;
    /**
     * Only the launch test sets this; the other tests run silently.
     */
    public static boolean print;

    @Test
    public void launch() throws Exception {
        print = true;
        // The steps come from a system property of that name, so a manual run can be scripted
        // without changing code.
        play(System.getProperty("steps", ""));
    }

    public static void play(String steps) throws Exception {
        // An activity left by an earlier play in the same test is torn down first; one from a
        // previous test's application is not touched.
        if (activity != null && app == RuntimeEnvironment.getApplication() && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        app = RuntimeEnvironment.getApplication();
        // Clearing these singletons makes the next start build a fresh update component and
        // consent manager, while stored preferences survive across plays.
        UpdateComponentHolder.component = null;
        ConsentRequestManager.instance = null;
        activity = null;
        started = null;
        requestCode = -1;
        store = null;
        // The previous play's server is stopped before a new one is made.
        if (server != null) {
            server.http.stop(0);
        }
        server = new ConsentServer(false);
        // Defaults are applied before the steps so every play starts from the same host; a setting
        // among the steps overrides them.
        for (String setting : "dev=on adb=on settings=on net=on apps=on store=0:0".split(" ")) {
            set(setting.split("="));
        }
        for (String step : steps.trim().split("\\s+")) {
            if (step.contains("=")) {
                set(step.split("="));
                // A setting applied after the activity exists takes effect live, and the screen is
                // printed again.
                if (activity != null) {
                    if (print) {
                        System.out.println("> " + step);
                    }
                    show();
                }
                continue;
            }
            // The first action starts the activity; an empty script gives a single empty step,
            // which only starts it.
            if (activity == null) {
                start();
            }
            // The step start adds nothing after that first start.
            if (!step.isEmpty() && !step.equals("start")) {
                if (print) {
                    System.out.println("> " + step);
                }
                act(step.split(":"));
            }
        }
        // A script made only of settings still ends with a started activity.
        if (activity == null) {
            start();
        }
    }

    static void set(String[] s) throws Exception {
        // Any value other than on counts as off; store and region read their values differently
        // below.
        boolean on = s[1].equals("on");
        switch (s[0]) {
            case "dev":
            case "adb":
                // The app reads them from Settings.Secure, where they stood before they moved to Global.
                String name = s[0].equals("dev") ? Settings.Global.DEVELOPMENT_SETTINGS_ENABLED : Settings.Global.ADB_ENABLED;
                Settings.Global.putInt(app.getContentResolver(), name, on ? 1 : 0);
                Settings.Secure.putInt(app.getContentResolver(), name, on ? 1 : 0);
                return;
            case "settings":
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                // On registers a resolvable developer settings activity; off removes it, so that
                // intent resolves to nothing.
                if (on) {
                    ResolveInfo info = new ResolveInfo();
                    info.activityInfo = new ActivityInfo();
                    info.activityInfo.packageName = "com.android.settings";
                    info.activityInfo.name = "DevelopmentSettings";
                    shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
                } else {
                    shadowOf(app.getPackageManager()).removeResolveInfosForIntent(intent, "com.android.settings");
                }
                return;
            case "apps":
                // checkActivities(true) makes startActivity throw when no activity resolves, which
                // is how apps=off makes the link intents fail.
                shadowOf(app).checkActivities(!on);
                return;
            case "net":
                ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null active network is how offline is represented.
                shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
                if (on) {
                    // The consent address exists only while online, so DispatchRunnable fails
                    // offline; going online also fires onAvailable on every registered callback.
                    System.setProperty("consent.server.url", server.url());
                    for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
                        callback.onAvailable(null);
                    }
                } else {
                    System.clearProperty("consent.server.url");
                }
                // Settling here lets the requests started by those callbacks finish.
                settle();
                return;
            case "region":
                server.inRegion = s[1].equals("in");
                return;
            default:
                // Any other key falls through to this case and is read as the store setting.
                Intent bind = new Intent(AppUpdateManager.BIND_UPDATE_SERVICE).setPackage("com.android.vending");
                if (s[1].equals("off")) {
                    // off makes binding the store's update service fail.
                    shadowOf(app).declareActionUnbindable(bind.getAction());
                    return;
                }
                // For store=2:4:fail the parts are 2, 4 and fail: version code 2, priority 4, and
                // any third part turns failure on.
                String[] listing = s[1].split(":");
                store = new UpdateService(app, Integer.parseInt(listing[0]), Integer.parseInt(listing[1]), listing.length > 2);
                // Binding the update action then connects to this store object.
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                        new ComponentName("com.android.vending", "UpdateService"), store);
        }
    }

    static void start() throws Exception {
        if (print) {
            System.out.println("> start");
        }
        // setup runs the activity up to resumed, and settle lets its startup requests finish
        // before the screen is read.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        show();
    }

    static void act(String[] s) throws Exception {
        switch (s[0]) {
            case "click":
                // Ids are looked up by name at run time, so click:lytContent uses R.id.lytContent;
                // a showing dialog is searched first, so its views win over the activity's.
                int id = app.getResources().getIdentifier(s[1], "id", app.getPackageName());
                Dialog dialog = ShadowDialog.getLatestDialog();
                View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
                (view != null ? view : activity.findViewById(id)).performClick();
                break;
            case "menu":
                activity.onOptionsItemSelected(new RoboMenuItem(app.getResources().getIdentifier(s[1], "id", app.getPackageName())));
                break;
            case "press":
                Dialog latest = ShadowDialog.getLatestDialog();
                // An underscore stands for a space, so press:Play_Store finds the view whose text
                // is Play Store.
                View root = latest != null && latest.isShowing() ? latest.getWindow().getDecorView() : activity.getWindow().getDecorView();
                find(root, s[1].replace('_', ' ')).performClick();
                break;
            case "result":
                // The pending code is used up here, so a second result with nothing new started
                // reports -1.
                int code = requestCode, result = Integer.parseInt(s[1]);
                requestCode = -1;
                // An accepted update flow is passed to the store before the activity hears the
                // result, so the download or install is already under way when the app checks.
                if (code == AppUpdateManager.REQUEST_CODE_UPDATE && result == -1) {
                    store.accept(flowType);
                }
                // The activity goes through restart and start before onActivityResult, and is
                // resumed after it, as when returning from another activity.
                controller.pause().stop().restart();
                activity.onActivityResult(code, result, null);
                controller.resume();
                break;
            case "wait":
                // idleFor advances the main looper's clock and runs the delayed posts that fall
                // due within it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(s[1])));
                break;
            // Any other action, such as restart, destroys the activity and starts a new one; it
            // returns early because start already settles and shows.
            default:
                controller.pause().stop().destroy();
                start();
                return;
        }
        settle();
        show();
    }

    /**
     * Lets the consent executor and the main looper finish what they were given.
     */
    public static void settle() throws Exception {
        // Three rounds, because each side can hand work to the other: a main-thread call submits a
        // request, the request posts a result back, and that result may submit again.
        for (int i = 0; i < 3; i++) {
            if (ConsentRequestManager.instance != null) {
                ConsentRequestManager.instance.executor.thread.submit(() -> { }).get();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static View find(View view, String text) {
        // Depth-first search for the first TextView, buttons included, whose text equals text
        // exactly; null when none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String iconColour() {
        // The icon's colour filter must be a PorterDuffColorFilter; its colour is matched against
        // the four status colours, and none means no match.
        int colour = ((PorterDuffColorFilter) activity.statusIcon.getColorFilter()).getColor();
        String[] names = {"green", "yellow", "red", "gray"};
        int[] ids = {R.color.status_green, R.color.status_yellow, R.color.status_red, R.color.status_gray};
        for (int i = 0; i < ids.length; i++) {
            if (ContextCompat.getColor(activity, ids[i]) == colour) {
                return names[i];
            }
        }
        return "none";
    }

    public static boolean adsPrivacyShown() {
        // A throwaway PopupMenu menu is filled by the activity's own create and prepare callbacks,
        // so the item's visibility is what onPrepareOptionsMenu decided.
        Menu menu = new PopupMenu(activity, activity.contentLayout).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.menu_ads_privacy).isVisible();
    }

    static void show() {
        // Every started intent is drained, and the last one stays in started.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started = next;
            // A flow intent stands for a start for result, so it sets the request code and reads
            // the type extra, defaulting to 0.
            if (UpdateService.ACTION_UPDATE_FLOW.equals(started.getAction())) {
                requestCode = AppUpdateManager.REQUEST_CODE_UPDATE;
                flowType = started.getIntExtra("type", 0);
            }
            out("started: " + started + (started.hasExtra(Intent.EXTRA_INTENT) ? " " + started.getParcelableExtra(Intent.EXTRA_INTENT) : ""));
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult;
        while ((forResult = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            // Negative codes are not recorded as pending results.
            if (forResult.requestCode >= 0) {
                requestCode = forResult.requestCode;
                out("  for result " + requestCode);
            }
        }
        if (!print) {
            return;
        }
        out(activity.debugStatusText.getText() + " | " + activity.autoLaunchStatus.getText() + " | icon " + iconColour()
                + " | warning " + (activity.warningLayout.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + " | Ads privacy " + (adsPrivacyShown() ? "shown" : "hidden") + " | IronSource " + (IronSource.resumedActivity != null ? "resumed" : "paused") + " | banners " + banners() + (activity.isFinishing() ? " | finishing" : ""));
        // Only a toast newer than the last printed one is shown.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            // Double spaces are collapsed, for example when the title is empty.
            out(("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " " + shadowOf((AlertDialog) dialog).getMessage()).replace("  ", " "));
        } else if (dialog != null && dialog.isShowing()) {
            // Any other showing dialog is read as the auto launch dialog and must contain
            // radSound.
            out("dialog: Auto launch " + (((androidx.appcompat.widget.SwitchCompat) dialog.findViewById(R.id.radSound)).isChecked() ? "on" : "off"));
        }
        View snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        if (snackbar != null) {
            out("snackbar: " + ((TextView) snackbar).getText() + " " + ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_action)).getText());
        }
    }

    public static int banners() {
        int loaded = 0;
        for (ViewGroup box : new ViewGroup[]{activity.topAdContainer, activity.middleAdContainer, activity.bottomAdContainer}) {
            // A container counts only when its first child is a ViewGroup with children: a top
            // container holding a banner with its ad view adds 1, an empty one adds 0.
            loaded += box.getChildCount() > 0 && ((ViewGroup) box.getChildAt(0)).getChildCount() > 0 ? 1 : 0;
        }
        return loaded;
    }

    static void out(String line) {
        if (print) {
            System.out.println("  " + line);
        }
    }
}
