package diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import app.db.entity.Notification2;

/**
 * Tells the notification history list which rows are the same notification (same nid) and which
 * of them changed what they show.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback<Object> {
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return ((Notification2) oldItem).nid == ((Notification2) newItem).nid;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        Notification2 a = (Notification2) oldItem;
        Notification2 b = (Notification2) newItem;
        return a.postTime == b.postTime && a.groupCount == b.groupCount
                && Objects.equals(a.title, b.title) && Objects.equals(a.text, b.text);
    }
}
