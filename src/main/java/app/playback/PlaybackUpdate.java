package app.playback;

/**
 * One playback-info update handed from the player's internal thread to the engine (OverlayTaskRunnable
 * kind 7): how many pending operations it acknowledges, the discontinuity and change reasons it
 * carries, and the new playback state.
 */
public final class PlaybackUpdate {
	public int operationAcks;
	public boolean hasDiscontinuity;
	public int discontinuityReason;
	public boolean hasChangeReason;
	public int changeReason;
	public Object state;
}
