/*
 * Dialog click handler that, for kind 0, writes preference key prefs_shown_bt_warning as true
 * through a content provider update. Every other kind ignores the click.
 */
package app.fragments;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.model.provider.preferences.MultiProvider;
import com.google.android.gms.internal.measurement.h4_2;

import app.overlay.core.OverlayPreferences;

import content.ContentHelper;

public final class BluetoothWarningClickListener implements DialogInterface.OnClickListener {
    /**
     * Picks the behaviour in onClick, and only 0 acts.
     */
    public final int kind;
    public BluetoothWarningClickListener(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("unused")
    private void ignoreDialog(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface d, int ignored) {
        switch (this.kind) {
            case 0:
                SharedPreferences preferences = OverlayPreferences.preferences;

                int i = MultiProvider.DEFAULT_CODE;
                // The URI is built from the same key and value that go into the ContentValues
                // below, so both must use the identical key string.
                Uri uri = h4_2.c(4, Boolean.TRUE, "prefs_shown_bt_warning");
                ContentValues values = new ContentValues();
                values.put("key", "prefs_shown_bt_warning");
                values.put("value", true);

                OverlaysApp overlaysApp = OverlaysApp.instance;
                ContentHelper.update(uri, values, null, null);
            default:
        }
    }
}
