package com.google.android.gms.internal.measurement;

import com.ixvinix.overlay.OverlaysApp;

/**
 * The app's process-wide context, for code that runs outside any Activity or Service.
 */
public final class a4_2 {
    private a4_2() {
    }

    /** The application, set by OverlaysApp.attachBaseContext before anything else runs. */
    public static OverlaysApp f() {
        return OverlaysApp.instance;
    }
}
