/*
 * Shows the time as centered text in a 12- or 24-hour pattern chosen by mode. A ClockTicker
 * started on attach does the ticking, and a SettingsObserver watches system settings while the
 * view is attached. applyConfig sets color, size and mode.
 */
package com.ixvinix.overlay.view.overlays;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.ixvinix.overlay.model.dto.OverlayConfig;
import app.overlay.tasks.OverlayUtils;

import java.util.Calendar;

public class ClockView extends TextView implements OverlayItem {

    Handler handler;
    Runnable tick;
    private SettingsObserver settingsObserver;
    Calendar calendar;
    String format;
    boolean detached = false;
    /**
     * Starts at 0, so init picks the 12-hour pattern until applyConfig supplies a format.
     */
    int mode;

    public ClockView(Context context) {
        super(context);
        init();
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (calendar == null) calendar = Calendar.getInstance();
        settingsObserver = new SettingsObserver(this);
        applyMode(mode);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onAttachedToWindow() {
        // Cleared before the ticker starts, so a reattached view is marked attached again; each
        // attach creates a fresh Handler and ticker and runs the ticker once immediately.
        detached = false;
        super.onAttachedToWindow();
        // The observer watches Settings.System and all its descendant URIs while attached.
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
        handler = new Handler();
        tick = new ClockTicker(this);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
        detached = true;
    }

    private void applyMode(int mode) {
        // Mode 1 gives the 24-hour "k:mm" pattern and mode 0 the 12-hour one with an AM/PM marker;
        // any other value keeps the previous format.
        if (mode == 1) {
            format = "k:mm";
        } else if (mode == 0) {
            format = "h:mm aa";
        }
    }

    @Override
    public final void applyConfig(OverlayConfig config) {
        setTextColor(config.getTextColor());
        setTextSize(config.getTextSize());
        mode = config.getClockFormat();
        applyMode(mode);
        OverlayUtils.applyViewConfig(this, config);
    }
}
