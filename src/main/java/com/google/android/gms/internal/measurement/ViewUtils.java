package com.google.android.gms.internal.measurement;

import android.net.Uri;
import android.view.View;

/**
 * h4_2's view lookup and settings Uri under the names some callers use.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static View findChildViewById(int id, View view) {
        return h4_2.f(id, view);
    }

    public static Uri buildUri(int type, Object defaultValue, String key) {
        return h4_2.c(type, defaultValue, key);
    }

    public static Uri getPreferenceUri(int type, Object defaultValue, String key) {
        return h4_2.c(type, defaultValue, key);
    }
}
