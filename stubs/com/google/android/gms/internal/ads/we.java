package com.google.android.gms.internal.ads;

/** Stand-in for an ads SDK flag (shrunk name we): its key and the value it has when unset. */
public final class we {
    public final String key;
    public final Object defaultValue;

    public we(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
