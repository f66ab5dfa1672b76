package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the ads SDK's one-time start guard (shrunk name tk), written from
 * MobileAdsSettingManager: b is the shared guard, a flips once.
 */
public final class tk {
    public static tk b;

    public final AtomicBoolean a = new AtomicBoolean(false);

    public tk(int kind) {
    }
}
