// Stand-in for the IronSource ad SDK, which is not served: it only keeps the resumed activity.
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {

    public static Activity resumedActivity;

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        resumedActivity = null;
    }
}
