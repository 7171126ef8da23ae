// Stand-in for the LevelPlay ad SDK, which is not served: only the members the app calls.
package com.unity3d.mediation;

public interface LevelPlayInitListener {
    void onInitSuccess();
}
