package app.click;

import androidx.preference.Preference;

import app.preferences.PreferenceBaseFragment;

/**
 * The per-overlay settings screen as its listeners know it (OverlaySettingsFragment is the one):
 * the move-policy listener has it refresh the navigation-bar entry's summary.
 */
public abstract class SettingsFragment extends PreferenceBaseFragment {
    public abstract void updateNavBarSummary(Preference preference);
}
