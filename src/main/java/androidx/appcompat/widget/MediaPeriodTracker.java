package androidx.appcompat.widget;

import com.google.android.exoplayer2.Timeline;

import java.util.List;

import collect.FrozenList;
import media.PeriodId;
import player.PeriodInfo;
import player.PlaybackController;

// ExoPlayer's media-period queue tracker role, kept under a shrunk library name: the queued
// periods and which one plays, is read and is current.
public final class MediaPeriodTracker {
    public Object queue = FrozenList.copyOf(java.util.Collections.emptyList());
    public Object playingId;
    public Object readingId;
    public Object currentId;
    public Object period = new PeriodInfo();
    public Timeline timeline = Timeline.EMPTY;

    // The queued periods, as the release task reads them.
    public Object getB() {
        return queue;
    }

    /** The queued period whose index is the one the player plays, or the first one queued. */
    public static PeriodId resolveCurrent(PlaybackController player, FrozenList queue, PeriodId playing, PeriodInfo period) {
        if (queue.isEmpty()) {
            return null;
        }
        int index = player.currentPeriodIndex();
        for (Object item : (List<?>) queue) {
            PeriodId id = (PeriodId) item;
            if (id.periodIndex == index) {
                return id;
            }
        }
        return playing != null ? playing : (PeriodId) queue.get(0);
    }

    public void updateTimeline(Timeline timeline) {
        this.timeline = timeline;
    }
}
