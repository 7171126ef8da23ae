package f2;

import android.content.Context;

/**
 * The update component's module: the context it builds from.
 */
public final class e_2 {

    public final Context a;

    public e_2(Context context) {
        this.a = context;
    }
}
