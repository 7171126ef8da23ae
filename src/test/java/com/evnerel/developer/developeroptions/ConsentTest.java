/*
 * Exercises the consent flow against the local consent server that Launcher starts for each play.
 * With region=in the app shows the consent form and holds back ads until the user answers. With
 * region=out consent is granted with no form. An offline start either uses the stored answer or
 * waits for a network callback. The Ads privacy menu either shows the privacy options form or
 * explains why it can't. The consent status is read straight from the stored preferences of the
 * current ConsentRequestManager.
 */
package com.evnerel.developer.developeroptions;

import static launcher.Launcher.activity;
import static launcher.Launcher.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.update.ui.ConsentCallback;
import consentform.ConsentError;
import consentinfo.ConsentRequestManager;
import launcher.Launcher;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    /**
     * Returns 0 when no status has been stored.
     */
    static int consentStatus() {
        return ConsentRequestManager.instance.storage.preferences.getInt("consent_status", 0);
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert dialog is showing, so assertNull means no dialog is open.
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
    }

    @Test
    public void inTheRegionTheFormIsShownAndItsAnswerStartsAdsAndAutoLaunch() throws Exception {
        play("region=in");
        assertTrue(dialogMessage().contains("consent"));
        assertEquals(2, consentStatus());
        assertEquals(0, Launcher.banners());
        // Simulates the form reporting an error; ads must still stay off afterwards.
        new ConsentCallback(activity.consentManager, activity.consentManager.listener).onFormResult(new ConsentError(1, "Form failed"));
        Launcher.settle();
        assertEquals(0, Launcher.banners());
        // Pressing Consent stores status 3 and loads the banners, and the 2000 ms wait lets the
        // auto launch open the developer check.
        play("region=in press:Consent wait:2000");
        assertEquals(3, consentStatus());
        assertEquals(3, Launcher.banners());
        assertEquals(activity.requestCodeDevCheck, Launcher.requestCode);
        assertTrue(Launcher.adsPrivacyShown());

        // A later run with the answer already stored must show neither a new toast nor a dialog.
        int toasts = ShadowToast.shownToastCount();
        play("region=in");
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(dialogMessage());
    }

    @Test
    public void outOfTheRegionConsentIsGrantedWithoutAForm() throws Exception {
        play("region=out");
        assertNull(dialogMessage());
        assertEquals(1, consentStatus());
        assertEquals(3, Launcher.banners());
        assertFalse(Launcher.adsPrivacyShown());
    }

    @Test
    public void offlineStoredConsentCountsAtOnceAndTheRequestWaitsForTheNetwork() throws Exception {
        play("region=in press:Consent");
        // The offline run must still load banners and show Ads privacy, going only on the answer
        // the previous run stored.
        play("region=in net=off");
        assertEquals(3, Launcher.banners());
        assertTrue(Launcher.adsPrivacyShown());

        // With the preferences cleared there is no stored answer, so the offline run shows no ads
        // and leaves exactly one network callback registered.
        ConsentRequestManager.instance.storage.preferences.edit().clear().commit();
        play("region=in net=off");
        assertEquals(0, Launcher.banners());
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(1, shadowOf(manager).getNetworkCallbacks().size());
        // Going online in this run calls onAvailable on that callback, which repeats the request
        // and brings up the consent form.
        play("region=in net=off start net=on");
        assertTrue(dialogMessage().contains("consent"));
    }

    @Test
    public void adsPrivacyShowsTheFormOrTellsWhyNot() throws Exception {
        // Once the user has declined, the menu opens the privacy options form, whose message
        // mentions a choice.
        play("region=in press:Consent menu:menu_ads_privacy press:Do_not_consent menu:menu_ads_privacy");
        assertTrue(dialogMessage().contains("choice"));
        // Out of the region no privacy options form is required, so the menu only shows a toast.
        play("region=out menu:menu_ads_privacy");
        assertEquals("Privacy options form is not required.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsPrivacyBeforeAnAnswerTellsSoAndRetriesTheRequest() throws Exception {
        play("region=in net=off");
        // Setting the address by hand gives the next request a server to reach without any network
        // callback firing.
        System.setProperty("consent.server.url", Launcher.server.url());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ads_privacy));
        Launcher.settle();
        // The first tap finds no stored answer and says so, yet the retry it starts stores status
        // 2, so the second tap can show the privacy form.
        assertEquals("No valid response received yet.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, consentStatus());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ads_privacy));
        Launcher.settle();
        assertTrue(dialogMessage().contains("choice"));
    }
}
