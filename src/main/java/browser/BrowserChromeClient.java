package browser;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Chrome client of one browser tab: shows its title and icon, answers location prompts from the
 * tab's setting, plays videos full size in the tab's container and closes the tab on
 * window.close().
 */
public class BrowserChromeClient extends WebChromeClient {

    public final FrameLayout container;
    public final BrowserController controller;
    // Runs when the page closes its window
    public Runnable onCloseCallback;
    private View customView;
    private CustomViewCallback customViewCallback;

    public BrowserChromeClient(FrameLayout container, BrowserController controller) {
        this.container = container;
        this.controller = controller;
    }

    public Runnable getOnCloseCallback() {
        return onCloseCallback;
    }

    public void setOnCloseCallback(Runnable callback) {
        onCloseCallback = callback;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        controller.showTitle(title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        controller.setFavicon(icon);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, controller.geolocationEnabled, false);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A full-size video replaces the page in the container until it is left
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        if (controller.mWebView != null) {
            controller.mWebView.setVisibility(View.GONE);
        }
        container.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        container.removeView(customView);
        customView = null;
        if (controller.mWebView != null) {
            controller.mWebView.setVisibility(View.VISIBLE);
        }
        CustomViewCallback callback = customViewCallback;
        customViewCallback = null;
        callback.onCustomViewHidden();
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (onCloseCallback != null) {
            onCloseCallback.run();
        }
    }
}
