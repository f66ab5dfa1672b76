package app.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.w1_2;

import com.ixvinix.overlay.R;

/**
 * A notification history row as the app-label lookup sees it (BackgroundTask kind 5): the title
 * it writes and the loading view it hides. NotificationViewHolder is the whole row.
 */
public abstract class RowHolder extends w1_2 implements TaskTarget {
    public final TextView titleView;
    public final View loadingView;

    public RowHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.notification_row_title);
        loadingView = view.findViewById(R.id.notification_row_loading);
    }
}
