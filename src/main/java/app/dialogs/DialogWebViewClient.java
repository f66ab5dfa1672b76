package app.dialogs;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web client of WebViewDialogFragment: the spinner shows while the page loads and is hidden
 * once it has finished. Kind 0 is the only one the dialog creates.
 */
public final class DialogWebViewClient extends WebViewClient {
    public final WebViewDialogFragment fragment;
    public final int kind;

    public DialogWebViewClient(WebViewDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (fragment.spinner != null) {
            fragment.spinner.setVisibility(View.GONE);
        }
    }
}
