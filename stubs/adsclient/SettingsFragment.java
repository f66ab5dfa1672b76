package adsclient;

/**
 * Stand-in for the ads SDK's flag store holder, written from SplashStartupTask: no flag is set, so
 * every read is false.
 */
public final class SettingsFragment {
    public static final SettingsFragment instance = new SettingsFragment();

    public final FlagStore flagStore = new FlagStore();

    public static final class FlagStore {
        public Object read(Object key) {
            return Boolean.FALSE;
        }
    }
}
