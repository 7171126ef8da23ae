/*
 * A mutable holder that the activity fills in; both fields stay null until it assigns them.
 */
package com.evnerel.developer.developeroptions;

import android.content.SharedPreferences;

/**
 * A holder of two values; MainActivity (type 29) keeps its SharedPreferences and their Editor
 * in it.
 */
public final class PreferencesHolder {

    public final int type;
    public SharedPreferences sharedPreferences;
    /**
     * The dialog and consent listeners write through this field, so it must be set before any of
     * them runs.
     */
    public SharedPreferences.Editor editor;

    public PreferencesHolder(int type) {
        this.type = type;
    }
}
