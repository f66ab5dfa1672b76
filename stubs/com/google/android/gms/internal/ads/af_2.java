package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's flag registry (shrunk name af), written from SplashStartupTask:
 * a loads the flags (there are none here), Ka is the "initialize on a background thread" key.
 */
public final class af_2 {
    public static final Object Ka = "gads:init_on_bg_thread";
    // SerialTask 19: whether a recorded click goes through the click handler (off here).
    public static final we Cb = new we("gads:click_handler:enabled", Boolean.FALSE);
    // TypedHolder: whether an overlay's text is left unrecorded (off here).
    public static final we bb = new we("gads:overlay:text_unrecorded", Boolean.FALSE);

    private af_2() {
    }

    public static void a(Context context) {
    }
}
