package com.google.android.gms.internal.ads;

/** Stand-in for the ads SDK's click-tagging failure (shrunk name zzavb). */
public class zzavb extends Exception {
    public zzavb(String message) {
        super(message);
    }
}
