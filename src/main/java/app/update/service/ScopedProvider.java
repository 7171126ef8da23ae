/*
 * Wraps a Provider so that the first result of get() is cached and returned from then on. It uses
 * double-checked locking on volatile fields. of() returns an existing ScopedProvider unchanged, so
 * wrapping twice adds no second layer.
 */
package app.update.service;

public final class ScopedProvider implements Provider {

    /**
     * Sentinel for "nothing cached yet", distinct from null, so a provider that returns null still
     * has its result cached.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance;
    public volatile Provider provider;

    public static Provider of(Provider provider) {
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.instance = UNINITIALIZED;
        scopedProvider.provider = provider;
        return scopedProvider;
    }

    @Override
    public final Object get() {
        Object t = instance;
        if (t == UNINITIALIZED) {
            synchronized (this) {
                t = instance;
                if (t == UNINITIALIZED) {
                    t = provider.get();
                    Object obj = instance;
                    // A recursive get() on the same thread re-enters this lock and may already
                    // have stored a value; a second, different result is rejected.
                    if (obj != UNINITIALIZED && obj != t) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning " +
                                "different results: " + obj + " & " + t + ". " +
                                "This is likely due to a circular dependency.");
                    }
                    instance = t;
                    // After caching, the delegate is dropped and is no longer reachable, because
                    // instance never equals the sentinel again.
                    provider = null;
                }
            }
        }
        return t;
    }
}
