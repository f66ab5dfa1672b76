package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;

/** Stand-in for the ads SDK's event queue (shrunk name rg0): a holds the waiting events in order. */
public final class rg0 {
    public final ArrayDeque<mr0> a = new ArrayDeque<>();
}
