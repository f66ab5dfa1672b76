package com.ixvinix.overlay.model.html5;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * WebView of a browser tab. Pages reach it as _VideoEnabledWebView: the browser's copy action
 * hands the page's selected text to getText, which puts it on the clipboard.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
        addJavascriptInterface(this, "_VideoEnabledWebView");
    }

    @JavascriptInterface
    public void getText(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("overlays", text));
    }
}
