package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's ad container record (shrunk name bb0), written from SerialTask 2: R is the view group the ad view goes into. */
public final class bb0 {
    public Object R;
}
