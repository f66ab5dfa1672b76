/*
 * Two-step loader for ShortcutPickerFragment, with mode selecting the step. Mode 0 fetches the
 * grouped shortcut list, stores it in host.shortcuts, and posts a mode 1 task to the main looper.
 * Mode 1 hides the loading animation and the loading view, then fills the adapter. The post
 * happens after the assignment, so the UI step always finds the list already stored.
 */
package app.fragments;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.gms.internal.measurement.a4_2;

import app.model.item.ShortcutCache;

import java.util.ArrayList;

public final class ShortcutLoadTask implements Runnable {
    public final int mode;
    public final ShortcutPickerFragment host;

    public ShortcutLoadTask(final ShortcutPickerFragment host, final int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        final ShortcutPickerFragment host = this.host;
        switch (this.mode) {
            case 0:
                {
                    // Load shortcuts, then continue on the main thread
                    ArrayList list = ShortcutCache.getInstance(a4_2.f()).getGroupedShortcuts();
                    host.shortcuts = list;

                    // Posting to the main looper lets mode 0 run on any thread while the UI step
                    // still runs on the UI thread.
                    new Handler(Looper.getMainLooper()).post(
                            new ShortcutLoadTask(host, 1));
                    return;
                }
            default:
                // Update UI after loading
                host.hideLoadingAnimation();
                ((AppCompatImageView) host.getBinding().loadingView)
                        .setVisibility(View.GONE);
                host.populateAdapter();
                return;
        }
    }
}
