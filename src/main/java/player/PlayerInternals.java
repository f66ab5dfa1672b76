package player;

import playback.EventCollector;

// The player implementation's internals that listeners reach: its analytics collector.
public class PlayerInternals {
    public EventCollector analyticsCollector;
}
