package app.playback;

import playback.EventCollector;

// Sends the player-released event through the analytics collector (OverlayRunnable task 8).
public final class ReleaseCallback {
    public final EventCollector collector;

    public ReleaseCallback(EventCollector collector) {
        this.collector = collector;
    }
}
