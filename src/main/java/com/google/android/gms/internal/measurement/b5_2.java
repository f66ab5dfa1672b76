package com.google.android.gms.internal.measurement;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvinix.overlay.R;

import java.util.ArrayList;
import java.util.Collection;

import app.dialogs.IconPickerDialog;
import app.dialogs.SelectionCallback;
import app.fragments.IconPackFragment;
import app.fragments.IconPickListener;
import app.model.ScreenIcon;
import app.overlay.tasks.OverlayUtils;
import database.DatabaseHelper;
import dialogs.IconPickerListener;

/**
 * Confirmation dialogs, the icon-source chooser and resource closing shared by the settings and
 * trigger screens, and the rows of the per-profile app blacklist.
 */
public final class b5_2 {
    private b5_2() {
    }

    /**
     * The blacklist rows of a profile (all rows for -1). application_package holds
     * "package<<<@>>>activity", as BlacklistDialog writes it; profile_name holds the app's name.
     */
    public static ArrayList<ScreenIcon> blacklistRows(int profileId) {
        ArrayList<ScreenIcon> rows = new ArrayList<>();
        Cursor cursor = profileId == -1
                ? DatabaseHelper.database.query("blacklist", null, null, null, null, null, "id ASC")
                : DatabaseHelper.database.query("blacklist", null, "profile_id = ?",
                        new String[]{String.valueOf(profileId)}, null, null, "id ASC");
        try {
            while (cursor.moveToNext()) {
                ScreenIcon row = new ScreenIcon();
                row.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                row.profileId = cursor.getInt(cursor.getColumnIndexOrThrow("profile_id"));
                row.text = cursor.getString(cursor.getColumnIndexOrThrow("profile_name"));
                row.label = row.text;
                String app = cursor.getString(cursor.getColumnIndexOrThrow("application_package"));
                String[] parts = app == null ? new String[]{""} : app.split("<<<@>>>", 2);
                row.packageName = parts[0];
                row.activityName = parts.length > 1 ? parts[1] : null;
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** Deletes the blacklist rows of the given profiles (a deleted profile, or a cleared list). */
    public static void deleteBlacklistRows(Collection<?> profileIds) {
        for (Object id : profileIds) {
            DatabaseHelper.database.delete("blacklist", "profile_id = ?", new String[]{String.valueOf(id)});
        }
    }

    /** Stores a blacklist row (an imported profile's entry) and returns its id. */
    public static long insertBlacklistRow(ScreenIcon row) {
        ContentValues values = new ContentValues();
        values.put("profile_id", row.profileId);
        values.put("profile_name", row.text != null ? row.text : row.label);
        values.put("application_icon", OverlayUtils.iconToBytes(row.icon));
        values.put("application_package", row.activityName != null
                ? row.packageName + "<<<@>>>" + row.activityName : row.packageName);
        return DatabaseHelper.database.insert("blacklist", null, values);
    }

    /**
     * Shows a message with a positive button that runs listener and, when negative is given, a
     * button that only dismisses. The shown dialog is returned so a caller can close it later.
     */
    public static AlertDialog p(Context context, String message, String positive, String negative,
                                DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, listener);
        if (negative != null) {
            builder.setNegativeButton(negative, null);
        }
        return builder.show();
    }

    /**
     * The icon-source chooser: an app's icon (callback: a SelectionCallback, or the global
     * minimizer's IconPickerListener) and, when full, an image from the gallery (if a fragment
     * takes the result, as request 100) and an icon pack's icon (packListener).
     */
    public static void showIconSourceChooser(boolean full, FragmentActivity activity, Fragment fragment,
                         Object callback, IconPickListener packListener) {
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<Integer> sources = new ArrayList<>();
        if (full && fragment != null) {
            labels.add(activity.getString(R.string.profiles_dialog_icon_source_gallery));
            sources.add(0);
        }
        labels.add(activity.getString(R.string.profiles_dialog_icon_source_select_icon));
        sources.add(1);
        if (full) {
            labels.add(activity.getString(R.string.profiles_dialog_icon_source_packs));
            sources.add(2);
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.profiles_dialog_icon_source)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    switch (sources.get(which)) {
                        case 0:
                            fragment.startActivityForResult(new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
                            break;
                        case 1: {
                            IconPickerDialog picker = new IconPickerDialog();
                            picker.callback = callback instanceof SelectionCallback
                                    ? (SelectionCallback) callback
                                    : new SelectionCallback() {
                                        // The global minimizer stores the chosen app's package.
                                        @Override
                                        public void onIconSelected(String value) {
                                            ((IconPickerListener) callback).saveGlobalMinimizerIcon(value);
                                        }

                                        @Override
                                        public void onCancelled() {
                                            ((IconPickerListener) callback).onIconPickCanceled();
                                        }
                                    };
                            picker.show(activity.getSupportFragmentManager(), "icon");
                            break;
                        }
                        default: {
                            IconPackFragment sheet = new IconPackFragment();
                            sheet.iconsAdapter = packListener;
                            sheet.show(activity.getSupportFragmentManager(), "icon pack");
                        }
                    }
                })
                .show();
    }

    /** The rows the connection's last statement changed, as Room reads them (SELECT changes()). */
    public static int changedRowCount(s2.a_2 connection) {
        s2.c_2 statement = connection.Y("SELECT changes()");
        try {
            statement.step();
            return (int) statement.G(0);
        } finally {
            statement.close();
        }
    }

    /** Closes resource, keeping cause as the primary failure, as Kotlin's use/closeFinally. */
    public static void closeFinally(AutoCloseable resource, Throwable cause) {
        if (resource == null) {
            return;
        }
        if (cause == null) {
            try {
                resource.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
