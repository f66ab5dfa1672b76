/*
 * A ValueCallback<String> whose onReceiveValue takes the delivered string and does nothing further
 * with it.
 */
package app.overlay.callbacks;

import android.webkit.ValueCallback;

import com.ixvinix.overlay.view.overlay.BrowserView;

public final class BrowserValueCallback implements ValueCallback<String> {

    @Override
    public final void onReceiveValue(String value) {
        // The returned value is ignored.
        String it = (String) value;
        int index = BrowserView.DEFAULT_INDEX;
    }
}
