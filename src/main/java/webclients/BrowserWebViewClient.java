package webclients;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.notifications.BackgroundTask;
import browser.BrowserController;

/**
 * Page client of one browser tab. kind 3 is the browser overlay's tab: it keeps the address, icon
 * and last YouTube video of the tab up to date and hands links to other apps (intent:, market:,
 * tel: ...) to the system.
 */
public class BrowserWebViewClient extends WebViewClient {

    public final BrowserController controller;
    public final int kind;

    public BrowserWebViewClient(BrowserController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        String scheme = request.getUrl().getScheme();
        if (scheme == null || scheme.equals("http") || scheme.equals("https") || scheme.equals("about")
                || scheme.equals("data") || scheme.equals("file") || scheme.equals("javascript")) {
            return false;
        }
        // BackgroundTask kind 6 opens the link in another app and minimizes the profile
        view.post(new BackgroundTask(view, url, controller, 6));
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        controller.showUrl(url);
        controller.setFavicon(favicon);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // YouTube changes pages without loading them, so the address is followed here
        controller.showUrl(url);
        controller.videoUrl = url != null && url.contains("youtube") && url.contains("v=") ? url : null;
    }
}
