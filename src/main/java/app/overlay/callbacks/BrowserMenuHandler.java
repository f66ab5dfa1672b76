/*
 * Dispatches browser overlay callbacks by mode: mode 0 receives a URL string to load, mode 1
 * receives a Bookmark to delete, and any other mode receives a MenuEntry from the browser's
 * options menu. Menu entries act on the BrowserView's current controller and its WebView, its view
 * binding and its overlay settings. Bookmark adds and deletes run as continuations launched
 * through qf.w_2.k with scope qf.r0.x and context qf.e0_2.b. Every path returns the same unit
 * value, and unknown menu ids do nothing.
 */
package app.overlay.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.f2_2;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.overlay.BrowserView;
import com.google.android.gms.internal.measurement.a4_2;

import app.analytics.AppLogger;
import app.overlay.binding.BrowserViewBinding;
import browser.BrowserController;
import app.db.entity.Bookmark;
import menu.MenuEntry;
import app.model.OverlaySettings;
import app.overlay.tasks.OverlayUtils;

public final class BrowserMenuHandler implements hf.l_2 {

    /**
     * Set by the creator: 0 for URL clicks, 1 for bookmark deletion, any other value for menu
     * items.
     */
    public final int mode;
    public final BrowserView browser;

    public BrowserMenuHandler(BrowserView browser, int mode) {
        this.mode = mode;
        this.browser = browser;
    }

