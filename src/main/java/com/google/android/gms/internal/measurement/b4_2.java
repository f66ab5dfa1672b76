package com.google.android.gms.internal.measurement;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.bumptech.glide.Glide;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.shortcut.ShortcutLaunchActivity;

import app.model.AppItem;
import app.model.item.BitmapIconCallback;
import app.overlay.tasks.OverlayUtils;

import kotlin.jvm.functions.Function1;

/**
 * Screen size, integer settings and permission helpers shared by the overlay, sidebar and trigger
 * screens.
 */
public final class b4_2 {
    /** The icon of the profile shortcut being made; BitmapIconCallback sets it before f or g. */
    public static Drawable c;

    private b4_2() {
    }

    /**
     * Makes a launcher shortcut that runs the profile: pinned to the home screen, or (dynamic) one
     * of the app's own shortcuts. The icon is the profile's, loaded first (see BitmapIconCallback).
     */
    public static void s(AppItem profile, boolean dynamic) {
        Context context = a4_2.f();
        BitmapIconCallback callback = new BitmapIconCallback(profile, !dynamic);
        String iconPackage = TextUtils.isEmpty(profile.eventExtraDataIconPackage) ? profile.appPackage : profile.eventExtraDataIconPackage;
        if (profile.icon != null) {
            callback.onBitmapLoaded(OverlayUtils.getBitmapFromDrawable(profile.icon));
        } else if (!TextUtils.isEmpty(iconPackage)) {
            Glide.with(context).asBitmap().load(iconPackage).into(callback);
        } else {
            callback.onBitmapLoaded(OverlayUtils.getBitmapFromDrawable(ContextCompat.getDrawable(context, R.drawable.app_icon)));
        }
    }

    /** Asks the launcher to pin the profile's shortcut. */
    public static void f(AppItem profile) {
        Context context = a4_2.f();
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            ShortcutManagerCompat.requestPinShortcut(context, profileShortcut(context, String.valueOf(profile.id), profile.title), null);
        }
    }

    /** Adds the profile's shortcut to the app's dynamic shortcuts. */
    public static void g(String profileId, String title) {
        Context context = a4_2.f();
        ShortcutManagerCompat.pushDynamicShortcut(context, profileShortcut(context, profileId, title));
    }

    // The same launch intent ShortcutCreateLauncherActivity hands to launchers: the id as text, and
    // action 2, the service's default for a profile trigger.
    private static ShortcutInfoCompat profileShortcut(Context context, String profileId, String title) {
        Intent intent = new Intent(context, ShortcutLaunchActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ID", profileId)
                .putExtra("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ACTION", 2);
        String label = TextUtils.isEmpty(title) ? context.getString(R.string.application_name) : title;
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, "profile_" + profileId)
                .setShortLabel(label)
                .setIntent(intent);
        if (c != null) {
            builder.setIcon(IconCompat.createWithBitmap(OverlayUtils.getBitmapFromDrawable(c)));
        }
        return builder.build();
    }

    /**
     * The rating dialog's feedback choice (menu rate status 2): a mail to the developer, as the
     * settings' feedback entry writes it.
     */
    public static void k() {
        Context context = a4_2.f();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, "Overlays feedback")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // No mail app: nothing to hand the feedback to.
        }
    }

    /**
     * Runs a DAO's block on a database connection, in a transaction when asked, off the main
     * thread, and returns the block's result (as Room's DBUtil.performBlocking).
     */
    public static Object m(k2.f0_2 database, boolean readOnly, boolean inTransaction, final Function1 block) {
        return database.performBlocking(readOnly, inTransaction, block::invoke);
    }

    /** After a migration, drops the sync triggers of full-text tables (as Room's generated code). */
    public static void d(sqlite.DatabaseConnection connection) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(connection.db);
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
