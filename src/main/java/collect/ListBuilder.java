package collect;

import java.util.ArrayList;
import java.util.List;

// ExoPlayer's immutable-list builder role, kept by the shrinker beside the app; only what
// app/notifications/BackgroundTask calls.
public final class ListBuilder {
    private final List<Object> items = new ArrayList<>();

    public ListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public ArrayBackedList build() {
        return new ArrayBackedList(items.toArray());
    }
}
