package com.google.android.gms.internal.measurement;

import android.net.Uri;

/**
 * The settings Uri of h4_2.c under the name the settings screen uses.
 */
public final class ProviderUris {
    private ProviderUris() {
    }

    public static Uri buildUri(int type, Object defaultValue, String key) {
        return h4_2.c(type, defaultValue, key);
    }
}
