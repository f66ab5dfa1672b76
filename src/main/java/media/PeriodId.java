package media;

// ExoPlayer's media-period id role: which period of which window.
public final class PeriodId {
    public final Object periodUid;
    public final int periodIndex;
    public final long windowSequenceNumber;

    public PeriodId(Object periodUid, int periodIndex, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.periodIndex = periodIndex;
        this.windowSequenceNumber = windowSequenceNumber;
    }
}
