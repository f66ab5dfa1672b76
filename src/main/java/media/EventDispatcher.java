package media;

// ExoPlayer's media-source event dispatcher role: the window and period its events are for.
public final class EventDispatcher {
    public final int windowIndex;
    public final PeriodId periodId;

    public EventDispatcher(int windowIndex, PeriodId periodId) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
