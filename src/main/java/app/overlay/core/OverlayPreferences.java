/*
 * Stores and reads the app's settings as key and value rows through a content resolver, with one
 * static method per setting. Most getters get a Uri from h4_2.c using a leading type argument, the
 * setting's default and its key, then query it and read the "value" column of the first row. They
 * fall back to a hard-coded default when the cursor is null or empty, or when the row holds -2 for
 * an int or "unset" for a string; booleans are ints and read as true only for 1. Setters put the
 * key and value into ContentValues and pass them with the matching Uri to ContentHelper.update, so
 * a getter sees what a setter with the same key wrote. The sidebar size pairs go through b4_2
 * instead, and several methods only forward to another method under a second name.
 */
package app.overlay.core;

import android.content.Context;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.h4_2;

import kotlin.jvm.internal.Intrinsics;

import content.ContentHelper;

public abstract class OverlayPreferences {

    /**
     * Opened once, with MODE_PRIVATE, when the class is initialized, so whatever a4_2.f() returns
     * must be usable before any member of this class is first touched. The settings methods below
     * go through the content resolver, not through this field.
     */
    public static final SharedPreferences preferences = a4_2.f().getSharedPreferences("com.ixvinix.overlay_preferences", Context.MODE_PRIVATE);

    // Returns true while the flag is still set and clears it, so only the first call sees it.
    public static boolean consumeFlag(String key) {
        // The query passes the same leading 4 that every boolean read here passes, so it looks up
        // the row the same way isShowText and the other boolean getters do.
        Uri uri = h4_2.c(4, 1, key);
        // Starting at true means a null cursor or a cursor with no row counts as set. The method
        // then still writes false and returns true, so a key that has never been written reads as
        // set once.
        boolean value = true;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Only a stored 1 keeps the flag set. A stored 0, or any other int, makes the
                // method return false without writing anything.
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value")) == 1;
                cursor.close();
            }
        }
        // The clearing write happens before the return, so the next call finds the row holding
        // false and returns false. A caller that needs the flag must act on this single true
        // result.
        if (value) {
            // The clearing Uri passes false where the query passed 1, so it agrees with the value
            // written into the ContentValues below.
            Uri uriClear = h4_2.c(4, false, key);
            // Built by hand rather than through ContentHelper.valuesWithKey, using the same "key"
            // and "value" column names the readers query.
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", false);
            ContentHelper.update(uriClear, values, null, null);
            return true;
        }
        return false;
    }

    public static boolean isFeatureDisabled() {
        return false;
    }

    // The purchase flow records its verified result here; it is the state reportProUsage reads.
    public static void setUnusedFlag(boolean value) {
        // Passes the argument unchanged to setProApplicationPurchased, so the write lands under
        // prefs_pro_application_purchased with that method's Uri and values.
        setProApplicationPurchased(value);
    }

    public static void setRetiredFlag(boolean value) {
    }

    /**
     * Writes value under prefs_home_profile. Like every int setter here, it passes the same
     * leading 2 that the int getters pass, carries value both in the Uri and in the ContentValues,
     * and calls ContentHelper.update with no selection or selection arguments.
     */
    public static void setHomeProfile(final int value) {
        Uri uri = h4_2.c(2, value, "prefs_home_profile");
        // The key column is filled first and the value added after it, matching the "key" and
        // "value" columns the getters read back.
        ContentValues values = ContentHelper.valuesWithKey("key", "prefs_home_profile");
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Writes the choice under prefs_tally_sort_by. No range is checked, so any int, negative ones
     * included, is stored as given.
     */
    public static void setTallySortBy(final int value) {
        Uri uri = h4_2.c(2, value, "prefs_tally_sort_by");
        ContentValues values = ContentHelper.valuesWithKey("key", "prefs_tally_sort_by");
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Overwrites the count under prefs_times_triggered_app, which getTimesTriggeredApp reads. The
     * caller does any counting: reading 3 and passing 4 stores 4.
     */
    public static void setTimesTriggeredApp(final int value) {
        Uri uri = h4_2.c(2, value, "prefs_times_triggered_app");
        ContentValues values = ContentHelper.valuesWithKey("key", "prefs_times_triggered_app");
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Overwrites the count under prefs_times_triggered_profile, which getTimesTriggeredProfile
     * reads. The increment is the caller's job here as well.
     */
    public static void setTimesTriggeredProfile(final int value) {
        Uri uri = h4_2.c(2, value, "prefs_times_triggered_profile");
        ContentValues values = ContentHelper.valuesWithKey("key", "prefs_times_triggered_profile");
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Stored under prefs_icon_size, the key getIconSize reads; that getter returns 48 when no row
     * exists.
     */
    public static void setIconSize(final int value) {
        String key = "prefs_icon_size";
        Uri uri = h4_2.c(2, value, key);
        ContentValues values = ContentHelper.valuesWithKey("key", key);
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Pairs with getTransparency. Storing 20 reads back the same as having no row, since both
     * cases return 20.
     */
    public static void setTransparency(final int value) {
        String key = "prefs_transparency";
        Uri uri = h4_2.c(2, value, key);
        ContentValues values = ContentHelper.valuesWithKey("key", key);
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Pairs with getIconSpace, whose fallback is 15.
     */
    public static void setIconSpace(final int value) {
        String key = "prefs_icon_space";
        Uri uri = h4_2.c(2, value, key);
        ContentValues values = ContentHelper.valuesWithKey("key", key);
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Pairs with getIconColor. The int is stored as given, so a negative color int is kept as it
     * is.
     */
    public static void setIconColor(final int value) {
        String key = "prefs_icon_color";
        Uri uri = h4_2.c(2, value, key);
        ContentValues values = ContentHelper.valuesWithKey("key", key);
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Writes prefs_sort_by, a key separate from the prefs_tally_sort_by key that setTallySortBy
     * writes.
     */
    public static void setSortBy(final int value) {
        String key = "prefs_sort_by";
        Uri uri = h4_2.c(2, value, key);
        ContentValues values = ContentHelper.valuesWithKey("key", key);
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Pairs with getOpenAppCount, which returns 0 when no row exists. The stored count is
     * replaced, not added to.
     */
    public static void setOpenAppCount(final int value) {
        String key = "prefs_open_app_count";
        Uri uri = h4_2.c(2, value, key);
        ContentValues values = ContentHelper.valuesWithKey("key", key);
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Writes prefs_in_funnel_profile using the int setter pattern described on setHomeProfile.
     */
    public static void setInFunnelProfile(final int value) {
        Uri uri = h4_2.c(2, value, "prefs_in_funnel_profile");
        ContentValues values = ContentHelper.valuesWithKey("key", "prefs_in_funnel_profile");
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Also reached through setCloseAreaOverlayId. getCloseProfileId reads the value back and
     * treats a stored -1 and a stored -2 alike as -1.
     */
    public static void setCloseProfileId(final int value) {
        Uri uri = h4_2.c(2, value, "prefs_close_profile_id");
        ContentValues values = ContentHelper.valuesWithKey("key", "prefs_close_profile_id");
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Returns the stored string, or null when the cursor is null, has no row, or the row holds
     * null or "unset". A stored "unset" comes back as null, while "img.png" comes back as
     * "img.png".
     */
    public static String getImagePath() {
        String key = "prefs_image_path";
        // Leading argument 1 is the one every string read and write here passes, with the default,
        // null in this case, as the second argument.
        Uri uri = h4_2.c(1, null, key);
        String value = null;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                // The null comparison leaves null as null, so in effect only the literal "unset"
                // is replaced by null.
                if (Intrinsics.areEqual(value, "unset") || Intrinsics.areEqual(value, null))
                    value = null;
                cursor.close();
            }
        }

        return value;
    }

    /**
     * Pairs with getImagePath. Passing "unset" is stored as given but reads back as null, the same
     * as no row at all.
     */
    public static void setImagePath(final String value) {
        String key = "prefs_image_path";
        Uri uri = h4_2.c(1, value, key);
        ContentValues values = ContentHelper.valuesOf("key", key, "value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Pairs with getClickAction. A null value is passed on both in the Uri and in the values, and
     * reads back as null.
     */
    public static void setClickAction(final String value) {
        String key = "prefs_click_action";
        Uri uri = h4_2.c(1, value, key);
        ContentValues values = ContentHelper.valuesOf("key", key, "value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Pairs with getTimerProfile and, through it, getTimerTime; both of those return -1 when no
     * profile is stored.
     */
    public static void setTimerProfile(final int value) {
        Uri uri = h4_2.c(2, value, "prefs_timer_profile");
        ContentValues values = ContentHelper.valuesWithKey("key", "prefs_timer_profile");
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Also reached through setProfileId, so both names write the same prefs_youtube_profile row.
     */
    public static void setYoutubeProfile(final int value) {
        Uri uri = h4_2.c(2, value, "prefs_youtube_profile");
        ContentValues values = ContentHelper.valuesWithKey("key", "prefs_youtube_profile");
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Boolean setter: it passes the leading 4 shared with the boolean getters and puts the boolean
     * itself into the ContentValues.
     */
    public static void setMinimizerStarMinimized(final boolean value) {
        String key = "prefs_minimizer_star_minimized";
        Uri uri = h4_2.c(4, value, key);
        ContentValues values = ContentHelper.valuesWithKey("key", key);
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Pairs with getTileProfile, whose fallback is -1.
     */
    public static void setTileProfile(final int value) {
        Uri uri = h4_2.c(2, value, "prefs_tile_profile");
        ContentValues values = ContentHelper.valuesWithKey("key", "prefs_tile_profile");
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Stores the time text exactly as given under prefs_first_open_time. getFirstOpenTime returns
     * it, or null when no row exists or the row holds "unset".
     */
    public static void setFirstOpenTime(final String time) {
        String key = "prefs_first_open_time";
        Uri uri = h4_2.c(1, time, key);
        ContentValues values = ContentHelper.valuesOf("key", key, "value", time);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Writes whether the pro application is installed, under its own key, separate from the
     * purchased key that setProApplicationPurchased writes.
     */
    public static void setProApplicationInstalled(final boolean isIt) {
        String key = "prefs_pro_application_installed";
        Uri uri = h4_2.c(4, isIt, key);
        ContentValues values = ContentHelper.valuesWithKey("key", key);
        values.put("value", isIt);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Also reached through setUnusedFlag; both write prefs_pro_application_purchased.
     */
    public static void setProApplicationPurchased(final boolean isPurchased) {
        String key = "prefs_pro_application_purchased";
        Uri uri = h4_2.c(4, isPurchased, key);
        ContentValues values = ContentHelper.valuesWithKey("key", key);
        values.put("value", isPurchased);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Pairs with getStoredOrientation and its alias getScreenOrientation, which return -1 when no
     * row exists or the row holds -2.
     */
    public static void setStoredOrientation(final int orientation) {
        String key = "prefs_screen_stored_orientation";
        Uri uri = h4_2.c(2, orientation, key);
        ContentValues values = ContentHelper.valuesWithKey("key", key);
        values.put("value", orientation);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Only ever writes true. No method in this class writes false under prefs_complete_onboarding.
     */
    public static void setCompleteOnboarding() {
        String key = "prefs_complete_onboarding";
        Uri uri = h4_2.c(4, true, key);
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", true);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Writes true under prefs_dont_kill_my_app_v2, which isDontKillMyAppChecked reads. After this
     * call that check returns true as long as the row holds 1.
     */
    public static void setDontKillMyApp() {
        String key = "prefs_dont_kill_my_app_v2";
        Uri uri = h4_2.c(4, true, key);
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", true);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Needs at least two elements: size[0] goes to prefs_sidebar_height and size[1] to
     * prefs_sidebar_top, the order getSidebarSize returns. A one-element array writes the height
     * and then throws ArrayIndexOutOfBoundsException, leaving the top unchanged.
     */
    public static void setSidebarSize(final int[] size) {
        b4_2.o(size[0], "prefs_sidebar_height");
        b4_2.o(size[1], "prefs_sidebar_top");
    }

    /**
     * Landscape counterpart using the _land keys. getSidebarSizeLandscape returns them in the same
     * order, height first, then top.
     */
    public static void setSidebarSizeLandscape(final int[] size) {
        b4_2.o(size[0], "prefs_sidebar_height_land");
        b4_2.o(size[1], "prefs_sidebar_top_land");
    }

    /**
     * Stores the animation name using the string setter pattern, with leading argument 1 and
     * ContentHelper.valuesOf.
     */
    public static void setOverlayAnimation(final String value) {
        String key = "prefs_overlay_animation";
        Uri uri = h4_2.c(1, value, key);
        ContentValues values = ContentHelper.valuesOf("key", key, "value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * True only when a row exists and holds 1. A null cursor or a missing row keeps the starting
     * false, and the Uri gets the int 0 as its default argument.
     */
    public static boolean hasShownAppsTooltip() {
        String key = "prefs_shown_apps_tooltip_v3";
        Uri uri = h4_2.c(4, 0, key);
        boolean value = false;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value")) == 1;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Pairs with isShowText. That getter reads no row as true, so false only takes effect once it
     * has been written here.
     */
    public static void setShowText(final boolean showText) {
        String key = "prefs_show_text";
        Uri uri = h4_2.c(4, showText, key);
        ContentValues values = ContentHelper.valuesWithKey("key", key);
        values.put("value", showText);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Pairs with isTimeFont, which reads no row as false.
     */
    public static void setTimeFont(final boolean value) {
        String key = "prefs_time_font";
        Uri uri = h4_2.c(4, value, key);
        ContentValues values = ContentHelper.valuesWithKey("key", key);
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Clears the first-run flag by writing false under prefs_first_application_run_6.
     * isFirstApplicationRun returns true before any write and false after this one.
     */
    public static void setFirstApplicationRun() {
        String key = "prefs_first_application_run_6";
        Uri uri = h4_2.c(4, false, key);
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", false);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Pairs with getDefaultTab, which returns null when no row exists or the row holds "unset".
     */
    public static void setDefaultTab(final String value) {
        String key = "prefs_default_tab";
        Uri uri = h4_2.c(1, value, key);
        ContentValues values = ContentHelper.valuesOf("key", key, "value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Pairs with getMenuRateStatus, whose fallback is 0.
     */
    public static void setMenuRateStatus(final int value) {
        String key = "prefs_menu_rate_status";
        Uri uri = h4_2.c(2, value, key);
        ContentValues values = ContentHelper.valuesWithKey("key", key);
        values.put("value", value);
        ContentHelper.update(uri, values, null, null);
    }

    /**
     * Returns -1 when nothing is stored or the row holds -2 or -1. Any other int, 0 included, is
     * returned as stored, so a stored 5 gives 5.
     */
    public static int getCloseProfileId() {
        String key = "prefs_close_profile_id";
        Uri uri = h4_2.c(2, -1, key);
        int value = -1;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                // Both -2 and -1 collapse to -1, so callers only need to test for -1.
                if (value == -2 || value == -1)
                    value = -1;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fallback is 0, and a stored -2 also reads as 0. Other ints pass through unchanged, so a
     * stored -3 stays -3.
     */
    public static int getCornerRadius() {
        String key = "prefs_corner_radius";
        Uri uri = h4_2.c(2, 0, key);
        int value = 0;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fallback is -1, and a stored -2 also reads as -1. A color int of -2 can therefore never be
     * returned from this key.
     */
    public static int getDragAreaButtonColor() {
        String key = "prefs_drag_area_button_color";
        Uri uri = h4_2.c(2, -1, key);
        int value = -1;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == -1)
                    value = -1;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Same rule as getImagePath: no row, a null value or "unset" all give null.
     */
    public static String getGlobalMinimizerIcon() {
        String key = "prefs_global_minimizer_icon";
        Uri uri = h4_2.c(1, null, key);
        String value = null;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                if (Intrinsics.areEqual(value, "unset") || Intrinsics.areEqual(value, null))
                    value = null;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Falls back to the text "prefs_language_english" when no row exists or the row holds "unset".
     * A stored null is returned as null, since only those two strings are replaced.
     */
    public static String getLanguage() {
        String key = "prefs_language";
        Uri uri = h4_2.c(1, "prefs_language_english", key);
        String value = "prefs_language_english";
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                if (Intrinsics.areEqual(value, "unset") || Intrinsics.areEqual(value, "prefs_language_english"))
                    value = "prefs_language_english";
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Maps the stored orientation text to 1 for vertical, 2 for horizontal and 0 for anything
     * else. The 0 case covers the both text, "unset", a null value and a missing row; a stored
     * vertical text gives 1.
     */
    public static int getSidebarOrientation() {
        // The default is the text of a string resource, and later comparisons resolve the
        // resources again, so stored values must match that resource text exactly.
        String orientation = a4_2.f().getString(R.string.prefs_key_orientation_both);
        String key = "prefs_sidebar_orientation";
        Uri uri = h4_2.c(1, orientation, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                orientation = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                if (Intrinsics.areEqual(orientation, "unset") || Intrinsics.areEqual(orientation, a4_2.f().getString(R.string.prefs_key_orientation_both)))
                    orientation = a4_2.f().getString(R.string.prefs_key_orientation_both);
                cursor.close();
            }
        }
        // Vertical is tested first. A value matching neither resource text, the both text
        // included, falls through to 0.
        if (Intrinsics.areEqual(orientation, a4_2.f().getString(R.string.prefs_key_orientation_vertical))) {
            return 1;
        } else if (Intrinsics.areEqual(orientation, a4_2.f().getString(R.string.prefs_key_orientation_horizontal))) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Fallback is 0 for no row or a stored -2. After setOpenAppCount(7), this returns 7.
     */
    public static int getOpenAppCount() {
        String key = "prefs_open_app_count";
        Uri uri = h4_2.c(2, 0, key);
        int value = 0;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fallback is 0 for no row or a stored -2. Every other stored int, -1 included, is returned
     * unchanged.
     */
    public static int getMenuRateStatus() {
        String key = "prefs_menu_rate_status";
        Uri uri = h4_2.c(2, 0, key);
        int value = 0;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * -1 means no tile profile is set, and a stored -2 is folded into that -1.
     */
    public static int getTileProfile() {
        String key = "prefs_tile_profile";
        Uri uri = h4_2.c(2, -1, key);
        int value = -1;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == -1)
                    value = -1;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Also reached through getTimerTime. Returns -1 when no row exists or the row holds -2.
     */
    public static int getTimerProfile() {
        String key = "prefs_timer_profile";
        Uri uri = h4_2.c(2, -1, key);
        int value = -1;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == -1)
                    value = -1;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Returns height and then top, the order setSidebarSize writes them. The values come straight
     * from b4_2.h, with no fallback applied in this method.
     */
    public static int[] getSidebarSize() {
        return new int[]{
                b4_2.h("prefs_sidebar_height"),
                b4_2.h("prefs_sidebar_top")
        };
    }

    /**
     * Landscape counterpart of getSidebarSize, reading the _land keys in the same order.
     */
    public static int[] getSidebarSizeLandscape() {
        return new int[]{b4_2.h("prefs_sidebar_height_land"), b4_2.h("prefs_sidebar_top_land")};
    }

    /**
     * Starts from 1, so a null cursor or a missing row reads as true. Once a row exists, only a
     * stored 1 is true, so a stored 0 or -2 reads as false.
     */
    public static boolean isShowText() {
        int value = 1;
        String key = "prefs_show_text";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * True until a row under prefs_first_application_run_6 holds something other than 1;
     * setFirstApplicationRun writes false there.
     */
    public static boolean isFirstApplicationRun() {
        int value = 1;
        String key = "prefs_first_application_run_6";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * Returns 1 when no row exists or the row holds 1, and 0 for any other stored int, so the
     * result is only 0 or 1. A stored 2 gives 0.
     */
    public static int getHoursFormat() {
        int value = 1;
        String key = "prefs_hours_format";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        if (value == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Reduces the stored int to 1 or 0 the same way getHoursFormat does, with no row reading as 1.
     */
    public static int getTemperatureUnit() {
        int value = 1;
        String key = "prefs_temperature_unit";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        if (value == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Starts from 0, so no row reads as false and only a stored 1 is true. isSidebarConfig
     * forwards here.
     */
    public static boolean isSidebarConfigurable() {
        int value = 0;
        String key = "prefs_sidebar_config";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * False unless a row under prefs_appturbo_promotion holds 1.
     */
    public static boolean isAppTurboPromotion() {
        int value = 0;
        String key = "prefs_appturbo_promotion";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * False unless a row under prefs_seen_rate_dialog holds 1.
     */
    public static boolean hasSeenRateDialog() {
        int value = 0;
        String key = "prefs_seen_rate_dialog";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as false; only a stored 1 turns press-to-toggle on.
     */
    public static boolean isPressToToggle() {
        int value = 0;
        String key = "prefs_press_to_toggle";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as true. Once written, any value other than 1 reads as false.
     */
    public static boolean isVolumeMedia() {
        int value = 1;
        String key = "prefs_volume_media";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * Same default and rule as isVolumeMedia, for the prefs_volume_ring key.
     */
    public static boolean isVolumeRing() {
        int value = 1;
        String key = "prefs_volume_ring";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * Same default and rule as isVolumeMedia, for the prefs_volume_alarm key.
     */
    public static boolean isVolumeAlarm() {
        int value = 1;
        String key = "prefs_volume_alarm";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as false. setTimeFont writes this key, and writing true makes this return true.
     */
    public static boolean isTimeFont() {
        int value = 0;
        String key = "prefs_time_font";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as true; any stored value other than 1 reads as false.
     */
    public static boolean isSystemPower() {
        int value = 1;
        String key = "prefs_system_power";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as false; only a stored 1 is true.
     */
    public static boolean isBrowserLocation() {
        int value = 0;
        String key = "prefs_browser_location";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as false; only a stored 1 is true.
     */
    public static boolean isBrowserNavBar() {
        int value = 0;
        String key = "prefs_browser_nav_bar";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as false; only a stored 1 is true.
     */
    public static boolean isBrowserSaveSession() {
        int value = 0;
        String key = "prefs_browser_save_session";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * Unlike the other browser flags, no row reads as true here, so the address shows until a
     * non-1 value is stored.
     */
    public static boolean isBrowserShowAddress() {
        int value = 1;
        String key = "prefs_browser_show_address";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as false; only a stored 1 is true.
     */
    public static boolean isBrowserTabs() {
        int value = 0;
        String key = "prefs_browser_tabs";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as false; only a stored 1 is true.
     */
    public static boolean isBrowserStartDesk() {
        int value = 0;
        String key = "prefs_browser_start_desk";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as true; any stored value other than 1 reads as false.
     */
    public static boolean isLauncherMinimize() {
        int value = 1;
        String key = "prefs_launcher_minimize";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as true; any stored value other than 1 reads as false.
     */
    public static boolean isVideoFullscreen() {
        int value = 1;
        String key = "prefs_video_fullscreen";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as true; any stored value other than 1 reads as false.
     */
    public static boolean isFilterHideAttached() {
        int value = 1;
        String key = "prefs_filter_hide_attached";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * The back, home and recent flags each default to true and are read under separate keys, so
     * turning one off leaves the other two unchanged.
     */
    public static boolean isNavigationBack() {
        int value = 1;
        String key = "prefs_navigation_back";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * Same default and rule as isNavigationBack, for the home key.
     */
    public static boolean isNavigationHome() {
        int value = 1;
        String key = "prefs_navigation_home";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * Same default and rule as isNavigationBack, for the recent key.
     */
    public static boolean isNavigationRecent() {
        int value = 1;
        String key = "prefs_navigation_recent";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 1)
                    value = 1;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as false; only a stored 1 switches to two columns.
     */
    public static boolean isSidebar2Columns() {
        int value = 0;
        String key = "prefs_sidebar_2_columns";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as false. isSidebarEnabled forwards here, so both names give the same answer.
     */
    public static boolean isSidebarState() {
        int value = 0;
        String key = "prefs_sidebar_state";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * No row reads as false; only a stored 1 is true.
     */
    public static boolean isSidebarStackBottom() {
        int value = 0;
        String key = "prefs_sidebar_stack_bottom";
        Uri uri = h4_2.c(4, value, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value == 1;
    }

    /**
     * Fallback is 0 for no row or a stored -2; other widths are returned unchanged.
     */
    public static int getStrokeWidth() {
        String key = "prefs_stroke_width";
        Uri uri = h4_2.c(2, 0, key);
        int value = 0;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value;
    }


    /**
     * Fallback is 20 for no row or a stored -2. After setTransparency(35), this returns 35.
     */
    public static int getTransparency() {
        String key = "prefs_transparency";
        Uri uri = h4_2.c(2, 20, key);
        int value = 20;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == 20)
                    value = 20;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fallback is -1 for no row or a stored -2. getScreenOrientation forwards here.
     */
    public static int getStoredOrientation() {
        String key = "prefs_screen_stored_orientation";
        Uri uri = h4_2.c(2, -1, key);
        int value = -1;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == -1)
                    value = -1;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fallback is 0 for no row or a stored -2. This key is separate from the prefs_stroke_width
     * key that getStrokeWidth reads.
     */
    public static int getTextStrokeWidth() {
        String key = "prefs_text_stroke_width";
        Uri uri = h4_2.c(2, 0, key);
        int value = 0;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fallback is 48 for no row or a stored -2; setIconSize writes this key.
     */
    public static int getIconSize() {
        String key = "prefs_icon_size";
        Uri uri = h4_2.c(2, 48, key);
        int value = 48;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == 48)
                    value = 48;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Same fallback of 48 as getIconSize, but under its own key, so changing the icon size does
     * not change this one.
     */
    public static int getSidebarIconSize() {
        String key = "prefs_sidebar_icon_size";
        Uri uri = h4_2.c(2, 48, key);
        int value = 48;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == 48)
                    value = 48;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fallback is 15 for no row or a stored -2; setIconSpace writes this key.
     */
    public static int getIconSpace() {
        String key = "prefs_icon_space";
        Uri uri = h4_2.c(2, 15, key);
        int value = 15;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == 15)
                    value = 15;
                cursor.close();
            }
        }
        return value;
    }


    /**
     * Fallback is -1 for no row or a stored -2.
     */
    public static int getSidebarTextColor() {
        String key = "prefs_sidebar_text_color";
        Uri uri = h4_2.c(2, -1, key);
        int value = -1;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == -1)
                    value = -1;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fallback is -1 for no row or a stored -2.
     */
    public static int getOverlayButtonsColor() {
        String key = "prefs_overlay_buttons_color";
        Uri uri = h4_2.c(2, -1, key);
        int value = -1;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == -1)
                    value = -1;
                cursor.close();
            }
        }
        return value;

    }

    /**
     * Returns the hard-coded default color int both when no row exists and when the row holds -2;
     * setIconColor writes this key.
     */
    public static int getIconColor() {
        String key = "prefs_icon_color";
        Uri uri = h4_2.c(2, -10053172, key);
        int value = -10053172;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == -10053172)
                    value = -10053172;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fallback is 0 for no row or a stored -2.
     */
    public static int getStrokeColor() {
        String key = "prefs_stroke_color";
        Uri uri = h4_2.c(2, 0, key);
        int value = 0;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fallback is 0 for no row or a stored -2, read under a key separate from getStrokeColor's.
     */
    public static int getTextStrokeColor() {
        String key = "prefs_text_stroke_color";
        Uri uri = h4_2.c(2, 0, key);
        int value = 0;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fallback is 0 for no row or a stored -2, so a fresh install starts counting from 0.
     */
    public static int getTimesTriggeredApp() {
        String key = "prefs_times_triggered_app";
        Uri uri = h4_2.c(2, 0, key);
        int value = 0;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fallback is 0 for no row or a stored -2, read under a key separate from
     * getTimesTriggeredApp's.
     */
    public static int getTimesTriggeredProfile() {
        String key = "prefs_times_triggered_profile";
        Uri uri = h4_2.c(2, 0, key);
        int value = 0;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == 0)
                    value = 0;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fallback is -1 when no width is stored or the row holds -2.
     */
    public static int getScreenWidth() {
        String key = "prefs_screen_width";
        Uri uri = h4_2.c(2, -1, key);
        int value = -1;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == -1)
                    value = -1;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Fallback is -1 when no height is stored or the row holds -2.
     */
    public static int getScreenHeight() {
        String key = "prefs_screen_height";
        Uri uri = h4_2.c(2, -1, key);
        int value = -1;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                if (value == -2 || value == -1)
                    value = -1;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * The setting is stored as text and returned as an int. No row or "unset" gives "3" and so 3,
     * while a stored "1" gives 1.
     */
    public static int getAllowMovePolicy() {
        String key = "prefs_allow_move_policy";
        Uri uri = h4_2.c(1, "3", key);
        String value = "3";
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                if (Intrinsics.areEqual(value, "unset") || Intrinsics.areEqual(value, "3"))
                    value = "3";
                cursor.close();
            }
        }
        // A row holding null passes the "unset" test unchanged and then fails here with a
        // NullPointerException rather than falling back to 3.
        Intrinsics.checkNotNull(value);
        // Integer.valueOf parses decimal text and unboxes it to int. Text that is not a decimal
        // integer, such as "abc", throws NumberFormatException to the caller.
        return Integer.valueOf(value);
    }

    /**
     * Reads the interval as text and returns it as an int, falling back to 0 for a missing row or
     * "unset".
     */
    public static int getAutoRefreshInterval() {
        String key = "prefs_auto_refresh";
        Uri uri = h4_2.c(1, "0", key);
        String value = "0";
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                if (Intrinsics.areEqual(value, "unset") || Intrinsics.areEqual(value, "0"))
                    value = "0";
                cursor.close();
            }
        }
        // Null or zero-length text skips parsing and returns 0.
        if (value != null && value.length() != 0) {
            try {
                // Text that parses gives its value, so "30" gives 30; text such as "x" is caught
                // below and also gives 0.
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                // not a decimal int, fall back to 0
            }
        }
        return 0;
    }

    /**
     * Returns null when no row exists or the row holds null or "unset"; setClickAction writes this
     * key.
     */
    public static String getClickAction() {
        String key = "prefs_click_action";
        Uri uri = h4_2.c(1, null, key);
        String value = null;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                if (Intrinsics.areEqual(value, "unset") || Intrinsics.areEqual(value, null))
                    value = null;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Returns null when no row exists or the row holds null or "unset"; setDefaultTab writes this
     * key.
     */
    public static String getDefaultTab() {
        String key = "prefs_default_tab";
        Uri uri = h4_2.c(1, null, key);
        String value = null;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                if (Intrinsics.areEqual(value, "unset") || Intrinsics.areEqual(value, null))
                    value = null;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Returns null when no row exists or the row holds null or "unset".
     */
    public static String getTextValue() {
        String key = "prefs_text_value";
        Uri uri = h4_2.c(1, null, key);
        String value = null;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                if (Intrinsics.areEqual(value, "unset") || Intrinsics.areEqual(value, null))
                    value = null;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Returns 1 only when the stored text equals the right-position resource text. Left, "unset",
     * a null value, a missing row and any other text all give 0.
     */
    public static int getSidebarPosition() {
        String position = a4_2.f().getString(R.string.prefs_key_sidebar_position_left);
        String key = "prefs_sidebar_position";
        Uri uri = h4_2.c(1, position, key);
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                position = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                if (Intrinsics.areEqual(position, "unset") || Intrinsics.areEqual(position, a4_2.f().getString(R.string.prefs_key_sidebar_position_left)))
                    position = a4_2.f().getString(R.string.prefs_key_sidebar_position_left);
                cursor.close();
            }
        }

        // Only right is tested, so a new position value would fall into 0, the same as left.
        return (Intrinsics.areEqual(position, a4_2.f().getString(R.string.prefs_key_sidebar_position_right)) ? 1 : 0);
    }

    /**
     * Returns null when no row exists or the row holds null or "unset".
     */
    public static String getTimerRingtone() {
        String key = "prefs_timer_ringtone";
        Uri uri = h4_2.c(1, null, key);
        String value = null;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                if (Intrinsics.areEqual(value, "unset") || Intrinsics.areEqual(value, null))
                    value = null;
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Falls back to the hard-coded address when no row exists or the row holds "unset". A stored
     * null is returned as null.
     */
    public static String getBrowserUrl() {
        String key = "prefs_browser_url";
        Uri uri = h4_2.c(1, "https://google.com", key);
        String value = "https://google.com";
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                if (Intrinsics.areEqual(value, "unset") || Intrinsics.areEqual(value, "https://google.com"))
                    value = "https://google.com";
                cursor.close();
            }
        }

        return value;
    }


    /**
     * Returns the text stored by setFirstOpenTime, or null when no row exists or the row holds
     * "unset".
     */
    public static String getFirstOpenTime() {
        String key = "prefs_first_open_time";
        Uri uri = h4_2.c(1, null, key);
        String value = null;
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
                if (Intrinsics.areEqual(value, "unset") || Intrinsics.areEqual(value, null))
                    value = null;
                cursor.close();
            }
        }
        return value;
    }

    // The stored int under key; fallback when the row is missing or holds the provider's -2.
    private static int readInt(String key, int fallback) {
        // Only the -2 result from b4_2.h is replaced. Every other int, including -1 and 0, is
        // returned as it is: with fallback 10, a -2 gives 10 and a 0 gives 0.
        int value = b4_2.h(key);
        return value == -2 ? fallback : value;
    }

    // The stored boolean under key, with the given default for an unset key.
    private static boolean readBoolean(String key, boolean fallback) {
        // Unlike the individual getters, this closes the cursor whenever one is returned, empty or
        // not. A row counts as true only when it holds 1.
        boolean value = fallback;
        // The fallback boolean is passed to h4_2.c as the default argument, the way the other
        // getters pass their starting value.
        Cursor cursor = a4_2.f().getContentResolver().query(h4_2.c(4, fallback, key), null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                value = cursor.getInt(cursor.getColumnIndexOrThrow("value")) == 1;
            }
            cursor.close();
        }
        return value;
    }

    // The close area's overlay row is kept under the close profile id key; -1 when none is saved.
    public static int getCloseAreaOverlayId() {
        return getCloseProfileId();
    }

    public static void setCloseAreaOverlayId(final int value) {
        // Writes through setCloseProfileId, the same row that getCloseAreaOverlayId reads back.
        setCloseProfileId(value);
    }

    // The profile HandleURLActivity opens shared links with.
    public static void setProfileId(final int value) {
        // Delegates to setYoutubeProfile, so the id is stored under prefs_youtube_profile.
        setYoutubeProfile(value);
    }

    public static boolean isSidebarConfig() {
        // Alias: reads the same key, with the same default of false, as isSidebarConfigurable.
        return isSidebarConfigurable();
    }

    public static boolean isSidebarEnabled() {
        // Alias: reads the same key, with the same default of false, as isSidebarState.
        return isSidebarState();
    }

    public static int getScreenOrientation() {
        // Alias of getStoredOrientation, so it returns -1 when no orientation is stored.
        return getStoredOrientation();
    }

    public static boolean isDontKillMyAppChecked() {
        // Reads the key that setDontKillMyApp writes. It is false until that method has run and
        // true while the row holds 1.
        return readBoolean("prefs_dont_kill_my_app_v2", false);
    }

    public static boolean isGLabelsClicked() {
        // False unless a row under prefs_glabels_clicked holds 1.
        return readBoolean("prefs_glabels_clicked", false);
    }

    // The timer start (start type 7) names the timer profile under this name; -1 when none is set.
    public static int getTimerTime() {
        // Returns the same value as getTimerProfile: -1 when no row exists or the row holds -2.
        return getTimerProfile();
    }
}
