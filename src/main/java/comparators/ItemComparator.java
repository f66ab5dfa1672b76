package comparators;

import java.util.Comparator;

import app.db.entity.Notification2;

/**
 * Orders list items by kind: 10 sorts the notification history's date groups by post time,
 * oldest first (the history reverses the result to show the newest day on top).
 */
public final class ItemComparator implements Comparator<Object> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Long.compare(((Notification2) a).postTime, ((Notification2) b).postTime);
    }
}
