package adsignals;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.internal.ads.kg0;

/**
 * Stand-in for the ads SDK's tagging-library click recorder, written from SerialTask 19: the web
 * view and context of the click, the click handlers that tag its uri, and where it is reported.
 */
public final class ClickRecorder {
    public interface Reporter {
        void b(String url, Object headers, Object extras);
    }

    public WebView webView;
    public Context context;
    public kg0 clickHandler;
    public kg0 fallbackHandler;
    public Reporter reporter;
}
