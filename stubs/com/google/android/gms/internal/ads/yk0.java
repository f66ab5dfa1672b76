package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's event helpers (shrunk name yk0): c0 wraps a result as a queued event. */
public final class yk0 {
    private yk0() {
    }

    public static mr0 c0(i40 result) {
        return new mr0(result);
    }
}
