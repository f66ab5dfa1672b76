package reporting;

import android.content.Context;

import com.google.android.gms.internal.ads.ec1;
import com.google.android.gms.internal.measurement.a4_2;

import crash.CrashReporter;

/**
 * Stand-in for FirebaseCrashlytics (not served by any registry), written from OverlaysApp. It
 * keeps the collection flag in the app's own preferences file and sends nothing.
 */
public final class CrashReportManager {
    private static CrashReportManager instance;

    public final CrashReporter core;

    private CrashReportManager(Context context) {
        core = new CrashReporter(new ec1(
                context.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)));
    }

    public static synchronized CrashReportManager getInstance() {
        if (instance == null) {
            instance = new CrashReportManager(a4_2.f());
        }
        return instance;
    }
}
