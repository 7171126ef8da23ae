package com.google.android.gms.internal.ads;

/**
 * A holder of two values; MainActivity (type 29) keeps its SharedPreferences in b and their
 * Editor in c.
 */
public final class dl {

    public final int a;
    public Object b;
    public Object c;

    public dl(int a) {
        this.a = a;
    }
}
