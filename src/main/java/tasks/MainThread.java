/*
 * Gives worker threads a shared handler for posting back to the main looper, and lets main-only
 * methods fail fast when called from anywhere else.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread: its handler and a check that the caller runs on it.
 */
public final class MainThread {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void checkMainThread() {
        // A thread without a looper gets null from myLooper and fails this check too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread.");
        }
    }
}
