package player;

import playback.EventCollector;

// The player's core, which hands media-period updates to its analytics collector.
public class PlayerCore {
    public EventCollector analyticsCollector;
}
