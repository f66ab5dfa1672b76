/*
 * Forwards clicks on the player controls to the media controller of the controls view's current
 * reward task, choosing the transport command by action code. When the holder has no reward task,
 * the click does nothing. The play button toggles between pause and play by reading the current
 * playback state.
 */
package app.overlay.callbacks;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import app.ads.settings.AdSettingsConfig;
import app.model.item.AdRewardTask;

import com.ixvinix.overlay.view.overlay.PlayerControlsView;

public final class PlayerControlsClickListener implements View.OnClickListener {

    /**
     * 0 is previous, 1 the play/pause toggle, 2 stop, 3 next and 4 fast forward; any other value
     * is rewind.
     */
    public final int action;
    public final PlayerControlsView controlsView;

    public PlayerControlsClickListener(PlayerControlsView playerControlsView, int i) {
        this.action = i;
        this.controlsView = playerControlsView;
    }

    @Override
    public final void onClick(View view) {
        AdSettingsConfig holder;
        switch (this.action) {
            case 0:
                // sessionHolder is dereferenced without a check, so it must be set before any
                // click.
                holder = this.controlsView.sessionHolder;
                // The reward task is read from the holder on each use, so a task set or cleared
                // between clicks is picked up.
                AdRewardTask adRewardTask = (AdRewardTask) holder.rewardTask;
                if (adRewardTask != null) {
                    adRewardTask.getMediaController().transportControls.skipToPrevious();
                    return;
                }
                return;
            case 1:
                holder = this.controlsView.sessionHolder;
                AdRewardTask adRewardTask2 = (AdRewardTask) holder.rewardTask;
                // Stays null when there is no task or the task reports no state, which leads to
                // play below.
                PlaybackStateCompat playbackState = null;
                if (adRewardTask2 != null) {
                    playbackState = adRewardTask2.getPlaybackState();
                }
                if (playbackState != null) {
                    AdRewardTask adRewardTask3 = (AdRewardTask) holder.rewardTask;
                    if (adRewardTask3 != null) {
                        PlaybackStateCompat currentState = adRewardTask3.getPlaybackState();
                        // State 3 is PlaybackStateCompat.STATE_PLAYING, and only then is pause
                        // sent; paused, stopped, buffering or unknown states all fall through to
                        // play, so a buffering state of 6, for example, sends play.
                        if (currentState != null && currentState.getState() == 3) {
                            AdRewardTask adRewardTask4 = (AdRewardTask) holder.rewardTask;
                            if (adRewardTask4 != null) {
                                adRewardTask4.getMediaController().transportControls.pause();
                                return;
                            }
                            return;
                        }
                    }
                }
                // The task is read again here; if it has become null since the checks above,
                // nothing is sent.
                AdRewardTask adRewardTask5 = (AdRewardTask) holder.rewardTask;
                if (adRewardTask5 != null) {
                    adRewardTask5.getMediaController().transportControls.play();
                    return;
                }
                return;
            case 2:
                holder = this.controlsView.sessionHolder;
                AdRewardTask adRewardTask6 = (AdRewardTask) holder.rewardTask;
                if (adRewardTask6 != null) {
                    adRewardTask6.getMediaController().transportControls.stop();
                    return;
                }
                return;
            case 3:
                holder = this.controlsView.sessionHolder;
                AdRewardTask adRewardTask7 = (AdRewardTask) holder.rewardTask;
                if (adRewardTask7 != null) {
                    adRewardTask7.getMediaController().transportControls.skipToNext();
                    return;
                }
                return;
            case 4:
                holder = this.controlsView.sessionHolder;
                AdRewardTask adRewardTask8 = (AdRewardTask) holder.rewardTask;
                if (adRewardTask8 != null) {
                    adRewardTask8.getMediaController().transportControls.fastForward();
                    return;
                }
                return;
            default:
                // Codes 5 and up, and negative codes, all reach this rewind branch.
                holder = this.controlsView.sessionHolder;
                AdRewardTask adRewardTask9 = (AdRewardTask) holder.rewardTask;
                if (adRewardTask9 != null) {
                    adRewardTask9.getMediaController().transportControls.rewind();
                    return;
                }
                return;
        }
    }
}
