package widgets;

import android.widget.SeekBar;

/**
 * A seek bar listener for subclasses that only follow progress changes.
 */
public abstract class SimpleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
