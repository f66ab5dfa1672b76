package compat;

import android.os.Build;

// PackageManager.isInstantApp(String) exists from API 26 on (play-services' instant-app check role).
public final class InstantAppChecker {
    private InstantAppChecker() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
