/*
 * Checks that with consent granted the app loads all three banners and that the banners and
 * IronSource follow the activity's lifecycle. The activity is reported as resumed, pausing clears
 * that, and destroying empties every ad container.
 */
package com.evnerel.developer.developeroptions;

import static launcher.Launcher.activity;
import static launcher.Launcher.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcher.Launcher;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void grantedConsentLoadsThreeBannersThatFollowTheActivity() throws Exception {
        play("");
        // The second play starts a fresh activity that finds the consent answer stored by the
        // first.
        play("");
        // banners() counts a container only when its first child itself has children.
        assertEquals(3, Launcher.banners());
        assertEquals(1, activity.middleAdContainer.getChildCount());
        assertSame(activity.topAdContainer, activity.topBannerAd.getParent());
        assertSame(activity.bottomAdContainer, activity.bottomBannerAd.getParent());
        assertSame(activity, IronSource.resumedActivity);
        // Pausing the activity must withdraw it from IronSource.
        Launcher.controller.pause();
        assertNull(IronSource.resumedActivity);
        // After destroy, the sum of all three containers' child counts must be 0, not just the
        // banner views inside them.
        Launcher.controller.stop().destroy();
        assertEquals(0, activity.topAdContainer.getChildCount() + activity.middleAdContainer.getChildCount()
                + activity.bottomAdContainer.getChildCount());
    }
}
