/*
 * Click handler for the browser's find-in-page close button. It clears the highlighted matches,
 * hides the find bar, restores the navigation bar only if it was showing before find opened, and
 * hides the soft keyboard from the find text field.
 */
package app.overlay.callbacks;

import android.view.View;
import android.webkit.WebView;

import com.ixvinix.overlay.view.overlay.BrowserView;

import app.overlay.binding.BrowserViewBinding;
import app.overlay.tasks.OverlayUtils;

/**
 * Callback to handle closing the find toolbar
 */
public final class BrowserFindCloseListener implements View.OnClickListener {

    public final BrowserView browser;
    /**
     * Navigation bar visibility captured when the find bar was opened; false leaves the navigation
     * bar hidden on close.
     */
    public final boolean visible;

    public BrowserFindCloseListener(BrowserView browser, boolean visible) {
        this.browser = browser;
        this.visible = visible;
    }

    @Override
    public final void onClick(View it) {
        BrowserView browser = this.browser;
        WebView webView = browser.currentController.mWebView;
        if (webView == null) {
            if_.g_2.h("mWebView");
            throw null;
        }
        webView.clearMatches();
        BrowserViewBinding var2 = browser.binding;
        var2.findWrapper.setVisibility(View.GONE);
        if (this.visible) {
            var2.navBar.setVisibility(View.VISIBLE);
        }

        OverlayUtils.hideKeyboard(browser.getContext(), var2.findText);
    }
}
