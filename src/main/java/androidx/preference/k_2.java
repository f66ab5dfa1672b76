package androidx.preference;

/**
 * A preference click listener whose implementers name the callback g.
 */
public interface k_2 extends Preference.OnPreferenceClickListener {
    boolean g(Preference preference);

    @Override
    default boolean onPreferenceClick(Preference preference) {
        return g(preference);
    }
}
