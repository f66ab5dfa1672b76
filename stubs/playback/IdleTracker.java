package playback;

/**
 * Stand-in for the ads SDK's video idle tracker, written from BackgroundTask (kind 17): the last
 * time it saw playback and whether it is active.
 */
public final class IdleTracker {
    public long lastTime;
    public boolean active;
}
