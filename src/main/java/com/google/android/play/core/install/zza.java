package com.google.android.play.core.install;

/**
 * One install state: a is the install status.
 */
public final class zza {

    public final int a;

    public zza(int a) {
        this.a = a;
    }
}