    @Override
    public final Object i(Object object) {
        BrowserView this$0 = this.browser;
        qf.r0 scope = qf.r0.x;
        te.l_2 unit = te.l_2.a;

        switch (this.mode) {
            case 0: {
                // The cast is not checked against the mode, so pairing a mode with the wrong
                // argument type throws ClassCastException.
                String url = (String) object;
                int index = BrowserView.DEFAULT_INDEX;
                if_.g_2.e("url", url);
                // The URL is loaded in the current controller first, and then showBookmarks is
                // called on the view.
                this$0.currentController.loadUrl(url);
                this$0.showBookmarks();
                return unit;
            }

            case 1: {
                Bookmark bookmark = (Bookmark) object;
                int index = BrowserView.DEFAULT_INDEX;
                if_.g_2.e("bookmark", bookmark);
                this$0.getClass();
                // Deletion is not done here; it is handed to a DeleteBookmarkContinuation launched
                // with the same scope and context as bookmark adds.
                qf.w_2.k(scope, qf.e0_2.b, new DeleteBookmarkContinuation(bookmark, this$0, null), 2);
                return unit;
            }

            default: {
                MenuEntry item = (MenuEntry) object;
                int index = BrowserView.DEFAULT_INDEX;
                if_.g_2.e("item", item);

                switch (item.itemId) {
                    case R.id.menu_browser_add_bookmark: {
                        WebView $this$with = this$0.currentController.getWebView();
                        String siteUrl = $this$with.getUrl();
                        String title = $this$with.getTitle();
                        // Titles longer than 50 characters are cut to 47 and given "...", so the
                        // result is 50 characters; for example, a 60-character title becomes its
                        // first 47 characters plus the ellipsis. A null title falls back to the
                        // page URL.
                        if (title != null) {
                            if (title.length() > 50) {
                                String var10 = title.substring(0, 47);
                                if_.g_2.d("substring(...)", var10);
                                title = var10.concat("...");
                            }
                            if (title == null) {
                                title = siteUrl;
                            }
                        } else {
                            title = siteUrl;
                        }

                        // getFavicon returns null when the page has no icon; the value is passed
                        // to the add continuation as it is.
                        Bitmap favicon = $this$with.getFavicon();
                        // A bookmark is only added when the page has a non-empty URL; a null or
                        // empty URL skips the add without any message.
                        if (siteUrl != null && siteUrl.length() != 0) {
                            qf.w_2.k(scope, qf.e0_2.b, new AddBookmarkContinuation(title, siteUrl, favicon, this$0, null), 2);
                        }
                        break;
                    }

                    case R.id.menu_browser_back: {
                        WebView backWebView = this$0.currentController.mWebView;
                        // Back and forward read mWebView directly and end with an exception if the
                        // controller has no WebView yet.
                        if (backWebView == null) {
                            if_.g_2.h("mWebView");
                            throw null;
                        }
                        backWebView.goBack();
                        break;
                    }

                    case R.id.menu_browser_bookmarks:
                        this$0.showBookmarks();
                        break;

                    case R.id.menu_browser_find: {
                        BrowserViewBinding $this$with2 = this$0.binding;
                        // The nav bar's visibility is recorded before it is hidden, so the close
                        // listener can restore it only if it was showing.
                        boolean visible = $this$with2.navBar.getVisibility() == View.VISIBLE;
                        $this$with2.navBar.setVisibility(View.GONE);
                        View findWrapper = $this$with2.findWrapper;
                        findWrapper.setVisibility(View.VISIBLE);
                        OverlaySettings v = this$0.overlay;
                        if (v == null) {
                            if_.g_2.h("overlay");
                            throw null;
                        }
                        // dragAreaAlpha is a percentage; dividing by 100 gives the view alpha, so
                        // 80 becomes 0.8.
                        findWrapper.setAlpha(v.dragAreaAlpha / 100.0F);
                        v = this$0.overlay;
                        if (v == null) {
                            if_.g_2.h("overlay");
                            throw null;
                        }
                        findWrapper.setBackgroundColor(v.dragAreaColor);
                        AppCompatImageView findCloseButton = $this$with2.findCloseButton;
                        v = this$0.overlay;
                        if (v == null) {
                            if_.g_2.h("overlay");
                            throw null;
                        }
                        // The close, previous and next buttons and the find text all take
                        // dragAreaButtonColor, so the find bar follows the drag area styling.
                        com.bumptech.glide.e_2.tintImageView(findCloseButton, v.dragAreaButtonColor);
                        AppCompatImageView findPrevButton = $this$with2.findPrevButton;
                        v = this$0.overlay;
                        if (v == null) {
                            if_.g_2.h("overlay");
                            throw null;
                        }
                        com.bumptech.glide.e_2.tintImageView(findPrevButton, v.dragAreaButtonColor);

                        AppCompatImageView findNextButton = $this$with2.findNextButton;
                        v = this$0.overlay;
                        if (v == null) {
                            if_.g_2.h("overlay");
                            throw null;
                        }
                        com.bumptech.glide.e_2.tintImageView(findNextButton, v.dragAreaButtonColor);
                        v = this$0.overlay;
                        if (v == null) {
                            if_.g_2.h("overlay");
                            throw null;
                        }

                        int color = v.dragAreaButtonColor;
                        EditText findText = $this$with2.findText;
                        findText.setTextColor(color);
                        // The text watcher and the previous and next listeners
                        // (BrowserClickListener modes 11 and 0) drive the search; the close
                        // listener receives the recorded nav bar visibility.
                        findText.addTextChangedListener(new f2_2(this$0, 3));
                        findPrevButton.setOnClickListener(new BrowserClickListener(this$0, 11));
                        findNextButton.setOnClickListener(new BrowserClickListener(this$0, 0));
                        findCloseButton.setOnClickListener(new BrowserFindCloseListener(this$0, visible));
                        // Focus is requested before the soft keyboard is shown, and the keyboard
                        // is only requested when the view has a context.
                        findText.requestFocus();

                        Context context = this$0.getContext();
                        if (context != null) {
                            ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(findText, 1);
                        }

                        break;
                    }

                    case R.id.menu_browser_forward: {
                        WebView forwardWebView = this$0.currentController.mWebView;
                        if (forwardWebView == null) {
                            if_.g_2.h("mWebView");
                            throw null;
                        }
                        forwardWebView.goForward();
                        break;
                    }

                    case R.id.menu_browser_open_browser:
                        try {
                            // The URL to open comes from the address field's text, not from the
                            // WebView.
                            String url = this$0.binding.urlEditText.getText().toString();

                            // The "youtube" check is case-sensitive because ignore-case is false.
                            // Such URLs with a known videoUrl open as a video; all others open
                            // through a view intent for the URL.
                            if (kotlin.text.StringsKt.contains(url, "youtube", false) && this$0.currentController.videoUrl != null) {
                                OverlayUtils.openYoutubeVideo(this$0.getContext(), this$0.currentController.videoUrl);
                            } else {
                                Intent openInBrowserIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                                openInBrowserIntent.setFlags(268435456);
                                this$0.getContext().startActivity(openInBrowserIntent);
                            }

                            // The minimizer trigger is only built after the page was opened; if
                            // opening throws, the catch below logs the error and this step is
                            // skipped.
                            OverlaySettings var19 = this$0.overlay;
                            if (var19 == null) {
                                if_.g_2.h("overlay");
                                throw null;
                            }

                            int profile = var19.profileId;
                            OverlaysApp var35 = OverlaysApp.INSTANCE;
                            OverlaysApp var36 = a4_2.f();
                            // The trigger intent carries the overlay's profile id and is passed,
                            // with the app instance from a4_2.f(), to e_2.w.
                            Intent var10002 = new Intent(OverlayService.ACTION_TRIGGER_RUNTIME_MINIMIZER)
                                    .putExtra(OverlayService.EXTRA_PROFILE_ID, profile);
                            if_.g_2.d("putExtra(...)", var10002);
                            com.bumptech.glide.e_2.w(var36, var10002);
                            break;
                        } catch (Exception var22) {
                            // Any exception in this branch, such as no activity able to handle the
                            // view intent, is logged under the no-browser message, and the menu
                            // call still returns normally.
                            AppLogger.instance.error(com.bumptech.glide.e_2.F(this$0), "No browser installed on device", var22);
                            break;
                        }

                    case R.id.menu_browser_refresh:
                        this$0.currentController.refresh();
                        break;

                    case R.id.menu_browser_set_default:
                        this$0.saveAsDefault(null);
                        break;

                    case R.id.menu_browser_user_agent: {
                        BrowserController browserController = this$0.currentController;
                        // The agent is chosen from the current mode before the flag is flipped:
                        // desktop mode switches to the mobile agent string, and mobile mode
                        // switches to the desktop one.
                        if (browserController.desktopMode) {
                            String mobileAgent = "Mozilla/5.0 (Linux; Android 9.0; OnePlus 7 Pro) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/83.0.4103.106 Mobile Safari/535.19";
                            WebView webView8 = browserController.mWebView;
                            if (webView8 == null) {
                                if_.g_2.h("mWebView");
                                throw null;
                            }
                            webView8.getSettings().setUserAgentString(mobileAgent);
                        } else {
                            String desktopAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/83.0.4103.116 Safari/537.36";
                            WebView webView8 = browserController.mWebView;
                            if (webView8 == null) {
                                if_.g_2.h("mWebView");
                                throw null;
                            }
                            webView8.getSettings().setUserAgentString(desktopAgent);
                        }

                        // Flipping the flag and then refreshing reloads the page, so the new user
                        // agent takes effect at once.
                        browserController.desktopMode = !browserController.desktopMode;
                        browserController.refresh();

                        break;
                    }

                    case R.id.menu_browser_zoom: {
                        BrowserController _controller = this$0.currentController;
                        // The controller's zoomControls flag is toggled, and its new value is
                        // applied to the WebView's display zoom controls setting.
                        _controller.zoomControls = !_controller.zoomControls;
                        _controller.getWebView().getSettings().setDisplayZoomControls(this$0.currentController.zoomControls);

                        break;
                    }

                    default:
                        break;
                }
                return unit;
            }
        }
    }
}
