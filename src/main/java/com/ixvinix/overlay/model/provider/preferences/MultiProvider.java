/*
 * Exposes the shared OverlayPreferences through a ContentProvider, so values can be read, written
 * and removed by URI. The first path segment picks the value type, the third is the preference
 * key, and boolean URIs carry a fourth segment holding the default. query answers with a one-row
 * cursor from toSingleValueCursor, update writes the "value" column under the "key" column, and
 * delete removes one key or clears everything. The static helpers issue these calls through a
 * content resolver.
 */
package com.ixvinix.overlay.model.provider.preferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.analytics.AppLogger;

import app.overlay.core.OverlayPreferences;

import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import content.ContentHelper;

import kotlin.jvm.internal.Intrinsics;

public final class MultiProvider extends ContentProvider {

    /**
     * Maps paths under the authority to codes 1 to 5: string, integer, long, boolean (with an
     * extra default segment) and the whole-preferences prefs path; anything else gives
     * UriMatcher.NO_MATCH.
     */
    public final UriMatcher uriMatcher;

    public MultiProvider() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.ixvinix.overlay.provider", "string/*/*", 1);
        uriMatcher.addURI("com.ixvinix.overlay.provider", "integer/*/*", 2);
        uriMatcher.addURI("com.ixvinix.overlay.provider", "long/*/*", 3);
        uriMatcher.addURI("com.ixvinix.overlay.provider", "boolean/*/*/*", 4);
        uriMatcher.addURI("com.ixvinix.overlay.provider", "prefs/*/", 5);
    }

    /**
     * Returned by delete and update whatever they changed, so callers get no row count from it.
     */
    public static final int DEFAULT_CODE = 0;

    // Other names callers read the same code under.
    public static final int CODE = DEFAULT_CODE;
    public static final int code = DEFAULT_CODE;
    public static final int matchCode = DEFAULT_CODE;
    public static final int state = DEFAULT_CODE;
    public static final int providerType = DEFAULT_CODE;

    // The stored integer setting, or defaultValue when it is unset (the provider answers -2).
    public static int getIntValueByKey(String key, int defaultValue) {
        // Starts at defaultValue and is replaced only when the cursor has a row whose value is not
        // -2. For example, with defaultValue 5: an unset key makes the provider answer -2 and 5 is
        // returned, a stored 7 gives 7, and a stored -2 also gives 5.
        int value = defaultValue;
        Cursor cursor = a4_2.f().getContentResolver().query(h4_2.c(2, defaultValue, key), null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int stored = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (stored != -2) {
                    value = stored;
                }
            }
            // Closed inside the null check, so a missing cursor is tolerated and a present one is
            // released even when it has no row.
            cursor.close();
        }
        return value;
    }

    public static void setIntValueByKey(String key, int value) {
        ContentHelper.update(h4_2.c(2, value, key), ContentHelper.valuesOf("key", key, "value", value), null, null);
    }

    public static void setBooleanValueByKey(String key, boolean value) {
        // This provider's update reads the flag back with getAsBoolean in its boolean branch and
        // rejects a null there.
        ContentHelper.update(h4_2.c(4, value, key), ContentHelper.valuesOf("key", key, "value", value), null, null);
    }

    public static MatrixCursor toSingleValueCursor(Object val) {
        // One column named "value" with room for one row; getIntValueByKey looks that column up by
        // name.
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"value"}, 1);
        matrixCursor.newRow().add(val);
        return matrixCursor;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        switch (uriMatcher.match(uri)) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Segment 2 is the key for all four typed paths, so integer/x/volume removes
                // "volume"; apply() writes asynchronously.
                OverlayPreferences.preferences.edit().remove(uri.getPathSegments().get(2)).apply();
                break;
            case 5:
                // The prefs path removes every key in the shared preferences at once.
                OverlayPreferences.preferences.edit().clear().apply();
                break;
            default:
                // Unmatched URIs throw rather than report zero deletions.
                throw new IllegalStateException(" unsupported uri : " + uri);
        }
        return DEFAULT_CODE;
    }

    @Override
    public final String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // No MIME types are declared, and insert below stores nothing; writes go through update.
        return null;
    }

    @Override
    public final Uri insert(Uri p0, ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return null;
    }

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        String defaultValue = "0";
        boolean defaultBoolean = false;
        try {
            // Only a fourth segment replaces "0", so non-boolean URIs always leave defaultBoolean
            // false.
            if (uri.getPathSegments().size() > 3) {
                defaultValue = uri.getPathSegments().get(3);
            }
            // Only a segment that parses to exactly 1 makes the default true; "0" or "2" leave it
            // false, and a non-number is logged by the catch below without failing the query.
            if (defaultValue != null && Integer.parseInt(defaultValue) == 1) {
                defaultBoolean = true;
            }

        } catch (Exception e) {
            AppLogger.INSTANCE.recordException(e_2.F(this), "Failed to get default boolean value", e, true);
        }

        switch (uriMatcher.match(uri)) {
            case 1:
                // Unset keys come back as the text "unset", and ints and longs as -2, so callers
                // can tell unset from stored.
                return toSingleValueCursor(OverlayPreferences.preferences.getString((String) uri.getPathSegments().get(2), "unset"));
            case 2:
                return toSingleValueCursor(OverlayPreferences.preferences.getInt((String) uri.getPathSegments().get(2), -2));
            case 3:
                return toSingleValueCursor(OverlayPreferences.preferences.getLong((String) uri.getPathSegments().get(2), -2L));
            case 4:
                // Booleans come back as 1 or 0; for example boolean/x/flag/1 with flag unset
                // yields 1.
                return toSingleValueCursor(OverlayPreferences
                        .preferences.getBoolean((String) uri.getPathSegments().get(2), defaultBoolean) ? 1 : 0);
            default:
                // The prefs path and unmatched URIs give a null cursor, which getIntValueByKey
                // treats by keeping its default.
                return null;
        }
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // A null ContentValues is rejected for every URI, before any matching.
        if (contentValues == null) {
            throw new IllegalArgumentException("Content Values are null!");
        }
        String asString = contentValues.getAsString("key");
        String string;
        Integer num;
        Long l;
        Boolean bool;

        switch (uriMatcher.match(uri)) {
            case 1:
                string = contentValues.getAsString("value");
                // The string branch checks only the key; a null value is passed to putString as it
                // is.
                Intrinsics.checkNotNull(asString);
                OverlayPreferences.preferences.edit().putString(asString, string).apply();
                break;
            case 2:
                num = contentValues.getAsInteger("value");
                Intrinsics.checkNotNull(asString);
                // The int, long and boolean branches throw a NullPointerException when the key or
                // the value is missing or cannot be converted to the branch's type.
                Intrinsics.checkNotNull(num);
                OverlayPreferences.preferences.edit().putInt(asString, num).apply();
                break;
            case 3:
                l = contentValues.getAsLong("value");
                Intrinsics.checkNotNull(asString);
                Intrinsics.checkNotNull(l);
                OverlayPreferences.preferences.edit().putLong(asString, l).apply();
                break;
            case 4:
                bool = contentValues.getAsBoolean("value");
                Intrinsics.checkNotNull(asString);
                Intrinsics.checkNotNull(bool);
                OverlayPreferences.preferences.edit().putBoolean(asString, bool).apply();
                break;
        }
        // The prefs path and unmatched URIs fall through the switch without writing, and 0 is
        // still returned.
        return DEFAULT_CODE;
    }
}
