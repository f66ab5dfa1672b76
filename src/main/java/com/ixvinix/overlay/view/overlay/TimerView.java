/*
 * Runs a countdown timer inside an overlay: the user picks the hour, minute or second field, types
 * digits on a keypad, then starts a countdown that turns the three fields into an end time and
 * posts a runnable on a main-thread handler. The constructor inflates the layout, checks that each
 * required child exists, wraps the children in a binding, and gives every control its own
 * TimerClickListener marked by an integer code. showMenu chooses the field that appendDigit edits
 * and shows or hides the keypad. startTimer posts the runnable, and resetTimer and
 * onDetachedFromWindow remove it. Overlay settings arrive through applyOverlay and restyle the
 * digits.
 */
package com.ixvinix.overlay.view.overlay;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.h4_2;

import app.ads.overlay.BackgroundTask;

import java.util.concurrent.TimeUnit;

import androidx.core.content.ContextCompat;

import app.overlay.callbacks.TimerClickListener;
import app.overlay.callbacks.OverlaySettingsConsumer;

import app.model.OverlaySettings;

import app.overlay.core.OverlayPreferences;

import app.binding.TimerViewBinding;

import app.notifications.OverlayTask;

public final class TimerView extends BaseMenuView implements OverlaySettingsConsumer {

