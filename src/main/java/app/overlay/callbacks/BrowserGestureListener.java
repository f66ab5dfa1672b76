/*
 * Handles taps and long presses on the browser view's web content. A confirmed single tap hides
 * the extra controls. A long press asks the current WebView what lies under the finger and either
 * opens the view's hit-test actions for links, images, phone numbers and emails, or shows the
 * extra controls and starts text selection.
 */
package app.overlay.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.ixvinix.overlay.view.overlay.BrowserView;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final BrowserView browserView;

    public BrowserGestureListener(BrowserView browserView) {
        this.browserView = browserView;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        this.browserView.setExtraControlsVisible(false);
        return super.onSingleTapConfirmed(motionEvent);
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        super.onLongPress(motionEvent);
        WebView.HitTestResult hitTestResult = this.browserView.getCurrentWebView().getHitTestResult();
        Intrinsics.checkNotNullExpressionValue(hitTestResult, "getHitTestResult(...)");
        int type = hitTestResult.getType();
        // Types 2 and 4 are phone and email, and 5 and 7 are image and link; each of these gets
        // the actions with no extra URL.
        if (type == 2 || type == 4) {
            this.browserView.showHitTestActions(hitTestResult, null);
        } else if (type == 5 || type == 7) {
            this.browserView.showHitTestActions(hitTestResult, null);
        } else if (type != 8) {
            this.browserView.setExtraControlsVisible(true);
            this.browserView.getCurrentWebView().startActionMode(null);
        } else {
            // For an image link, the href is requested into a main-looper message and its url
            // entry is read back; getString gives null when no url was filled in.
            Message obtainMessage = new Handler(Looper.getMainLooper()).obtainMessage();
            Intrinsics.checkNotNullExpressionValue(obtainMessage, "obtainMessage(...)");
            this.browserView.getCurrentWebView().requestFocusNodeHref(obtainMessage);
            String string = obtainMessage.getData().getString("url");
            this.browserView.showHitTestActions(hitTestResult, string);
        }
    }
}
