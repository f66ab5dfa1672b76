package player;

// ExoPlayer's period holder role: the uid and window of one timeline period.
public final class PeriodInfo {
    public Object uid;
    public int windowIndex;
}
