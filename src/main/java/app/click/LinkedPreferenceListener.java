package app.click;

import androidx.preference.Preference;

/**
 * Kind 0: a check box whose state enables the preference linked to it (the sidebar's stack
 * bottom option follows its two-columns box). The change itself is always accepted.
 */
public final class LinkedPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final Preference linked;
    public final int kind;

    public LinkedPreferenceListener(Preference linked, int kind) {
        this.linked = linked;
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (kind == 0 && linked != null && newValue instanceof Boolean) {
            linked.setEnabled((Boolean) newValue);
        }
        return true;
    }
}
