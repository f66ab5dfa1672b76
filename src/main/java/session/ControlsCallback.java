package session;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.ads.settings.AdSettingsConfig;
import app.model.item.AdRewardTask;

import com.ixvinix.overlay.view.overlay.PlayerControlsView;

/**
 * The player controls' callback on the controller of the active session (d9.o_2's L): its
 * metadata is shown, and once connected the control buttons drive that controller.
 */
public final class ControlsCallback extends MediaControllerCompat.Callback {
    private final AdSettingsConfig holder;
    private final d9.o_2 player;

    public ControlsCallback(AdSettingsConfig holder, d9.o_2 player) {
        this.holder = holder;
        this.player = player;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        // Called first right after the controller is connected (TypedWrapper.onMediaPlayersFound)
        AdRewardTask task = new AdRewardTask(2, false);
        task.controller = (MediaControllerCompat) player.K;
        holder.rewardTask = task;
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        ((PlayerControlsView) holder.view).updateMetadata(metadata);
    }

    @Override
    public void onSessionDestroyed() {
        holder.rewardTask = null;
        ((PlayerControlsView) holder.view).updateMetadata(null);
    }
}
