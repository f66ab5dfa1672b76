/*
 * Shows a temperature with a condition icon in an overlay, taking its styling from overlay
 * settings and its data from a StatsState. applyOverlay sets the text style, the icon's visibility
 * and the unit choice, then gets weather information through OverlayUtils and draws it with
 * setWeatherDetails. setLoadingView and setFailed replace the display while data is missing or
 * could not be had.
 */
package com.ixvinix.overlay.view.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvinix.overlay.R;

import app.overlay.tasks.OverlayUtils;

import app.overlay.callbacks.OverlaySettingsConsumer;

import app.model.OverlaySettings;

import app.stats.StatsState;

public class WeatherView extends BaseMenuView implements OverlaySettingsConsumer {
    public final Context context;
    public final View rootView;
    public final ImageView iconView;
    public final TextView temperatureText;
    /**
     * The format from the settings: 1 shows statsState.count and any other value shows
     * statsState.index.
     */
    public int units;

    public WeatherView(Context context) {
        this(context, null);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With attachToRoot true, inflate returns this view itself, so rootView is this and the
        // lookups search its children.
        rootView = LayoutInflater.from(context).inflate(R.layout.overlay_weather_view, this, true);
        temperatureText = rootView.findViewById(R.id.weather_view_text);
        iconView = rootView.findViewById(R.id.weather_view_icon);
    }

    @Override
    public final void applyOverlay(OverlaySettings overlay) {
        temperatureText.setTextColor(overlay.textColor);
        temperatureText.setTextSize(overlay.textSize);
        if (overlay.isShowIcon) iconView.setVisibility(VISIBLE);
        else iconView.setVisibility(GONE);
        units = overlay.format;

        StatsState statsState = OverlayUtils.loadWeatherInformation(getContext());
        if (statsState != null) {
            // Passing null as overlay keeps setWeatherDetails from calling applyOverlay again,
            // which would otherwise loop.
            setWeatherDetails(statsState, null);
        }
    }

    public void setFailed() {
        iconView.setVisibility(GONE);
        temperatureText.setVisibility(VISIBLE);
        temperatureText.setText(context.getString(R.string.weather_failed_text));
    }

    public void setLoadingView() {
        temperatureText.setVisibility(VISIBLE);
        temperatureText.setText("Loading...");
        // The 12 sp size holds until applyOverlay sets the overlay text size again.
        temperatureText.setTextSize(12);
        iconView.setVisibility(GONE);
    }

    public void setWeatherDetails(StatsState statsState, OverlaySettings overlay) {
        // Missing data shows the loading text instead.
        if (statsState == null) {
            setLoadingView();
            return;
        }

        // The text is made visible, but the icon's visibility is left as it is, so after setFailed
        // or setLoadingView hid it, only applyOverlay can show it again.
        temperatureText.setVisibility(VISIBLE);
        temperatureText.setText(units == 1 ? String.valueOf(statsState.count) + "°" : String.valueOf(statsState.index) + "°");

        // pick the icon for the weather condition code
        int code = statsState.total;
        // Branches are tested in order: 800, 801, 802 to 899, then the 300s, 200s, 600s, 700s and
        // 500s. For example, 804 picks cloudy, 721 picks haze, and a code outside every range,
        // such as 0, falls back to haze.
        if (code == 800) {
            iconView.setBackgroundResource(R.drawable.weather_sunny_icon);
        } else if (code == 801) {
            iconView.setBackgroundResource(R.drawable.weather_partly_cloudy_icon);
        } else if (code >= 802 && code <= 899) {
            iconView.setBackgroundResource(R.drawable.weather_cloudy_icon);
        } else if (code >= 300 && code <= 399) {
            iconView.setBackgroundResource(R.drawable.weather_drizzle_icon);
        } else if (code >= 200 && code <= 299) {
            iconView.setBackgroundResource(R.drawable.weather_thunder_storm_icon);
        } else if (code >= 600 && code <= 699) {
            iconView.setBackgroundResource(R.drawable.weather_snow_fall_icon);
        } else if (code >= 700 && code <= 799) {
            iconView.setBackgroundResource(R.drawable.weather_haze_icon);
        } else if (code >= 500 && code <= 599) {
            iconView.setBackgroundResource(R.drawable.weather_slight_drizzle_icon);
        } else {
            iconView.setBackgroundResource(R.drawable.weather_haze_icon);
        }

        // Given settings, applyOverlay restyles the view and then loads and draws the weather once
        // more with a null overlay.
        if (overlay != null) applyOverlay(overlay);

    }
}
