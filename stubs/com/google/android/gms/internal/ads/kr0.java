package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's multi-kind background runnable (shrunk name kr0), written from its
 * callers (MobileAdsSettingManager kind 8, MultiRoleHandler kind 0). There is no ads work to do
 * here, so running it does nothing.
 */
public final class kr0 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public kr0(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
    }
}
