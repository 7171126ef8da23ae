package y1;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread: its handler (a) and a check that the caller runs on it (a()).
 */
public final class u_2 {

    public static final Handler a = new Handler(Looper.getMainLooper());

    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread.");
        }
    }
}
