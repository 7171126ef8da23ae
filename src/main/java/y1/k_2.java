package y1;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import consentinfo.ConsentStorage;

/**
 * The form loader: the consent form (c) and the privacy options form (d) built from the stored
 * answer, and the executor (b) that reloads them.
 */
public final class k_2 {

    public final ConsentStorage a;
    public final Executor b;
    public final AtomicReference c = new AtomicReference();
    public final AtomicReference d = new AtomicReference();

    public k_2(ConsentStorage storage, Executor executor) {
        this.a = storage;
        this.b = executor;
    }

    /**
     * Loads both forms; a form the answer did not hold is null.
     */
    public final void a() {
        c.set(b("consent_form"));
        d.set(b("privacy_options_form"));
    }

    public final h_2 b(String key) {
        String content = a.preferences.getString(key, null);
        return content == null ? null : new h_2(a, content);
    }
}
