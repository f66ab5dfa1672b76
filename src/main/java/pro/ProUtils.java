package pro;

import android.content.Context;

import com.google.android.gms.internal.measurement.a4_2;

import app.overlay.tasks.OverlayUtils;

/**
 * The settings screens' pro check. It reads the same stored purchase as
 * OverlayUtils.reportProUsage, so both answer alike.
 */
public final class ProUtils {
    private ProUtils() {
    }

    public static boolean isPro(Context context) {
        Context target = context;
        if (target == null) {
            target = a4_2.f();
        }
        return OverlayUtils.reportProUsage(target);
    }
}
