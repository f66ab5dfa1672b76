package com.google.android.gms.internal.ads;

/** Stand-in for a queued ads SDK event (shrunk name mr0), written from SerialTask 17. */
public final class mr0 {
    public final i40 result;

    public mr0(i40 result) {
        this.result = result;
    }
}
