package platform;

import android.os.Build;

/** The Android API level the code runs on, for choices made by platform version. */
public final class PlatformVersion {

    public static final Integer apiLevel = Build.VERSION.SDK_INT;

    private PlatformVersion() {
    }
}
