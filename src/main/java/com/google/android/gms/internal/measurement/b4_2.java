package com.google.android.gms.internal.measurement;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

import androidx.core.app.NotificationManagerCompat;

import kotlin.jvm.functions.Function1;

/**
 * Screen size, integer settings and permission helpers shared by the overlay, sidebar and trigger
 * screens.
 */
public final class b4_2 {
    private b4_2() {
    }

    /**
     * Runs a DAO's block on a database connection, in a transaction when asked, off the main
     * thread, and returns the block's result (as Room's DBUtil.performBlocking).
     */
    public static Object m(k2.f0_2 database, boolean readOnly, boolean inTransaction, final Function1 block) {
        return database.performBlocking(readOnly, inTransaction, block::invoke);
    }

    /** The real screen size in pixels, {width, height}. */
    public static int[] i() {
        WindowManager windowManager = (WindowManager) a4_2.f().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** The stored integer setting under key; -2 when it was never written. */
    public static int h(String key) {
        Uri uri = h4_2.c(2, -2, key);
        int value = -2;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
            }
            cursor.close();
        }
        return value;
    }

    /** Stores an integer setting under key. */
    public static void o(int value, String key) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        a4_2.f().getContentResolver().update(h4_2.c(2, value, key), values, null, null);
    }

    /** Whether system tracing is on, so that start-up sections are worth marking. */
    public static boolean j() {
        return androidx.tracing.Trace.isEnabled();
    }

    /**
     * Measures the status bar once and stores it under prefs_status_bar_height, where the overlay
     * manager reads it.
     */
    public static void b() {
        Context context = a4_2.f();
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            o(context.getResources().getDimensionPixelSize(id), "prefs_status_bar_height");
        }
    }

    /**
     * Whether this app may read notifications. Without that access it opens the system screen
     * that grants it and answers false.
     */
    public static boolean l(Context context) {
        if (NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName())) {
            return true;
        }
        // Callers pass an activity or a fragment's context; a new task serves both.
        context.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return false;
    }

    /** Rejects a call of the named operation with fewer than min arguments. */
    public static void E(String operation, int min, List arguments) {
        if (arguments.size() < min) {
            throw new IllegalArgumentException(operation + " operation requires at least " + min
                    + " parameters found " + arguments.size());
        }
    }

    /** Rejects a call of the named operation with more than max arguments. */
    public static void F(int max, String operation, List arguments) {
        if (arguments.size() > max) {
            throw new IllegalArgumentException(operation + " operation requires at most " + max
                    + " parameters found " + arguments.size());
        }
    }
}
