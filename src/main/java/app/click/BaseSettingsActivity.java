package app.click;

import com.ixvinix.overlay.activity.BaseActivity;

import app.preferences.PreferenceBaseFragment;

/**
 * The app settings screen as its listeners know it (OverlaysPreferencesFragment is the one): it
 * keeps its host activity, set when the screen is built, for the dialogs and restarts it starts.
 */
public abstract class BaseSettingsActivity extends PreferenceBaseFragment {
    public BaseActivity mActivity;
}
