/*
 * Shows a battery icon and a percentage text for a level passed in by the caller. Both update
 * methods finish by reapplying the text and icon settings from the given OverlayConfig.
 */
package com.ixvinix.overlay.view.overlays;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.model.dto.OverlayConfig;
import app.overlay.tasks.OverlayUtils;

public class BatteryView extends FrameLayout implements OverlayItem {

    private ImageView icon;
    private TextView percentage;
    private View view;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = LayoutInflater.from(context).inflate(R.layout.overlay_battery_view, this, true);
        icon = (ImageView) view.findViewById(R.id.battery_view_image);
        percentage = (TextView) view.findViewById(R.id.battery_view_percentage_tv);
    }

    public final void updateLevel(OverlayConfig config, int level) {
        // Bands: below 5 is empty, then 5–24, 25–49, 50–74 and 75–89 map to icons one to four, and
        // 90 or more is full; level 60 picks battery_3_icon.
        percentage.setText(level + "%");
        if (level < 5) icon.setBackgroundResource(R.drawable.battery_empty_icon);
        else if (level >= 5 && level < 25) icon.setBackgroundResource(R.drawable.battery_1_icon);
        else if (level >= 25 && level < 50) icon.setBackgroundResource(R.drawable.battery_2_icon);
        else if (level >= 50 && level < 75) icon.setBackgroundResource(R.drawable.battery_3_icon);
        else if (level >= 75 && level < 90) icon.setBackgroundResource(R.drawable.battery_4_icon);
        else if (level >= 90) {
            icon.setBackgroundResource(R.drawable.battery_full_icon);
            // At exactly 100 the percentage text is replaced by "CHARGED".
            if (level == 100) percentage.setText("CHARGED");
        }
        applyConfig(config);
    }

    public void setCharging(OverlayConfig config, int level) {
        // While charging the icon ignores the level; any level of 100 or more shows "CHARGED".
        icon.setBackgroundResource(R.drawable.battery_charging_icon);
        if (level < 100) percentage.setText(level + "%");
        else percentage.setText("CHARGED");
        applyConfig(config);
    }

    @Override
    public final void applyConfig(OverlayConfig config) {
        percentage.setTextColor(config.getTextColor());
        percentage.setTextSize(config.getTextSize());
        // A hidden icon uses GONE, so the text takes its space.
        if (config.isIconVisible()) icon.setVisibility(View.VISIBLE);
        else icon.setVisibility(View.GONE);
        OverlayUtils.applyViewConfig(this, config);
    }
}
