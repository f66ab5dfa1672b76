/*
 * Keeps a MediaSessionCompat in step with an ExoPlayer Player for the player overlay. setPlayer
 * attaches a listener whose every event batch rebuilds the session queue, up to ten items around
 * the current window, and then republishes the playback state and the allowed actions. It also
 * installs session callbacks that forward play, pause, stop, skip and seek requests from system
 * controls to the player. Queue item ids are window indices, so skipping to a queue item seeks to
 * that window.
 */
package app.overlay.callbacks;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.ixvinix.overlay.view.overlay.PlayerOverlayView;

import kotlin.jvm.internal.Intrinsics;
import playback.DescriptionHolder;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Timeline.Window;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;

public final class PlaybackQueueController {

    public final MediaSessionCompat mediaSession;
    /**
     * Id of the current window's queue item as last set by updateQueue, or -1 when the timeline is
     * empty; it is sent with every playback state.
     */
    public long activeQueueItemId;
    /**
     * A reused Window that getAvailableActions fills for the current index on every call.
     */
    public final Window window;
    public final PlayerOverlayView overlayView;

    public PlaybackQueueController(PlayerOverlayView playerOverlayView, MediaSessionCompat mediaSessionCompat) {
        this.overlayView = playerOverlayView;
        this.mediaSession = mediaSessionCompat;
        this.activeQueueItemId = -1;
        this.window = new Window();
    }

    /**
     * Maps a player window index to a description by counting only items that have a media uri;
     * for example, items a (uri), b (none) and c (uri) with i = 1 give c. An index past the last
     * such item throws IndexOutOfBoundsException.
     */
    public final MediaDescriptionCompat getMediaDescription(Player queuePlayer, int i) {
        Intrinsics.checkNotNullParameter(queuePlayer, "player");
        int i2 = PlayerOverlayView.INIT_MARKER;
        // Items without a uri are not queued in the player, so window i is the i-th item with one.
        for (MediaDescriptionCompat description : ((DescriptionHolder) this.overlayView.descriptions.getValue()).items) {
            if (description.getMediaUri() != null && i-- == 0) {
                return description;
            }
        }
        throw new IndexOutOfBoundsException();
    }

    /**
     * Builds the optional action flags from the current window: 4096 (skip to queue item) when
     * there is more than one window, and 16 (skip to previous) and 32 (skip to next) from the seek
     * and command checks below.
     */
    public final long getAvailableActions(Player overlayPlayerWrapper) {
        boolean z;
        boolean z2;
        Timeline internalTimeline = overlayPlayerWrapper.getCurrentTimeline();
        boolean z3 = false;
        // An empty timeline yields 0; the player is detached before it is released.
        if (!internalTimeline.isEmpty()) {
            Player player = overlayPlayerWrapper;
            int internalTimeline2 = player.getCurrentWindowIndex();
            Window internalWindow = this.window;
            internalTimeline.getWindow(internalTimeline2, internalWindow);
            boolean z4 = internalTimeline.getWindowCount() > 1;
            // Previous is offered when command 5 or 6 is available, or when the window is not
            // seekable.
            if (player.isCommandAvailable(5) || !internalWindow.isSeekable || player.isCommandAvailable(6)) {
                z = true;
            } else {
                z = false;
            }
            // Next is offered for a seekable dynamic window, or when command 8 is available.
            if (internalWindow.isSeekable && internalWindow.isDynamic || player.isCommandAvailable(8)) {
                z3 = true;
            }
            z2 = z3;
            z3 = z4;
        } else {
            z2 = false;
            z = false;
        }
        // For example, three windows with previous allowed and next not give 4096 | 16 = 4112.
        long j = 0;
        if (z3) {
            j = 4096;
        }
        if (z) {
            j |= 16;
        }
        if (z2) {
            return j | 32;
        }
        return j;
    }

