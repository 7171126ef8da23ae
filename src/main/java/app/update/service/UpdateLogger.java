/*
 * Writes the update client's messages to logcat under one tag. Formatting uses Locale.US, so
 * numbers look the same in every device locale.
 */
package app.update.service;

import android.util.Log;

import java.util.Locale;

public final class UpdateLogger {

    public final String tag;

    public UpdateLogger(String tag) {
        this.tag = tag;
    }

    public final void debug(String format, Object... args) {
        Log.d(tag, String.format(Locale.US, format, args));
    }

    public final void error(Throwable throwable, String format, Object... args) {
        Log.e(tag, String.format(Locale.US, format, args), throwable);
    }
}
