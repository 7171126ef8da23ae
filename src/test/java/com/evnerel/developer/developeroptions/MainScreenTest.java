/*
 * Drives the main screen through Launcher and checks its visible state: the debug and auto launch
 * texts, the warning layout and the status icon colour. It also checks the intents and toasts that
 * follow the content tap, the warning's settings button, the auto launch timer and the menu links.
 */
package com.evnerel.developer.developeroptions;

import static launcher.Launcher.activity;
import static launcher.Launcher.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import launcher.Launcher;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void startShowsTheStatus() throws Exception {
        // All host defaults are on here: dev, adb, a development settings screen, network and
        // apps.
        play("");
        assertEquals("Debug: on", activity.debugStatusText.getText().toString());
        assertEquals("Auto Launch : Enabled", activity.autoLaunchStatus.getText().toString());
        assertEquals(View.INVISIBLE, activity.warningLayout.getVisibility());
        assertEquals("green", Launcher.iconColour());
    }

    @Test
    public void iconColourFollowsTheDevice() throws Exception {
        // With developer settings and adb both off, the icon is yellow.
        play("dev=off adb=off");
        assertEquals("yellow", Launcher.iconColour());
        assertEquals("Debug: off", activity.debugStatusText.getText().toString());
        // Each play resets the defaults, so only the development settings screen is missing here,
        // yet the icon turns red and Debug still reads off.
        play("settings=off");
        assertEquals("red", Launcher.iconColour());
        assertEquals("Debug: off", activity.debugStatusText.getText().toString());
    }

    @Test
    public void contentTapOpensDeveloperSettingsAndItsResultShowsTheWarning() throws Exception {
        // With developer mode off, tapping the content starts the system developer settings
        // screen.
        play("dev=off click:lytContent");
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, Launcher.started.getAction());
        // That screen returning 0 shows the warning, greys the icon and shows a toast.
        play("dev=off click:lytContent result:0");
        assertEquals(View.VISIBLE, activity.warningLayout.getVisibility());
        assertEquals("gray", Launcher.iconColour());
        assertEquals("Developer Mode Not Enabled By User", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void warningSettingsLeadsThroughDeviceInfoToDeveloperSettings() throws Exception {
        // The warning's button first opens the device info screen.
        play("dev=off click:btnSettings");
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, Launcher.started.getAction());
        // Once dev is on and that screen returns -1, the app starts another activity for result
        // with requestCodeDevSettings.
        play("dev=off click:btnSettings dev=on result:-1");
        assertEquals(activity.requestCodeDevSettings, Launcher.requestCode);
        // With no development settings screen to resolve, result 0 gives a toast worded
        // differently from the one after the content tap.
        play("settings=off click:lytContent result:0");
        assertEquals("Developer mode is not Enabled by User", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoLaunchOpensSettingsAfterTwoSecondsUntilTurnedOff() throws Exception {
        // At 1900 ms the auto launch has not fired yet; a fresh run reaching 2000 ms has opened
        // the developer check.
        play("wait:1900");
        assertNull(Launcher.started);
        play("wait:2000");
        assertEquals(activity.requestCodeDevCheck, Launcher.requestCode);
        // If that check returns 0 while developer mode is off, the warning shows.
        play("dev=off wait:2000 result:0");
        assertEquals(View.VISIBLE, activity.warningLayout.getVisibility());

        // Turning the switch off in the auto launch dialog and dismissing it disables the feature.
        play("menu:menu_auto_launch click:radSound click:btnDismiss");
        assertEquals("Auto Launch : Disabled", activity.autoLaunchStatus.getText().toString());
        // The choice outlasts the run: a new activity waiting 3000 ms starts nothing.
        play("wait:3000");
        assertEquals("Auto Launch : Disabled", activity.autoLaunchStatus.getText().toString());
        assertNull(Launcher.started);
    }

    @Test
    public void menuLinksStartTheirIntentsOrShowTheirToasts() throws Exception {
        // More apps targets the store package, and Rate now points at this app's id.
        play("menu:menu_more_apps");
        assertEquals("com.android.vending", Launcher.started.getPackage());
        play("menu:menu_rate_now");
        assertTrue(Launcher.started.getDataString().endsWith("id=" + activity.getPackageName()));
        play("menu:menu_share_with_others");
        // Share starts a chooser that carries the real share intent in EXTRA_INTENT, and its text
        // names the app and links its details page.
        Intent share = Launcher.started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
        play("menu:menu_privacy_policy");
        assertEquals(Intent.ACTION_VIEW, Launcher.started.getAction());

        String[][] failures = {{"menu_more_apps", "Error in More Apps Link"}, {"menu_rate_now", "Error in Rate Apps Link"},
                {"menu_privacy_policy", "Link Error"}};
        for (String[] failure : failures) {
            // With apps=off no activity resolves for the links, so each item falls back to its own
            // error toast.
            play("apps=off menu:" + failure[0]);
            assertEquals(failure[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
