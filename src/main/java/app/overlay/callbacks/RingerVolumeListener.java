/*
 * Applies seek bar moves to the device's notification stream volume and mirrors the chosen level
 * into the volume control view.
 */
package app.overlay.callbacks;

import android.media.AudioManager;
import android.widget.SeekBar;

import app.analytics.AppLogger;

import com.ixvinix.overlay.view.overlay.VolumeControlView;
import com.bumptech.glide.e_2;

import widgets.SeekBarChangeAdapter;

public final class RingerVolumeListener extends SeekBarChangeAdapter {

    public final AudioManager audioManager;
    public final VolumeControlView volumeControlView;

    public RingerVolumeListener(AudioManager audioManager, VolumeControlView volumeControlView) {
        this.audioManager = audioManager;
        this.volumeControlView = volumeControlView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // Flags 0 show no system volume UI.
            // The progress is used as the volume index unchanged.
            this.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
        } catch (Exception e) {
            // A refused volume change, such as one needing a permission, is recorded and not
            // rethrown.
            AppLogger.INSTANCE.recordException(e_2.F(this), "Error setting ringer due to missing permission", e, true);
        }
        // The view is updated with the progress even when setting the volume failed.
        this.volumeControlView.setRingerMode$Overlays_release(progress);
    }
}
