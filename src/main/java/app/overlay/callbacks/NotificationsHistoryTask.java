/*
 * Runs one of three UI steps on the notifications history view, chosen by an action code. Action 0
 * scrolls the list to its first row. Action 1 builds a new notification adapter from the view's
 * pending items, styles it from the overlay settings, copies the grouping mode and depth, logs
 * them, attaches the adapter to the recycler view and hides the empty state. Any other code shows
 * the empty state. The view's binding, adapter and overlay are late-initialized properties, and
 * reading any of them while null throws an exception naming it.
 */
package app.overlay.callbacks;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppLogger;
import app.list.NotificationListAdapter;
import app.model.OverlaySettings;

import com.ixvinix.overlay.view.overlay.NotificationsHistoryView;
import com.bumptech.glide.e_2;

import bindings.EventBuilder;
import kotlin.jvm.internal.Intrinsics;
import strings.Concat;

public final class NotificationsHistoryTask implements Runnable {

    public final int action;
    public final NotificationsHistoryView historyView;

    public NotificationsHistoryTask(NotificationsHistoryView notificationsHistoryView, int i) {
        this.action = i;
        this.historyView = notificationsHistoryView;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // Needs the binding to be set; without it, the call throws before scrolling.
                EventBuilder binding = this.historyView.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((RecyclerView) binding.recyclerView).scrollToPosition(0);
                return;
            }
            case 1: {
                int i = NotificationsHistoryView.INIT_MARKER;
                Context context = this.historyView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                NotificationsHistoryView notificationsHistoryView = this.historyView;
                // The new adapter is stored on the view and kept in a local; every later step
                // reads view.adapter again, so a null there throws naming adapter.
                NotificationListAdapter notificationListAdapter = notificationsHistoryView.adapter =
                        new NotificationListAdapter(context, notificationsHistoryView.pendingItems, notificationsHistoryView);
                OverlaySettings overlaySettings = this.historyView.overlay;
                // Overlay settings must exist before this runs; otherwise the exception for
                // overlay is thrown and no adapter is attached, though the new one stays stored on
                // the view.
                if (overlaySettings != null) {
                    // The overlay's text color becomes the adapter's pinned color, and its text
                    // size becomes the adapter's text size.
                    notificationListAdapter.pinnedColor = overlaySettings.textColor;
                    NotificationListAdapter notificationListAdapter2 = this.historyView.adapter;
                    if (notificationListAdapter2 != null) {
                        OverlaySettings overlaySettings2 = this.historyView.overlay;
                        if (overlaySettings2 != null) {
                            notificationListAdapter2.textSize = overlaySettings2.textSize;
                            NotificationListAdapter notificationListAdapter3 = this.historyView.adapter;
                            if (notificationListAdapter3 != null) {
                                // The adapter's view mode takes the view's groupMode, and its
                                // layout mode takes groupDepth.
                                notificationListAdapter3.viewMode = this.historyView.groupMode;
                                notificationListAdapter3.layoutMode = this.historyView.groupDepth;
                                AppLogger instance = AppLogger.INSTANCE;
                                String simpleName = e_2.F(this.historyView);
                                NotificationListAdapter notificationListAdapter4 = this.historyView.adapter;
                                if (notificationListAdapter4 != null) {
                                    // Logs the two grouping values with the labels groupBy and
                                    // depth.
                                    instance.info(simpleName, Concat.format(notificationListAdapter4.viewMode,
                                            notificationListAdapter4.layoutMode, "processData is done. groupBy ", ", depth "));
                                    NotificationListAdapter notificationListAdapter5 = this.historyView.adapter;
                                    if (notificationListAdapter5 != null) {
                                        // Null is submitted to the adapter before it is attached
                                        // to the list.
                                        notificationListAdapter5.submitList(null);
                                        EventBuilder binding = this.historyView.binding;
                                        if (binding != null) {
                                            NotificationListAdapter notificationListAdapter6 = this.historyView.adapter;
                                            // Attaches the fresh adapter and then hides the empty
                                            // state that the default action may have shown.
                                            if (notificationListAdapter6 != null) {
                                                ((RecyclerView) binding.recyclerView).setAdapter(notificationListAdapter6);
                                                this.historyView.setEmptyStateVisible(false);
                                                return;
                                            }
                                            // Each of these throws marks which late property was
                                            // null at that step; the throw null after it is never
                                            // reached, because the call before it always throws.
                                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("overlay");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("overlay");
                throw null;
            }
            default: {
                int i = NotificationsHistoryView.INIT_MARKER;
                // Any action other than 0 and 1 only shows the empty state and leaves the adapter
                // and the list untouched.
                this.historyView.setEmptyStateVisible(true);
                return;
            }
        }
    }
}
