package com.ixvinix.overlay.view.overlay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.overlay.BackgroundTask;
import app.model.OverlaySettings;
import com.ixvinix.overlay.R;
import app.overlay.callbacks.OverlaySettingsConsumer;
import app.overlay.callbacks.StopwatchClickListener;
import stopwatch.StopwatchBinding;

/**
 * Stopwatch overlay (type 21). StopwatchClickListener starts, pauses, resets and records laps; the
 * tick (BackgroundTask kind 13) turns the running time into the fields below and shows them.
 */
public final class StopwatchView extends BaseMenuView implements OverlaySettingsConsumer {

    // Stability marker the listener reads; it carries no state.
    public static final int $stable = 0;

    public final StopwatchBinding binding;
    // Main-looper handler, so each tick may write the time labels.
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tickRunnable;
    public boolean running;
    /** Uptime when the current run started. */
    public long startTime;
    /** Time of the current run, since startTime. */
    public long millisecondTime;
    /** Time of the runs before the current one, added up on each pause. */
    public long timeBuff;
    /** Total shown time: timeBuff plus millisecondTime. */
    public long updateTime;
    public int hours;
    public int minutes;
    public int seconds;
    public int milliSeconds;
    public OverlaySettings overlay;

    public StopwatchView(Context context) {
        this(context, null);
    }

    public StopwatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = StopwatchBinding.inflate(LayoutInflater.from(getContext()), this, true);
        tickRunnable = new BackgroundTask(this, 13);
        binding.playPauseButton.setOnClickListener(new StopwatchClickListener(this, 0));
        binding.rootView.findViewById(R.id.stopwatch_reset).setOnClickListener(new StopwatchClickListener(this, 1));
        binding.rootView.findViewById(R.id.stopwatch_lap).setOnClickListener(new StopwatchClickListener(this, 2));
    }

    @Override
    public void applyOverlay(OverlaySettings overlay) {
        this.overlay = overlay;
        setBackgroundColor(overlay.backgroundColor);
        styleLapRow((LinearLayout) binding.hour.getParent());
    }

    /** Writes the current hours, minutes, seconds and milliseconds into the four labels. */
    public void showTime(TextView hour, TextView minute, TextView second, TextView milli) {
        hour.setText(String.format("%02d", hours));
        minute.setText(String.format("%02d", minutes));
        second.setText(String.format("%02d", seconds));
        milli.setText(String.format("%03d", milliSeconds));
    }

    // A lap row shows the total time at the moment it was recorded.
    public void bindLapTimes(TextView hour, TextView minute, TextView second, TextView milli) {
        showTime(hour, minute, second, milli);
    }

    /** Gives the text views of a row the overlay's text size and colour. */
    public void styleLapRow(LinearLayout row) {
        if (overlay == null) {
            return;
        }
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(overlay.textSize);
                ((TextView) child).setTextColor(overlay.textColor);
            }
        }
    }

    public void setMillisecondTime$Overlays_release(long value) {
        millisecondTime = value;
    }

    public void setUpdateTime$Overlays_release(long value) {
        updateTime = value;
    }

    public void setHours$Overlays_release(int value) {
        hours = value;
    }

    public void setMinutes$Overlays_release(int value) {
        minutes = value;
    }

    public void setSeconds$Overlays_release(int value) {
        seconds = value;
    }

    public void setMilliSeconds$Overlays_release(int value) {
        milliSeconds = value;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tick reposts itself; it must not outlive the window.
        handler.removeCallbacks(tickRunnable);
    }
}
