package com.ixvinix.overlay.settings;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import content.ContentHelper;

/**
 * The calculator overlay's kept display value, stored through the settings provider like the
 * other prefs_* values, so a reopened calculator shows what it showed last.
 */
public final class AppSettings {
    private static final String KEY_CALCULATOR_VALUE = "prefs_calculator_value";

    private AppSettings() {
    }

    /** "0" until a value has been kept. */
    public static String getCalculatorValue() {
        String value = null;
        Cursor cursor = a4_2.f().getContentResolver()
                .query(h4_2.c(1, null, KEY_CALCULATOR_VALUE), null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            }
            cursor.close();
        }
        return value == null || value.isEmpty() || value.equals("unset") ? "0" : value;
    }

    public static void setCalculatorValue(String value) {
        Uri uri = h4_2.c(1, value, KEY_CALCULATOR_VALUE);
        ContentValues values = ContentHelper.valuesOf("key", KEY_CALCULATOR_VALUE, "value", value);
        ContentHelper.update(uri, values, null, null);
    }
}
