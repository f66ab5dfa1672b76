package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ads SDK overlay event (shrunk name bm0), written from TypedHolder: a is the
 * event code, b the text that came with it. Nothing raises one here.
 */
public final class bm0 {
    public final int a;
    public final String b;

    public bm0(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
