package state;

/**
 * What the player overlay keeps across a stop: whether playback starts by itself when a row is
 * played again.
 */
public final class PlaybackInfo {

    public boolean playWhenReady = true;
}
