package androidx.preference;

import java.io.Serializable;

/**
 * A preference change listener whose implementers name the callback d. The shrunk callback returns
 * nothing, so the change is always accepted, as every implementer's original did; pro-only settings
 * revert themselves in d.
 */
public interface j extends Preference.OnPreferenceChangeListener {
    void d(Preference preference, Serializable newValue);

    @Override
    default boolean onPreferenceChange(Preference preference, Object newValue) {
        d(preference, (Serializable) newValue);
        return true;
    }
}
