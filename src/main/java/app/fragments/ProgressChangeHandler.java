/*
 * Copies a ProfileIconDialog seek bar's progress into its text label as the bar moves. Mode 0
 * writes the size bar's value as a bare number. Any other mode writes the transparency value with
 * a percent sign, so a progress of 40 shows as "40%". It updates on every change, whether or not
 * fromUser is set.
 */
package app.fragments;

import android.widget.SeekBar;
import android.widget.TextView;

import bindings.EventBuilder;
import widgets.SimpleSeekBarListener;

public final class ProgressChangeHandler extends SimpleSeekBarListener {
    /**
     * ProfileIconDialog passes 0 for the size bar and 1 for the transparency bar.
     */
    public final int mode;
    public final ProfileIconDialog dialog;

    public ProgressChangeHandler(final ProfileIconDialog dialog, final int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        switch (this.mode) {
            case 0:
                ((TextView) this.dialog.getBinding().sizeText).setText(String.valueOf(progress));
                return;
            default:
                {
                    final EventBuilder binding = this.dialog.getBinding();
                    final String text = progress + "%";
                    ((TextView) binding.transparencyText).setText(text);
                    return;
                }
        }
    }
}
