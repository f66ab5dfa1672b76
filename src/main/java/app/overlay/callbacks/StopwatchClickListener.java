/*
 * Handles the stopwatch overlay's buttons: kind 0 starts or pauses, kind 1 resets, and any other
 * kind records a lap. Timing lives in StopwatchView fields. startTime is set from
 * SystemClock.uptimeMillis on start, timeBuff gathers finished sessions, and tickRunnable is
 * posted on the view's handler while running. This code reads millisecondTime when pausing and
 * updateTime when taking a lap, but does not set either. Lap rows are inserted at the top of
 * lapList, and each row's tag holds the total time when it was taken, which the next lap
 * subtracts.
 */
package app.overlay.callbacks;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.overlay.StopwatchView;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.ads.ty0;

import java.util.Arrays;

import app.analytics.AppLogger;
import app.model.OverlaySettings;
import kotlin.jvm.internal.Intrinsics;
import stopwatch.StopwatchBinding;

public final class StopwatchClickListener implements View.OnClickListener {
    public final int kind;
    public final StopwatchView view;

    public StopwatchClickListener(StopwatchView stopwatchView, int i8) {
        this.kind = i8;
        this.view = stopwatchView;
    }

    @Override
    public final void onClick(View view2) {
        switch (this.kind) {
            case 0:
                onClick$lambda$0(this.view, view2);
                return;
            case 1:
                int i9 = StopwatchView.$stable;
                onClick$lambda$1(this.view, view2);
                return;
            default:
                onClick$lambda$2(this.view, view2);
                return;
        }
    }

    // Starts or pauses the stopwatch.
    private static final void onClick$lambda$0(StopwatchView stopwatchView, View view) {
        boolean running = stopwatchView.running;
        StopwatchBinding binding = stopwatchView.binding;
        if (running) {
            // The running session is added into timeBuff before ticking stops. Starting again
            // resets only startTime, so timeBuff carries over across pauses.
            stopwatchView.timeBuff += stopwatchView.millisecondTime;
            stopwatchView.handler.removeCallbacks(stopwatchView.tickRunnable);
            ((AppCompatImageView) binding.playPauseButton).setImageResource(R.drawable.ic_play);
            stopwatchView.running = false;
        } else {
            ((AppCompatImageView) binding.playPauseButton).setImageResource(R.drawable.ic_pause);
            stopwatchView.startTime = SystemClock.uptimeMillis();
            // Posting with delay 0 queues the first tick on the handler rather than running it
            // inline.
            stopwatchView.handler.postDelayed(stopwatchView.tickRunnable, 0L);
            stopwatchView.running = true;
        }
    }

    // Stops the stopwatch and clears the time and the laps.
    private static final void onClick$lambda$1(StopwatchView stopwatchView, View view) {
        // Reset works whether or not the watch is running: ticking stops, the icon shows play,
        // timeBuff returns to 0, the digits read 00:00:00:000 and every lap row is removed.
        // millisecondTime and updateTime are not assigned here.
        stopwatchView.timeBuff += stopwatchView.millisecondTime;
        stopwatchView.handler.removeCallbacks(stopwatchView.tickRunnable);
        StopwatchBinding binding = stopwatchView.binding;
        ((AppCompatImageView) binding.playPauseButton).setImageResource(R.drawable.ic_play);
        stopwatchView.running = false;
        stopwatchView.timeBuff = 0L;
        ((AppCompatTextView) binding.hour).setText("00");
        ((AppCompatTextView) binding.minute).setText("00");
        ((AppCompatTextView) binding.second).setText("00");
        ((AppCompatTextView) binding.milli).setText("000");
        ((LinearLayout) binding.lapList).removeAllViews();
    }

