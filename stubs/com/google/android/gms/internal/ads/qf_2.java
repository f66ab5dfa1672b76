package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's search-ads flags (shrunk name qf), written from the dialogs
 * BackgroundTask: d is the ad request path, o reads it (empty here: no ads server is set).
 */
public final class qf_2 {
    public static final qf_2 d = new qf_2("");

    private final Object value;

    private qf_2(Object value) {
        this.value = value;
    }

    public Object o() {
        return value;
    }
}
