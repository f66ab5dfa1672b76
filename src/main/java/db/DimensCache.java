package db;

import android.content.ContentValues;
import android.graphics.Point;

import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import app.overlay.core.OverlayPreferences;
import app.overlay.tasks.OverlayUtils;
import content.ContentHelper;

/**
 * The value OverlaysApp stores under "storeDimens" at start; kind is the code it is built with.
 * Kind 7 measures the screen: the editor canvas, the position dialog and the overlay bounds read
 * its size and the orientation it was measured in from the preferences.
 */
public final class DimensCache {
    public final int kind;

    public DimensCache(int kind) {
        this.kind = kind;
        if (kind == 7) {
            Point size = new Point();
            OverlayUtils.getWindowManager(a4_2.f()).getDefaultDisplay().getRealSize(size);
            store("prefs_screen_width", size.x);
            store("prefs_screen_height", size.y);
            OverlayPreferences.setStoredOrientation(OverlayUtils.getOrientation(OverlayUtils.getWindowManager(a4_2.f())));
        }
    }

    private static void store(String key, int value) {
        ContentValues values = ContentHelper.valuesWithKey("key", key);
        values.put("value", value);
        ContentHelper.update(h4_2.c(2, value, key), values, null, null);
    }
}
