package com.google.android.gms.internal.measurement;

import com.ixvinix.overlay.OverlaysApp;

/**
 * The application under the names its callers use; all give what a4_2.f() gives.
 */
public final class ContextProvider {
    private ContextProvider() {
    }

    public static OverlaysApp getContext() {
        return a4_2.f();
    }

    public static OverlaysApp getAppContext() {
        return a4_2.f();
    }

    public static OverlaysApp appContext() {
        return a4_2.f();
    }

    public static OverlaysApp get() {
        return a4_2.f();
    }

    public static OverlaysApp getApp() {
        return a4_2.f();
    }
}
