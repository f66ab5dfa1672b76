/*
 * Binds one notification history row and turns taps into calls on the adapter's click listener.
 * The constructor finds the views and registers the holder as the click listener of both the whole
 * row and its delete icon. onClick looks up the notification at click time, from the holder's
 * current binding position in adapter.differ.f, so a row that has been rebound to a new position
 * reports the right notification.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixvinix.overlay.R;

import app.db.entity.Notification2;

/**
 * One row of the notification history: app icon, title (with RowHolder), date, message, the notification's own
 * image and a delete icon. Clicks go to the adapter's click listener with the row's notification.
 */
public final class NotificationViewHolder extends RowHolder implements View.OnClickListener {
    public final NotificationListAdapter adapter;
    public final AppCompatImageView iconView;
    public final TextView dateView;
    public final TextView messageView;
    public final AppCompatImageView thumbnailView;
    public final AppCompatImageView tintView;

    public NotificationViewHolder(NotificationListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        iconView = view.findViewById(R.id.notification_row_icon);
        dateView = view.findViewById(R.id.notification_row_date);
        messageView = view.findViewById(R.id.notification_row_message);
        thumbnailView = view.findViewById(R.id.notification_row_image);
        tintView = view.findViewById(R.id.notification_row_delete);
        // The same listener serves the row and the delete icon; onClick tells them apart by which
        // view was tapped.
        view.setOnClickListener(this);
        tintView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int position = getBindingAdapterPosition();
        // The position is -1 while the holder is unbound, and it can lie past the end of a list
        // that has just shrunk (say position 5 on four items); both cases drop the tap, so get
        // never throws.
        if (position < 0 || position >= adapter.differ.f.size()) return;
        Notification2 notification = (Notification2) adapter.differ.f.get(position);
        if (view == tintView) adapter.clickListener.onNotificationDelete(notification);
        else adapter.clickListener.onNotificationClick(notification);
    }
}
