/*
 * One click listener class serves every TimerView control, with the mode chosen per button. Mode 0
 * pauses or starts the timer, modes 1 to 3 open the menu anchored to the clicked view, and mode 4
 * calls showMenu with no anchor. Modes 5 to 14 append the digits 0 to 9, mode 15 stops the
 * ringtone and resets the timer, and any other mode sets the current time view to "00".
 */
package app.overlay.callbacks;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.overlay.TimerView;

/**
 * Callback to listen to timer keypad clicks
 */
public final class TimerClickListener implements View.OnClickListener {

    /**
     * Keypad modes map to digits by subtracting 5; for example, mode 12 appends "7".
     */
    public final int mode;
    public final TimerView timer;

    public TimerClickListener(TimerView timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }

    @Override
    public final void onClick(View view) {
        TimerView timer = this.timer;

        switch (mode) {
            case 0: {
                int index = TimerView.DEFAULT_INDEX;
                // The ringtone is stopped first, so a ringing alarm is silenced whether this click
                // pauses or starts the timer.
                timer.stopRingtone();
                if (timer.running) {
                    // Pausing removes the pending runnable from the handler so it no longer runs,
                    // shows the play icon and clears running; starting is left to
                    // startTimer(false).
                    timer.handler.removeCallbacks(timer.runnable);
                    ((AppCompatImageView) timer.binding.playButton).setImageResource(R.drawable.ic_play);
                    timer.running = false;
                } else {
                    timer.startTimer(false);
                }
                return;
            }

            case 1: {
                int index = TimerView.DEFAULT_INDEX;
                timer.showMenu(view, true);
                return;
            }

            case 2: {
                int index = TimerView.DEFAULT_INDEX;
                timer.showMenu(view, true);
                return;
            }

            case 3: {
                int index = TimerView.DEFAULT_INDEX;
                timer.showMenu(view, true);
                return;
            }

            case 4: {
                int index = TimerView.DEFAULT_INDEX;
                // Unlike modes 1 to 3, mode 4 passes no anchor view and false.
                timer.showMenu(null, false);
                return;
            }

            case 5: {
                int index = TimerView.DEFAULT_INDEX;
                timer.appendDigit("0");
                return;
            }

            case 6: {
                int index = TimerView.DEFAULT_INDEX;
                timer.appendDigit("1");
                return;
            }

            case 7: {
                int index = TimerView.DEFAULT_INDEX;
                timer.appendDigit("2");
                return;
            }

            case 8: {
                int index = TimerView.DEFAULT_INDEX;
                timer.appendDigit("3");
                return;
            }

            case 9: {
                int index = TimerView.DEFAULT_INDEX;
                timer.appendDigit("4");
                return;
            }

            case 10: {
                int index = TimerView.DEFAULT_INDEX;
                timer.appendDigit("5");
                return;
            }

            case 11: {
                int index = TimerView.DEFAULT_INDEX;
                timer.appendDigit("6");
                return;
            }

            case 12: {
                int index = TimerView.DEFAULT_INDEX;
                timer.appendDigit("7");
                return;
            }

            case 13: {
                int index = TimerView.DEFAULT_INDEX;
                timer.appendDigit("8");
                return;
            }

            case 14: {
                int index = TimerView.DEFAULT_INDEX;
                timer.appendDigit("9");
                return;
            }

            case 15: {
                int index = TimerView.DEFAULT_INDEX;
                timer.stopRingtone();
                // Reset also stops the ringtone first and then calls resetTimer(false).
                timer.resetTimer(false);
                return;
            }

            default: {
                // Only the current time view's text is set to "00"; if that view is null, nothing
                // happens.
                TextView it = timer.currentTimeView;
                if (it != null)
                    it.setText("00");
                return;
            }
        }
    }
}
