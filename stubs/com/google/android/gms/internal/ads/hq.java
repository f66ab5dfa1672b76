package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's overlay record (shrunk name hq), written from SerialTask 4: I is the overlay's host. */
public final class hq {
    public Object I;
}
