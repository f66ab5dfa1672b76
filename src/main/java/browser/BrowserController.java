package browser;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Patterns;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvinix.overlay.R;

/**
 * State of one browser tab: its WebView, the views that show its address, icon and title, and the
 * per-tab flags the browser menu toggles.
 */
public final class BrowserController {

    // Google search for text that is not an address
    private static final String SEARCH_URL = "https://www.google.com/search?q=";

    public WebView mWebView;
    public EditText addressField;
    public ImageView faviconField;
    public TextView titleField;
    public BrowserChromeClient chromeClient;
    public Handler refreshHandler;
    public Runnable refreshTask;
    public Integer profileId;
    // Last YouTube video address seen, opened by "open in browser" on a YouTube page
    public String videoUrl;
    public boolean desktopMode;
    public boolean zoomControls;
    public boolean geolocationEnabled = true;
    public boolean active;

    public boolean isWebViewInitialized() {
        return mWebView != null;
    }

    public WebView requireWebView() {
        if (mWebView == null) {
            throw new IllegalStateException("WebView is not initialized");
        }
        return mWebView;
    }

    public WebView getWebView() {
        return requireWebView();
    }

    public WebView currentWebView() {
        return requireWebView();
    }

    // The view side calls the address, icon and title views by these names.
    public EditText getUrlField() {
        return addressField;
    }

    public void setUrlField(EditText field) {
        addressField = field;
    }

    public ImageView getFaviconView() {
        return faviconField;
    }

    public void setFaviconView(ImageView view) {
        faviconField = view;
    }

    public TextView getTitleView() {
        return titleField;
    }

    public void setTitleView(TextView view) {
        titleField = view;
    }

    /**
     * Loads what the user typed: an address as is (https added when it has no scheme), any other
     * text as a search. Null or blank text loads nothing.
     */
    public void loadUrl(String text) {
        if (text == null || text.trim().isEmpty() || mWebView == null) {
            return;
        }
        String url = text.trim();
        if (!url.contains("://") && !url.startsWith("about:") && !url.startsWith("javascript:")) {
            if (Patterns.WEB_URL.matcher(url).matches()) {
                url = "https://" + url;
            } else {
                url = SEARCH_URL + android.net.Uri.encode(url);
            }
        }
        mWebView.loadUrl(url);
        showUrl(url);
    }

    public void refresh() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /** Shows a page address in the URL field, only for the tab on screen. */
    public void showUrl(String url) {
        if (addressField != null && active && url != null) {
            addressField.setText(url);
        }
    }

    public void showTitle(String title) {
        if (titleField != null && title != null && !title.isEmpty()) {
            titleField.setText(title);
        }
    }

    public void setFavicon(Bitmap icon) {
        if (faviconField == null || !active) {
            return;
        }
        if (icon != null) {
            faviconField.setImageBitmap(icon);
        } else {
            faviconField.setImageResource(R.drawable.ic_open_in_browser);
        }
    }
}
