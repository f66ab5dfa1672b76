/*
 * Seek bar listener that sets a stream volume from the bar's position: mode 0 sets stream type 3,
 * and any other mode sets stream type 4.
 */
package app.overlay.callbacks;

import android.media.AudioManager;
import android.widget.SeekBar;

import widgets.SeekBarChangeAdapter;

public final class VolumeSeekBarListener extends SeekBarChangeAdapter {

    public final int mode;
    public final AudioManager audioManager;

    public VolumeSeekBarListener(AudioManager audioManager, int mode) {
        this.mode = mode;
        this.audioManager = audioManager;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean touchPoint) {

        switch (mode) {
            case 0:
                // Progress is used directly as the volume index with flags 0, and touchPoint is
                // not checked, so changes made in code also set the volume.
                audioManager.setStreamVolume(3, progress, 0);
                return;

            default:
                audioManager.setStreamVolume(4, progress, 0);
                return;
        }

    }

}