    /**
     * Holds the twenty child views found in the constructor; the other methods reach views only
     * through it, casting its fields back to their widget types.
     */
    public final TimerViewBinding binding;
    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread, where it may touch
     * views.
     */
    public final Handler handler;
    public long hours;
    public long minutes;
    public long seconds;
    public long millisecondTime;
    public long startTime;
    public long updateTime;
    /**
     * removeCallbacks only cancels posts of the instance held when it is called, so replacing it
     * through setRunnable while a post is pending leaves the earlier one queued.
     */
    public Runnable runnable;
    /**
     * The field that appendDigit writes to, set by showMenu when a view is passed; while it is
     * still null, typed digits are dropped.
     */
    public TextView currentTimeView;
    /**
     * The alarm started by resetTimer(true), kept so that stopRingtone and onDetachedFromWindow
     * can stop it later.
     */
    public Ringtone ringtone;
    /**
     * Set true at the end of startTimer and false by resetTimer.
     */
    public boolean running;
    /**
     * The last settings from applyOverlay; updateTextAppearance does nothing while this is null.
     */
    public OverlaySettings overlay;
    public int pressCount;
    // The window height before the keypad opened; OverlayTask restores it when the keypad closes.
    public int tppData;

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot false and then added by hand, so root is the layout's own top
        // view and the lookups below search inside it.
        View root = LayoutInflater.from(context).inflate(R.layout.timer_view, this, false);
        addView(root);
        // Each required child is looked up in root, and a null result aborts construction with a
        // NullPointerException naming the resource id, so a layout that loses an id fails here
        // rather than on the first click.
        AppCompatButton timer0 = (AppCompatButton) h4_2.f(R.id.timer_0, root);
        if (timer0 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_0)));
        }
        AppCompatButton timer1 = (AppCompatButton) h4_2.f(R.id.timer_1, root);
        if (timer1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_1)));
        }
        AppCompatButton timer2 = (AppCompatButton) h4_2.f(R.id.timer_2, root);
        if (timer2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_2)));
        }
        AppCompatButton timer3 = (AppCompatButton) h4_2.f(R.id.timer_3, root);
        if (timer3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_3)));
        }
        AppCompatButton timer4 = (AppCompatButton) h4_2.f(R.id.timer_4, root);
        if (timer4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_4)));
        }
        AppCompatButton timer5 = (AppCompatButton) h4_2.f(R.id.timer_5, root);
        if (timer5 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_5)));
        }
        AppCompatButton timer6 = (AppCompatButton) h4_2.f(R.id.timer_6, root);
        if (timer6 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_6)));
        }
        AppCompatButton timer7 = (AppCompatButton) h4_2.f(R.id.timer_7, root);
        if (timer7 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_7)));
        }
        AppCompatButton timer8 = (AppCompatButton) h4_2.f(R.id.timer_8, root);
        if (timer8 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_8)));
        }
        AppCompatButton timer9 = (AppCompatButton) h4_2.f(R.id.timer_9, root);
        if (timer9 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_9)));
        }
        AppCompatButton deleteButton = (AppCompatButton) h4_2.f(R.id.timer_del, root);
        if (deleteButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_del)));
        }
        AppCompatButton doneButton = (AppCompatButton) h4_2.f(R.id.timer_done, root);
        if (doneButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_done)));
        }
        AppCompatTextView hourView = (AppCompatTextView) h4_2.f(R.id.timer_hour, root);
        if (hourView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_hour)));
        }
        // The two separators are only checked for presence; they are not kept in the binding.
        if ((AppCompatTextView) h4_2.f(R.id.timer_hour_separator, root) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_hour_separator)));
        }
        View menuAnchor = h4_2.f(R.id.timer_menu_anchor, root);
        if (menuAnchor == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_menu_anchor)));
        }
        AppCompatTextView minuteView = (AppCompatTextView) h4_2.f(R.id.timer_minute, root);
        if (minuteView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_minute)));
        }
        if ((AppCompatTextView) h4_2.f(R.id.timer_minute_separator, root) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_minute_separator)));
        }
        LinearLayout numbersLayout = (LinearLayout) h4_2.f(R.id.timer_numbers, root);
        if (numbersLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_numbers)));
        }
        AppCompatImageView resetButton = (AppCompatImageView) h4_2.f(R.id.timer_reset, root);
        if (resetButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_reset)));
        }
        AppCompatTextView secondView = (AppCompatTextView) h4_2.f(R.id.timer_second, root);
        if (secondView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_second)));
        }
        AppCompatImageView startButton = (AppCompatImageView) h4_2.f(R.id.timer_start, root);
        if (startButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_start)));
        }
        LinearLayout wrapperLayout = (LinearLayout) h4_2.f(R.id.timer_wrapper, root);
        if (wrapperLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.timer_wrapper)));
        }
        // Arguments follow the binding constructor's order, so swapping two of the same widget
        // type would silently bind the wrong views.
        this.binding = new TimerViewBinding(timer0, timer1, timer2, timer3, timer4, timer5, timer6, timer7,
                timer8, timer9, deleteButton, doneButton, hourView, menuAnchor, minuteView, numbersLayout,
                resetButton, secondView, startButton, wrapperLayout);
        Looper mainLooper = Looper.getMainLooper();
        this.handler = new Handler(mainLooper);
        setOrientation(LinearLayout.VERTICAL);
        // The second argument tells the shared listener which control was tapped: 0 start, 1 to 3
        // the hour, minute and second fields, 4 done, 5 to 14 the digits 0 to 9 (digit plus 5), 15
        // reset and 16 delete.
        startButton.setOnClickListener(new TimerClickListener(this, 0));
        resetButton.setOnClickListener(new TimerClickListener(this, 15));
        deleteButton.setOnClickListener(new TimerClickListener(this, 16));
        hourView.setOnClickListener(new TimerClickListener(this, 1));
        minuteView.setOnClickListener(new TimerClickListener(this, 2));
        secondView.setOnClickListener(new TimerClickListener(this, 3));
        doneButton.setOnClickListener(new TimerClickListener(this, 4));
        timer0.setOnClickListener(new TimerClickListener(this, 5));
        timer1.setOnClickListener(new TimerClickListener(this, 6));
        timer2.setOnClickListener(new TimerClickListener(this, 7));
        timer3.setOnClickListener(new TimerClickListener(this, 8));
        timer4.setOnClickListener(new TimerClickListener(this, 9));
        timer5.setOnClickListener(new TimerClickListener(this, 10));
        timer6.setOnClickListener(new TimerClickListener(this, 11));
        timer7.setOnClickListener(new TimerClickListener(this, 12));
        timer8.setOnClickListener(new TimerClickListener(this, 13));
        timer9.setOnClickListener(new TimerClickListener(this, 14));
        // Created once here; startTimer posts this same instance.
        this.runnable = new BackgroundTask(this, 14);
    }

    @Override
    public final void applyOverlay(OverlaySettings settings) {
        this.overlay = settings;
        // The background color covers the whole timer view.
        setBackgroundColor(settings.backgroundColor);
        // Called after the settings are stored, because it reads this.overlay and skips styling
        // while that is null.
        updateTextAppearance();
    }

    /**
     * An empty override: menu-button clicks have no effect on this view.
     */
    @Override
    public final void onMenuButtonClick() {
    }

    // shifts the digit into the selected two-digit field
    public final void appendDigit(String digit) {
        TextView textView = this.currentTimeView;
        // With no field chosen yet, the digit is ignored.
        if (textView != null) {
            String currentTime = ((Object) textView.getText()).toString();
            String substring = currentTime.substring(1);
            // Fields hold two characters and fill from the right: "00" plus 5 gives "05", "05"
            // plus 3 gives "53", and once the first character is not '0' further digits are
            // ignored, so "53" plus 1 stays "53".
            if (currentTime.equals("00")) {
                textView.setText("0".concat(digit));
            } else if (currentTime.startsWith("0")) {
                textView.setText(substring.concat(digit));
            }
        }
    }

    /**
     * When playRingtone is false this only clears the timer; when true it also sounds the alarm
     * after clearing.
     */
    public final void resetTimer(boolean playRingtone) {
        // Removing the runnable first keeps a pending post from running after the reset.
        this.handler.removeCallbacks(this.runnable);
        TimerViewBinding binding = this.binding;
        ((AppCompatImageView) binding.start).setImageResource(R.drawable.ic_play);
        this.running = false;
        this.startTime = 0L;
        ((AppCompatTextView) binding.hour).setText("00");
        ((AppCompatTextView) binding.minute).setText("00");
        ((AppCompatTextView) binding.second).setText("00");
        if (playRingtone) {
            // A ringtone URI saved in OverlayPreferences is used when present; otherwise the
            // system's default ringtone URI is used.
            Uri soundUri = OverlayPreferences.getTimerRingtone() != null
                    ? Uri.parse(OverlayPreferences.getTimerRingtone())
                    : RingtoneManager.getActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE);
            ((AppCompatImageView) binding.start).setImageResource(R.drawable.ic_stop);
            // The stop icon set just above stays while the alarm sounds; stopRingtone puts the
            // play icon back when it stops a playing ringtone.
            Ringtone ringtone = RingtoneManager.getRingtone(getContext(), soundUri);
            this.ringtone = ringtone;
            ringtone.play();
        }
    }

    /**
     * Applies the overlay text size and color to every TextView that is a direct child of the
     * numbers layout; showMenu calls it before coloring a newly chosen field.
     */
    public final void updateTextAppearance() {
        OverlaySettings overlay = this.overlay;
        if (overlay == null) {
            return;
        }
        TimerViewBinding binding = this.binding;
        int childCount = ((LinearLayout) binding.numbers).getChildCount();
        if (childCount < 0) {
            return;
        }
        // The index runs from 0 through childCount inclusive; getChildAt returns null for the last
        // index, which fails the instanceof test, so only real children are styled and nested
        // views are never reached.
        int i = 0;
        while (true) {
            View childAt = ((LinearLayout) binding.numbers).getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                // TextView.setTextSize(float) reads the value in scaled pixels.
                textView.setTextSize(overlay.textSize);
                textView.setTextColor(overlay.textColor);
            }
            if (i == childCount) {
                return;
            } else {
                i++;
            }
        }
    }

    public final void showMenu(View view, boolean show) {
        // During a countdown, fields can't be chosen and the keypad can't be toggled.
        if (this.running) {
            return;
        }
        // Restyling resets the colors of the numbers layout's text children before the chosen
        // field, if any, is given app_color.
        updateTextAppearance();
        // A null view keeps the current choice; startTimer passes null only to hide the keypad. A
        // non-null view must be a TextView or the cast throws.
        if (view != null) {
            TextView textView = (TextView) view;
            this.currentTimeView = textView;
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_color));
        }
        TimerViewBinding binding = this.binding;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE; asking to show a keypad that is already
        // visible returns before measuring, so no second OverlayTask is posted. Hiding always goes
        // on.
        if (((LinearLayout) binding.wrapper).getVisibility() == 0 && show) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) binding.wrapper;
        linearLayout.setVisibility(show ? 0 : 8);
        // measure(0, 0) passes UNSPECIFIED specs, so the wrapper gets its unconstrained measured
        // size right away, before the next layout pass.
        linearLayout.measure(0, 0);
        // Posted on the wrapper's queue, so it runs after this call returns; it receives show and
        // the code 2.
        linearLayout.post(new OverlayTask(this, show, 2));
    }

    public final void setHours$Overlays_release(long j) {
        this.hours = j;
    }

    public final void setMillisecondTime$Overlays_release(long j) {
        this.millisecondTime = j;
    }

    public final void setMinutes$Overlays_release(long j) {
        this.minutes = j;
    }

    public final void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public final void setSeconds$Overlays_release(long j) {
        this.seconds = j;
    }

    public final void setStartTime$Overlays_release(long j) {
        this.startTime = j;
    }

    public final void setUpdateTime$Overlays_release(long j) {
        this.updateTime = j;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the alarm and removing the runnable keeps neither of them running once the view
        // is detached.
        stopRingtone();
        this.handler.removeCallbacks(this.runnable);
    }

    public final void startTimer(boolean keepMenuOpen) {
        TimerViewBinding binding = this.binding;
        // In the shown code, appendDigit and resetTimer write only digit strings into these
        // fields, which Long.parseLong relies on.
        long parseLong = Long.parseLong(((AppCompatTextView) binding.hour).getText().toString());
        long parseLong2 = Long.parseLong(((AppCompatTextView) binding.minute).getText().toString());
        long parseLong3 = Long.parseLong(((AppCompatTextView) binding.second).getText().toString());
        // An all-zero time does nothing: nothing is posted, the icon is unchanged and running
        // stays false.
        if (parseLong == 0 && parseLong2 == 0 && parseLong3 == 0) {
            return;
        }
        // startTime holds the moment the countdown ends
        long currentTimeMillis = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(parseLong);
        // Example: 01:30:15 gives now plus 3,600,000, 1,800,000 and 15,000, that is now plus
        // 5,415,000 ms. Values are not normalized, so a minute field of "75" adds 4,500,000 ms.
        this.startTime = TimeUnit.SECONDS.toMillis(parseLong3) + TimeUnit.MINUTES.toMillis(parseLong2) + currentTimeMillis;
        ((AppCompatImageView) binding.start).setImageResource(R.drawable.ic_pause);
        // A zero delay still queues the runnable to run on a later turn of the main loop, not
        // inline.
        this.handler.postDelayed(this.runnable, 0L);
        // The keypad is hidden before running is set, because showMenu returns early once running
        // is true.
        if (!keepMenuOpen) {
            showMenu(null, false);
        }
        this.running = true;
    }

    public final void stopRingtone() {
        Ringtone ringtone = this.ringtone;
        if (ringtone != null) {
            // A ringtone that has finished or never started leaves the icon unchanged.
            if (ringtone.isPlaying()) {
                ((AppCompatImageView) this.binding.start).setImageResource(R.drawable.ic_play);
                this.ringtone.stop();
            }
        }
    }
}
