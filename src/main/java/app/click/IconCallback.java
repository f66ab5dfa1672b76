/*
 * Applies a loaded bitmap to one of two preference screens, chosen by kind. Kind 0 sets it as the
 * icon of OverlaySettingsFragment's set-icon preference. Any other kind stores the drawable in
 * ObjectRegistry, writes the returned id under prefs_global_minimizer_icon_key through
 * ContentHelper.update, and shows it on OverlaysPreferencesFragment's global minimizer preference.
 * The preference field must be the fragment class that matches kind, or the cast fails.
 */
package app.click;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.preference.Preference;

import app.preferences.PreferenceBaseFragment;

import app.overlay.BitmapCallback;
import app.overlay.core.OverlayPreferences;
import app.model.item.ObjectRegistry;
import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.model.provider.preferences.MultiProvider;
import com.google.android.gms.internal.measurement.h4_2;
import content.ContentHelper;
import kotlin.jvm.internal.Intrinsics;

public final class IconCallback extends BitmapCallback {
    public final PreferenceBaseFragment preference;
    /**
     * 0 targets OverlaySettingsFragment. Every other value targets OverlaysPreferencesFragment.
     */
    public final int kind;

    public IconCallback(PreferenceBaseFragment preference, int kind) {
        this.kind = kind;
        this.preference = preference;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        switch (kind) {
            case 0: {
                OverlaySettingsFragment overlaySettingsFragment = (OverlaySettingsFragment) this.preference;
                BitmapDrawable bitmapDrawable = new BitmapDrawable(overlaySettingsFragment.z(), bitmap);
                Preference preference = overlaySettingsFragment.mSetIcon;
                // Throws if mSetIcon has not been assigned on the fragment yet.
                if (preference != null) {
                    preference.setIcon(bitmapDrawable);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mSetIcon");
                throw null;
            }
            default: {
                OverlaysPreferencesFragment overlaysPreferencesFragment = (OverlaysPreferencesFragment) this.preference;
                BitmapDrawable bitmapDrawable2 = new BitmapDrawable(overlaysPreferencesFragment.z(), bitmap);
                SharedPreferences sharedPreferences = OverlayPreferences.preferences;
                // Only the registry id is persisted, not the bitmap. The same id becomes both the
                // URI argument and the stored value.
                String iconId = ObjectRegistry.instance.store(bitmapDrawable2);
                int code = MultiProvider.DEFAULT_CODE;
                Uri uri = h4_2.c(1, iconId, "prefs_global_minimizer_icon_key");
                ContentValues values = ContentHelper.contentValuesOf("key", "prefs_global_minimizer_icon_key", "value", iconId);
                OverlaysApp app = OverlaysApp.instance;
                // Updates with no selection or selection arguments, keyed only by the URI and the
                // key/value pair.
                ContentHelper.update(uri, values, null, null);
                Preference preference = overlaysPreferencesFragment.globalMinimizerIconPref;
                if (preference != null) {
                    // The icon is shown only after the id has been written.
                    preference.setIcon(bitmapDrawable2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("globalMinimizerIcon");
                throw null;
            }
        }
    }
}
