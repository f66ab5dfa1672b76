/*
 * A clipboard change listener whose callback only reads ClipboardView.$stable, so it reacts to no
 * clipboard change.
 */
package app.overlay.callbacks;

import android.content.ClipboardManager;

import com.ixvinix.overlay.view.overlay.ClipboardView;

public final class EmptyClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {
    @Override
    public final void onPrimaryClipChanged() {
        int i8 = ClipboardView.$stable;
    }
}
