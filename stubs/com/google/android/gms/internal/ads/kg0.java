package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;
import android.view.View;

/**
 * Stand-in for the ads SDK's click-uri tagger (shrunk name kg0), written from SerialTask 19: it
 * returns the uri to open for a click.
 */
public interface kg0 {
    Uri a(Uri uri, Context context, View view, Object activity) throws zzavb;
}
