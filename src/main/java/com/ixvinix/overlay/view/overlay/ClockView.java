/*
 * Renders time text into a bound text view and tracks whether the view is attached to a window.
 * Every constructor runs initView, which binds the layout and picks a time pattern from
 * formatValue. applyOverlay later restyles the text and derives the pattern again from the
 * settings' format code. Attaching registers settingsObserver with the content resolver and runs a
 * new ActionRunnable at once. Detaching unregisters the observer and sets detached.
 */
package com.ixvinix.overlay.view.overlay;

import app.click.ActionRunnable;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;

import app.ui.suggest.ChangeObserver;

import com.ixvinix.overlay.R;

import app.overlay.tasks.OverlayUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

import app.overlay.callbacks.OverlaySettingsConsumer;

import androidx.core.content.res.ResourcesCompat;

import app.model.OverlaySettings;

import app.overlay.binding.TextOverlayViewBinding;

/**
 * Overlay showing the current time.
 */
public class ClockView extends BaseMenuView implements OverlaySettingsConsumer {
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Registered in onAttachedToWindow against every Settings.System URI, descendants included,
     * and unregistered in onDetachedFromWindow.
     */
    public final ChangeObserver settingsObserver = new ChangeObserver(this);
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TextOverlayViewBinding binding;
    /**
     * Starts as "h:mm aa", because initView runs while formatValue still holds its default 0.
     */
    public String timeFormat;
    /**
     * Cleared at the start of onAttachedToWindow and set at the end of onDetachedFromWindow, so it
     * is false whenever the view is attached.
     */
    public boolean detached;
    /**
     * Raw format code from the settings; only 0 and 1 map to a pattern.
     */
    public int formatValue;
    public ActionRunnable attachRunnable;

    public ClockView(Context context) {
        super(context);
        initView();
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void applyOverlay(OverlaySettings overlay) {
        getBinding().textView.setTextColor(overlay.textColor);
        getBinding().textView.setTextSize(overlay.textSize);
        // The code is stored first because the next call reads the field, not its argument.
        setFormatValue$Overlays_release(overlay.format);
        setFormat$Overlays_release(formatValue);
        // The digital font is used only when reportProUsage and isDigitalFont are both true;
        // otherwise a null typeface restores the default one.
        if (OverlayUtils.reportProUsage(getContext()) && overlay.isDigitalFont) {
            Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.digital_7);
            getBinding().textView.setTypeface(typeface);
        } else {
            getBinding().textView.setTypeface(null);
        }
    }

    /**
     * Throws the uninitialized-property exception if called before initView has set binding.
     */
    public final TextOverlayViewBinding getBinding() {
        TextOverlayViewBinding textOverlayViewBinding = this.binding;
        if (textOverlayViewBinding != null) {
            return textOverlayViewBinding;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Runs from every constructor.
     */
    public final void initView() {
        setGravity(Gravity.CENTER);
        // Binding has to exist before anything calls getBinding, so it is set ahead of any
        // styling.
        setBinding(TextOverlayViewBinding.bind(LayoutInflater.from(getContext()), this));
        setFormat$Overlays_release(formatValue);
    }

    public void setTimeText(String timeString) {
        getBinding().textView.setText(timeString);
    }

    @Override
    public final void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
        // A new runnable is built on every attach and run once, synchronously, on the calling
        // thread.
        attachRunnable = new ActionRunnable(this, 26);
        attachRunnable.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, so the resolver holds the observer
        // only while the view is attached.
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
        detached = true;
    }

    public final void setBinding(TextOverlayViewBinding textOverlayViewBinding) {
        this.binding = textOverlayViewBinding;
    }

    /**
     * Maps 0 to "h:mm aa" (hour 1–12 plus an am/pm marker, as date-pattern letters) and 1 to
     * "k:mm" (hour 1–24); any other value, such as 2, keeps the previous pattern.
     */
    public final void setFormat$Overlays_release(int format) {
        if (format == 0) {
            this.timeFormat = "h:mm aa";
        } else if (format == 1) {
            this.timeFormat = "k:mm";
        }
    }

    public final void setFormatValue$Overlays_release(int formatValue) {
        this.formatValue = formatValue;
    }
}