    // Adds a lap row with the time since the previous lap.
    private static final void onClick$lambda$2(StopwatchView stopwatchView, View view) {
        // Laps are recorded only while running, so a tap while paused does nothing.
        if (stopwatchView.running) {
            long currentTime = stopwatchView.updateTime;
            StopwatchBinding binding = stopwatchView.binding;
            int childCount = ((LinearLayout) binding.lapList).getChildCount();
            LinearLayout linearLayout = (LinearLayout) binding.lapList;
            // The lap length is the current total minus the total stored in the tag of the newest
            // row at index 0; the first lap uses the total itself. Example: laps taken at 5000 and
            // 12500 ms give lengths 5000 and 7500.
            long parseLong = childCount == 0 ? currentTime : currentTime - Long.parseLong(linearLayout.getChildAt(0).getTag().toString());
            AppLogger.instance.info(e_2.F(stopwatchView), "Lap timestamp " + parseLong + " update time " + currentTime + " and minus = " + (currentTime - parseLong));
            // Splits the lap length into fields. For 3723456 ms this gives 3723 s and 62 minutes,
            // so hour 1, minute 62 % 60 = 2, second 3 and milli 456.
            int i8 = (int) (parseLong / 1000);
            int i9 = i8 / 60;
            int i10 = i9 / 60;
            int i11 = i8 % 60;
            int i12 = (int) (parseLong % 1000);
            View inflate = LayoutInflater.from(stopwatchView.getContext()).inflate(R.layout.stopwatch_lap_item, (ViewGroup) null);
            View findViewById = inflate.findViewById(R.id.lap_timer_hour);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            TextView textView = (TextView) findViewById;
            View findViewById2 = inflate.findViewById(R.id.lap_timer_minute);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            TextView textView2 = (TextView) findViewById2;
            View findViewById3 = inflate.findViewById(R.id.lap_timer_second);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            TextView textView3 = (TextView) findViewById3;
            View findViewById4 = inflate.findViewById(R.id.lap_timer_milli);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            // bindLapTimes receives the row's four time TextViews; this method itself fills only
            // the diff text.
            stopwatchView.bindLapTimes(textView, textView2, textView3, (TextView) findViewById4);
            // The diff is shown only when earlier rows exist, so the first lap row hides it
            // (GONE). Later rows show "(hh:mm:ss:mmm)", for example "(01:02:03:456)".
            if (linearLayout.getChildCount() > 0) {
                String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i10)}, 1));
                String format2 = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i9 % 60)}, 1));
                String format3 = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i11)}, 1));
                String format4 = String.format("%03d", Arrays.copyOf(new Object[]{Integer.valueOf(i12)}, 1));
                StringBuilder m9 = ty0.m("(", format, ":", format2, ":");
                m9.append(format3);
                m9.append(":");
                m9.append(format4);
                m9.append(")");
                ((TextView) inflate.findViewById(R.id.lap_timer_diff)).setText(m9.toString());
            } else {
                ((TextView) inflate.findViewById(R.id.lap_timer_diff)).setVisibility(8);
            }
            // Styling applies only once overlay has been assigned. Rows added earlier keep the
            // layout's own text size and colour, and only the diff text and the wrapper are
            // restyled.
            if (stopwatchView.overlay != null) {
                TextView diffView = (TextView) inflate.findViewById(R.id.lap_timer_diff);
                OverlaySettings overlay = stopwatchView.overlay;
                if (overlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                diffView.setTextSize(overlay.textSize);
                TextView diffView2 = (TextView) inflate.findViewById(R.id.lap_timer_diff);
                OverlaySettings overlay2 = stopwatchView.overlay;
                if (overlay2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlay");
                    throw null;
                }
                diffView2.setTextColor(overlay2.textColor);
                View findViewById5 = inflate.findViewById(R.id.lap_timer_wrapper);
                Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
                stopwatchView.styleLapRow((LinearLayout) findViewById5);
            }
            // The tag stores the running total, not the lap length, because the next lap subtracts
            // it. The row goes to index 0, which is where that next lap looks.
            inflate.setTag(Long.valueOf(currentTime));
            linearLayout.addView(inflate, 0);
        }
    }
}
