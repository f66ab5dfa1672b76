package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's client-side switches (shrunk name wf), written from SerialTask 6:
 * g is the "app settings disabled" switch, o reads it (off here).
 */
public final class wf {
    public static final wf g = new wf(Boolean.FALSE);

    private final Object value;

    private wf(Object value) {
        this.value = value;
    }

    public Object o() {
        return value;
    }
}
