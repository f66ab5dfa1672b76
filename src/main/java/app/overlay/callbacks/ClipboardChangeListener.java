/*
 * Reacts to system clipboard changes for a ClipboardView by reading the text of the first clip
 * item. When the change is accepted, the text is recorded as lastText and handed to a
 * PurchaseResultRunnable with kind 1 on a new thread.
 */
package app.overlay.callbacks;

import android.content.ClipData;
import android.content.ClipboardManager;

import com.ixvinix.overlay.view.overlay.ClipboardView;

import app.model.item.PurchaseResultRunnable;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final ClipboardView view;

    public ClipboardChangeListener(ClipboardView clipboardView) {
        this.view = clipboardView;
    }

    @Override
    public final void onPrimaryClipChanged() {
        CharSequence charSequence;
        ClipboardView clipboardView = this.view;
        ClipData primaryClip2 = clipboardView.clipboardManager.getPrimaryClip();
        // A missing clip, or a first item with no text, ends the callback without touching any
        // state.
        if (primaryClip2 != null && (charSequence = primaryClip2.getItemAt(0).getText()) != null) {
            String obj = charSequence.toString();
            boolean z2 = false;
            // Empty text or a repeat of lastText is skipped unless forceUpdate is set. forceUpdate
            // lets even those through once and is then cleared.
            if (obj.length() > 0 && !obj.equals(clipboardView.lastText)) {
                z2 = true;
            }
            if (z2 || clipboardView.forceUpdate) {
                clipboardView.forceUpdate = false;
                clipboardView.lastText = obj;
                new Thread(new PurchaseResultRunnable(obj, 1)).start();
            }
        }
    }
}
