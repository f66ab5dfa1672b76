package app.click;

import androidx.preference.Preference;

/**
 * Kind 0: the sidebar's two-columns box; stacking from the bottom only applies to one column, so
 * the linked stack-bottom box is enabled while two columns is off. The change is always accepted.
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
            linked.setEnabled(!(Boolean) newValue);
        }
        return true;
    }
}
