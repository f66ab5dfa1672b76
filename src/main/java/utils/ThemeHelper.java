package utils;

import com.ixvinix.overlay.R;

import app.overlay.core.OverlayPreferences;

/**
 * The activity theme chosen under settings' "prefs_selected_theme": "1" is the dark theme, any
 * other value (or none) the light one.
 */
public final class ThemeHelper {
    public static int getTheme() {
        String selected = OverlayPreferences.preferences.getString("prefs_selected_theme", "0");
        return "1".equals(selected) ? R.style.Overlays_Theme_Dark : R.style.AppTheme;
    }
}
