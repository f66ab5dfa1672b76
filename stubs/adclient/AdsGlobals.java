package adclient;

import com.google.android.gms.internal.ads.we;

/**
 * Stand-in for the ads SDK's client globals, written from SerialTask: the flag store, whose flags
 * answer their default values (there is no server to set them).
 */
public final class AdsGlobals {
    public static final AdsGlobals instance = new AdsGlobals();

    public final Flags flags = new Flags();

    public static final class Flags {
        public boolean appSettingsDisabled;

        public Object getFlag(we flag) {
            return flag.defaultValue;
        }
    }
}
