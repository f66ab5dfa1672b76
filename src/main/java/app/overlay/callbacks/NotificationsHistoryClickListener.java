/*
 * Handles clicks in the notifications history view, with the effect set by the action code: 0 and
 * 1 both clear the search, while any other code hides the image view and shows the recycler view.
 */
package app.overlay.callbacks;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.overlay.view.overlay.NotificationsHistoryView;

import bindings.EventBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationsHistoryClickListener implements View.OnClickListener {

    public final int action;
    public final NotificationsHistoryView historyView;

    public NotificationsHistoryClickListener(NotificationsHistoryView notificationsHistoryView, int i) {
        this.action = i;
        this.historyView = notificationsHistoryView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int i = NotificationsHistoryView.INIT_MARKER;
                this.historyView.clearSearch();
                return;
            }
            case 1: {
                int i = NotificationsHistoryView.INIT_MARKER;
                this.historyView.clearSearch();
                return;
            }
            default: {
                // The binding is a late-initialized property; reading it before it is set throws
                // the uninitialized-property exception naming binding instead of returning.
                EventBuilder binding = this.historyView.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((AppCompatImageView) binding.imageView).setVisibility(8);
                // The visibility values 8 and 0 are View.GONE and View.VISIBLE; the binding is
                // read and checked again before the list is shown.
                EventBuilder binding2 = this.historyView.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((RecyclerView) binding2.recyclerView).setVisibility(0);
                return;
            }
        }
    }
}
