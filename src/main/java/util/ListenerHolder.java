package util;

import java.util.HashSet;
import java.util.Set;

// One registered listener with the event flags gathered since its last notification (ExoPlayer's
// ListenerSet.ListenerHolder role); a released holder gets no more events.
public final class ListenerHolder {
    public final Object listener;
    public final Set<Integer> flags = new HashSet<>();
    public boolean hasPendingEvent;
    public boolean released;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
