package ads;

import android.content.Context;
import android.webkit.WebView;

import androidx.appcompat.widget.y_2;

import com.google.android.gms.internal.ads.v9_2;

import java.util.concurrent.Future;

/**
 * Stand-in for the ads SDK's search-ad loader, written from the dialogs BackgroundTask 2, which
 * builds the request url from these fields and loads it into webView.
 */
public final class AdRequestLoader {
    public Context context;
    public WebView webView;
    // query (d), publisher id (b), app version (f) and the extra parameters (c, a TreeMap)
    public y_2 requestInfo;
    public Future<?> signalsFuture;
    public v9_2 signals;
    public String base = "";

    public String baseUrl() {
        return base;
    }
}
