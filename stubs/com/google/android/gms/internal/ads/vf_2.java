package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ads SDK flag group (shrunk name vf), written from BackgroundTask: b tells whether
 * content hashing is on (never here).
 */
public final class vf_2 {
    public static final Flag b = new Flag();

    private vf_2() {
    }

    public static final class Flag {
        public Object o() {
            return Boolean.FALSE;
        }
    }
}
