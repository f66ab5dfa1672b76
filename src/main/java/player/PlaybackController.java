package player;

import com.google.android.exoplayer2.Timeline;

// The player seen by the analytics collector (ExoPlayer's Player role): the timeline and the
// period being played.
public interface PlaybackController {
    Timeline currentTimeline();

    int currentPeriodIndex();
}
