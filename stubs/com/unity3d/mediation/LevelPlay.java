// Stand-in for the LevelPlay ad SDK, which is not served: only the members the app calls.
package com.unity3d.mediation;

import android.content.Context;

public final class LevelPlay {

    public enum AdFormat { INTERSTITIAL, REWARDED, NATIVE_AD, BANNER }

    /**
     * Reports success at once.
     */
    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        // The context and the request go unused here; the real SDK initializes asynchronously.
        listener.onInitSuccess();
    }
}
