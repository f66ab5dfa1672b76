/*
 * Hosts a web page with an address bar and a menu, and passes navigation, data clearing and
 * desktop mode to a BrowserController that holds the web view and URL field. Touches are
 * intercepted only to ask the enclosing overlay holder for focus, then passed on unchanged.
 * applyConfig sets the page, mode, address bar and shadow from an OverlayConfig.
 */
package com.ixvinix.overlay.view.overlays;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.log.Logger;
import com.ixvinix.overlay.model.controller.BrowserController;
import com.ixvinix.overlay.model.dto.OverlayConfig;
import com.ixvinix.overlay.model.overlay.OverlaysParams;
import com.ixvinix.overlay.view.OverlayHolder;

public class BrowserView extends LinearLayout implements View.OnClickListener, OverlayItem {

    private static final String TAG = "BrowserView";
    private WebView webView;
    private LinearLayout addressBar;
    private View divider;
    /**
     * Package-private, so classes in this package, such as the menu and key listeners built with
     * this view, can reach the controller and URL field.
     */
    BrowserController controller;
    EditText urlField;

    public BrowserView(Context context) {
        this(context, null);
    }

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.browser_view, this);
        webView = (WebView) findViewById(R.id.browser_view_web_view);
        urlField = (EditText) findViewById(R.id.browser_view_edit_text_url);
        addressBar = (LinearLayout) findViewById(R.id.browser_view_address_bar);
        divider = findViewById(R.id.browser_view_divider);

        findViewById(R.id.browser_view_clear_url_btn).setOnClickListener(this);
        findViewById(R.id.browser_view_menu_btn).setOnClickListener(this);

        controller = new BrowserController();
        controller.setWebView(webView);
        controller.setUrlField(urlField);

        urlField.setOnKeyListener(new UrlKeyListener(this));
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // The holder is expected four parents above; any other hierarchy throws here and is
            // logged, and the touch still goes on.
            OverlayHolder overlayHolder = (OverlayHolder) getParent().getParent().getParent().getParent();
            if (overlayHolder.getLayoutParams() instanceof OverlaysParams) {
                OverlaysParams overlaysParams = (OverlaysParams) overlayHolder.getLayoutParams();
                // Focus is requested only on ACTION_DOWN of an unfocused overlay, so one gesture
                // makes at most one request.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!overlaysParams.isFocused()) {
                        overlayHolder.requestOverlayFocus();
                    }
                }
            }
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            Logger.error(TAG, "Failed receiving overlayHolder", e);
        }
        // Returning super's result leaves the touch with the children, so the same tap that
        // focuses the overlay also reaches the page.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void applyConfig(OverlayConfig config) {
        // Data is cleared before the URL loads, so the new page starts from the cleared state.
        if (config.shouldClearBrowserData()) {
            controller.clearData();
        }
        controller.loadUrl(config.getBrowserUrl());
        controller.setDesktopMode(config.isDesktopMode());
        // The divider shares the address bar's visibility, so hiding the bar removes both.
        addressBar.setVisibility(config.isAddressBarVisible() ? View.VISIBLE : View.GONE);
        divider.setVisibility(config.isAddressBarVisible() ? View.VISIBLE : View.GONE);
        if (config.hasShadow()) {
            setBackgroundResource(R.drawable.shadow);
        } else {
            // Resource 0 removes the background.
            setBackgroundResource(0);
        }
    }

    public final void loadUrl(String url) {
        controller.loadUrl(url);
    }

    public void setDefaultUrl() {
        controller.loadUrl("http://google.com");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.browser_view_clear_url_btn:
                urlField.setText("");
                break;
            case R.id.browser_view_menu_btn:
                // The popup is anchored to the URL field rather than to the menu button.
                PopupMenu popup = new PopupMenu(getContext(), findViewById(R.id.browser_view_edit_text_url));
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.overlay_browser, popup.getMenu());

                // The item is titled with the mode it would switch to: Mobile Mode while desktop
                // mode is on, Desktop Mode otherwise.
                if (controller.isDesktopMode()) {
                    popup.getMenu().findItem(R.id.menu_browser_user_agent).setTitle("Mobile Mode");
                } else {
                    popup.getMenu().findItem(R.id.menu_browser_user_agent).setTitle("Desktop Mode");
                }

                popup.setOnMenuItemClickListener(new BrowserMenuListener(this));
                popup.show();
                break;
            default:
                break;
        }
    }
}