    /**
     * Rebuilds the session queue as at most ten items around the current window, each item's id
     * being its window index. For example, with five windows, current window 3 and no shuffle,
     * next adds 4 and previous adds 2, then 1 and 0 follow once the forward side stops, giving ids
     * 0 to 4 in order.
     */
    public final void updateQueue(Player queuePlayer) {
        Timeline currentTimeline = queuePlayer.getCurrentTimeline();
        if (currentTimeline.isEmpty()) {
            this.mediaSession.setQueue(Collections.emptyList());
            this.activeQueueItemId = -1;
            return;
        }
        ArrayDeque arrayDeque = new ArrayDeque();
        int min = Math.min(10, currentTimeline.getWindowCount());
        int currentWindowIndex = queuePlayer.getCurrentWindowIndex();
        long currentItemId = (long) currentWindowIndex;
        arrayDeque.add(new MediaSessionCompat.QueueItem(getMediaDescription(queuePlayer, currentWindowIndex), currentItemId));
        boolean shuffleModeEnabled = queuePlayer.getShuffleModeEnabled();
        int i2 = currentWindowIndex;
        // Grow the queue alternately forward and backward from the current item.
        while ((currentWindowIndex != -1 || i2 != -1) && arrayDeque.size() < min) {
            if (i2 != -1) {
                // Repeat mode 0 (off) is passed, so the walk stops at the ends of the timeline
                // instead of wrapping round.
                i2 = currentTimeline.getNextWindowIndex(i2, 0, shuffleModeEnabled);
                if (i2 != -1) {
                    arrayDeque.add(new MediaSessionCompat.QueueItem(getMediaDescription(queuePlayer, i2), (long) i2));
                }
            }
            // The size check is repeated so that a backward add cannot exceed the limit after a
            // forward add has reached it.
            if (currentWindowIndex != -1 && arrayDeque.size() < min) {
                currentWindowIndex = currentTimeline.getPreviousWindowIndex(currentWindowIndex, 0, shuffleModeEnabled);
                if (currentWindowIndex != -1) {
                    arrayDeque.addFirst(new MediaSessionCompat.QueueItem(getMediaDescription(queuePlayer, currentWindowIndex), (long) currentWindowIndex));
                }
            }
        }
        this.mediaSession.setQueue(new ArrayList(arrayDeque));
        // Set only after the queue is published; updatePlaybackState reads it as the active item.
        this.activeQueueItemId = currentItemId;
    }

    // The player the session follows; null while nothing plays.
    public Player player;

    // Each change of the player refreshes the session's queue and state.
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onEvents(Player changed, Player.Events events) {
            // The queue is updated first, so the state built next carries the new active item id.
            updateQueue(changed);
            updatePlaybackState(changed);
        }
    };

    // Transport controls from the system (headset, lock screen) drive the player.
    private final MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            if (player != null) player.play();
        }

        @Override
        public void onPause() {
            if (player != null) player.pause();
        }

        @Override
        public void onStop() {
            if (player != null) player.stop();
        }

        @Override
        public void onSkipToNext() {
            if (player != null) player.seekToNextMediaItem();
        }

        @Override
        public void onSkipToPrevious() {
            if (player != null) player.seekToPreviousMediaItem();
        }

        @Override
        public void onSkipToQueueItem(long id) {
            // Queue ids are window indices, so the id is narrowed back to a window and played from
            // its start.
            if (player != null) player.seekTo((int) id, 0L);
        }

        @Override
        public void onSeekTo(long position) {
            if (player != null) player.seekTo(position);
        }
    };

    /** Connects the session to a player, or disconnects it with null. */
    public final void setPlayer(Player newPlayer) {
        if (player != null) {
            player.removeListener(playerListener);
        }
        player = newPlayer;
        if (newPlayer == null) {
            // With no player, the session callback is removed, but the last queue and state stay
            // on the session.
            mediaSession.setCallback(null);
            return;
        }
        newPlayer.addListener(playerListener);
        mediaSession.setCallback(sessionCallback);
        updateQueue(newPlayer);
        updatePlaybackState(newPlayer);
    }

    /**
     * Maps the player state to a session state: buffering as buffering, ready as playing or paused
     * by play-when-ready, ended as stopped, and idle or anything else as none. Play-pause, play,
     * pause, stop and seek-to are always offered on top of the computed skip actions; position and
     * speed are sampled at this call.
     */
    public final void updatePlaybackState(Player player) {
        int state;
        switch (player.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                state = PlaybackStateCompat.STATE_BUFFERING;
                break;
            case Player.STATE_READY:
                state = player.getPlayWhenReady() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
                break;
            case Player.STATE_ENDED:
                state = PlaybackStateCompat.STATE_STOPPED;
                break;
            default:
                state = PlaybackStateCompat.STATE_NONE;
        }
        long actions = getAvailableActions(player) | PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                | PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_SEEK_TO;
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(actions)
                .setActiveQueueItemId(activeQueueItemId)
                .setState(state, player.getCurrentPosition(), player.getPlaybackParameters().speed)
                .build());
    }
}
