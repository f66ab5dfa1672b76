package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's content-hash thread (shrunk name sb), written from BackgroundTask:
 * I guards x, which tells whether it was started; with no ads it has nothing to hash.
 */
public final class sb_2 extends Thread {
    public final Object I = new Object();
    public boolean x;
}
