package G0;

import y1.k_2;

/**
 * Type 21: loads the privacy options form again once the shown one is used.
 */
public final class t_2 implements Runnable {

    public final int a;
    public final k_2 b;

    public t_2(int type, k_2 formLoader) {
        this.a = type;
        this.b = formLoader;
    }

    @Override
    public final void run() {
        b.d.set(b.b("privacy_options_form"));
    }
}
