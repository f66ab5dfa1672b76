/*
 * Reacts only to drags of the brightness overlay's slider (kind 1). Each move checks for
 * write-settings permission, forces manual brightness mode, stores the progress as the system
 * brightness and then has the view refresh itself. Touch start and stop do nothing.
 */
package androidx.preference;

import android.provider.Settings;
import android.widget.SeekBar;

import com.ixvinix.overlay.view.overlay.BrightnessSliderView;

/**
 * A slider's moves; kind 1 sets the screen brightness from the brightness overlay's slider,
 * switching automatic brightness off, once the app may write system settings.
 */
public final class e0_2 implements SeekBar.OnSeekBarChangeListener {
    private final Object owner;
    private final int kind;

    public e0_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A progress change made by code rather than the user's drag is never written back to the
        // system.
        if (kind != 1 || !fromUser) {
            return;
        }
        BrightnessSliderView view = (BrightnessSliderView) owner;
        if (view.requestWriteSettingsPermission()) {
            // Manual mode is set first so automatic brightness does not override the value written
            // next.
            Settings.System.putInt(view.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            // Progress is stored unscaled, so the slider's range is used directly as the system
            // brightness range.
            Settings.System.putInt(view.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, progress);
            view.refreshBrightnessState();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
