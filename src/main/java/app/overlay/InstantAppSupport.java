package app.overlay;

import android.content.Context;
import android.os.Build;

// Whether this process runs as an Instant App (play-services' InstantApps role).
public final class InstantAppSupport {
    private InstantAppSupport() {
    }

    public static boolean isInstantApp(Context context) {
        return Build.VERSION.SDK_INT >= 26 && context.getPackageManager().isInstantApp();
    }
}
