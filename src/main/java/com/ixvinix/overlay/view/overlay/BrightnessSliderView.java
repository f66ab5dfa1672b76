/*
 * Provides an overlay menu view with a brightness icon and a slider. The constructor inflates the
 * layout and requires three child views, throwing if one is missing. It keeps the icon and slider
 * in an OverlayDispatcher, attaches listeners, and loads the current system state.
 * refreshBrightnessState copies the system brightness and mode into the slider and icon.
 * requestWriteSettingsPermission reports whether the app may write system settings, and if it may
 * not, opens the system screen for granting that permission. applyOverlay tints the slider
 * background from the overlay settings.
 */
package com.ixvinix.overlay.view.overlay;

import app.click.ClickDispatcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.preference.e0_2;

import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.h4_2;

import app.model.OverlaySettings;
import app.overlay.callbacks.OverlaySettingsConsumer;
import q3.OverlayDispatcher;

public final class BrightnessSliderView extends BaseMenuView implements OverlaySettingsConsumer {

    /**
     * Used as the slider position when the system brightness setting cannot be read.
     */
    public final static int defaultValue = 0;

    /**
     * first holds the brightness icon and second holds the seek bar, as the casts below assume.
     */
    public final OverlayDispatcher binding2;

    public BrightnessSliderView(Context context) {
        this(context, null);
    }

    public BrightnessSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflated with attachToRoot false and then added explicitly as a child of this view.
        View inflate = LayoutInflater.from(this.getContext()).inflate(R.layout
                .brightness_slider_view, this, false);
        this.addView(inflate);

        // missingId always names the view being looked up, so the exception reports the first one
        // missing. For example, if the icon is found but the slider is not, the message names
        // brightness_slider.
        int missingId = R.id.brightness_icon;
        AppCompatImageView brightnessIcon = (AppCompatImageView) h4_2.f(R.id.brightness_icon, inflate);
        if (brightnessIcon != null) {
            missingId = R.id.brightness_slider;
            SeekBar brightnessSlider = (SeekBar) h4_2.f(R.id.brightness_slider, inflate);
            if (brightnessSlider != null) {
                missingId = R.id.media_wrapper;
                LinearLayout mediaWrapper = (LinearLayout) h4_2.f(R.id.media_wrapper, inflate);
                if (mediaWrapper != null) {
                    LinearLayout containerLayout = (LinearLayout) inflate;
                    // This final field is assigned only on the success path, and every other path
                    // ends at the throw below.
                    this.binding2 = new OverlayDispatcher(18, brightnessIcon, brightnessSlider,
                            false);

                    // Icon clicks go to a ClickDispatcher built with this view and the value 14,
                    // and slider changes go to an e0_2 built with this view and the value 1.
                    brightnessIcon.setOnClickListener(new ClickDispatcher(this, 14));

                    SeekBar slider = (SeekBar) this.binding2.second;
                    slider.setOnSeekBarChangeListener(new e0_2(this, 1));

                    // Syncs the controls with the current system values before the view is first
                    // shown.
                    this.refreshBrightnessState();
                    return;
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(inflate
                .getResources()
                .getResourceName(missingId)));
    }

    @Override
    public final void applyOverlay(OverlaySettings overlay) {
        ((SeekBar) binding2.second)
                .setBackgroundColor(overlay.backgroundColor);
    }

    /**
     * Returns true at once when writing is allowed. Otherwise it launches the settings screen for
     * this package and returns false. NEW_TASK is set because the context may not be an activity,
     * and a failed launch is swallowed, so the result is still false.
     */
    public final boolean requestWriteSettingsPermission() {
        if (!android.provider.Settings.System.canWrite(getContext())) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + this.getContext().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.getContext().startActivity(intent);
            } catch (Exception ignored) { }
            return false;
        } else {
            return true;
        }
    }

    public final void refreshBrightnessState() {
        // A mode value of 1 is automatic brightness, which selects the auto icon; any other value
        // uses the plain brightness icon.
        boolean brightnessMode = Settings.System.getInt(this.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, 0) == 1;
        // The raw setting value is used as the slider progress with no scaling.
        int brightness = Settings.System.getInt(this.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, defaultValue);
        ((SeekBar) this.binding2.second).setProgress(brightness);
        ((AppCompatImageView) binding2.first).setImageResource(brightnessMode ?
                R.drawable.ic_brightness_auto : R.drawable.ic_overlay_brightness);
    }
}
