package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Stand-in for the ads SDK's signal generator (shrunk name v9_2), written from the dialogs
 * BackgroundTask: b collects the device signals (none here) and d adds them to a request uri.
 */
public final class v9_2 {
    public interface Collector {
        String c(Context context) throws zzavb;
    }

    public final Collector b;

    public v9_2(Collector b) {
        this.b = b;
    }

    public static Uri d(Uri uri, String signals) throws zzavb {
        if (TextUtils.isEmpty(signals)) {
            return uri;
        }
        return uri.buildUpon().appendQueryParameter("ms", signals).build();
    }
}
