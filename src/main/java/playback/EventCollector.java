package playback;

import android.os.SystemClock;

import androidx.appcompat.widget.MediaPeriodTracker;

import java.util.ArrayList;
import java.util.List;

import player.PlaybackController;

// ExoPlayer's analytics collector role: stamps events with the time and forwards them to its
// listeners.
public class EventCollector {
    /** Receives each event sent by the collector. */
    public interface Listener {
        void onEvent(long eventTime, int eventId, EventAction action);
    }

    public PlaybackController player;
    public final MediaPeriodTracker periodTracker = new MediaPeriodTracker();
    public final List<Listener> listeners = new ArrayList<>();

    // The callers' name for the period tracker.
    public MediaPeriodTracker getPeriodQueue() {
        return periodTracker;
    }

    /** The time stamp of an event about the given period (null: the player's current one). */
    public long eventTimeFor(media.PeriodId periodId) {
        return currentEventTime();
    }

    public long currentEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void sendEvent(long eventTime, int eventId, EventAction action) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onEvent(eventTime, eventId, action);
        }
    }
}
