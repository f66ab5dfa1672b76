/*
 * Provides an integer preference edited with a seek bar whose range, step interval and unit suffix
 * come from XML attributes read in the constructors. The bar works in offsets from min. onBindView
 * shifts the stored value down to set the bar, and onProgressChanged shifts progress back up,
 * snaps it, clamps it and persists it once the change listener accepts it. Progress callbacks
 * arrive only after onBindView, because that is where the bar gets this listener and the label is
 * looked up.
 */
package com.ixvinix.overlay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvinix.overlay.R;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    private final String TAG = getClass().getName();
    private static final String androidns = "http://schemas.android.com/apk/res/android";
    private static final String overlayns = "http://overlays.com";

    private SeekBar seekBar;
    private TextView progressText;

    private int value;
    private int max = 100;
    private int min = 0;
    private int interval = 1;
    private String units = "";

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * Returns the raw attribute string, or defaultValue when the attribute is absent; nesting two
     * calls gives a chain of fallbacks such as unitsRight over units.
     */
    private static String getAttributeOrDefault(AttributeSet attrs, String ns, String name, String defaultValue) {
        String attrValue = attrs.getAttributeValue(ns, name);
        if (attrValue == null)
            attrValue = defaultValue;
        return attrValue;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        super.onCreateView(parent);
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.seek_bar_preference, parent, false);
        return layout;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        seekBar = view.findViewById(R.id.seekbar);
        // The bar runs from 0 to max - min; with min 10 and max 50 it spans 0..40, and a stored
        // value of 30 is shown as progress 20 below.
        seekBar.setMax(max - min);
        seekBar.setOnSeekBarChangeListener(this);
        LinearLayout container = (LinearLayout) view;
        progressText = container.findViewById(R.id.seekbar_preference_progress_value);
        progressText.setText(String.valueOf(value) + units);
        progressText.setMinimumWidth(30);
        seekBar.setProgress(value - min);
    }

    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        // A value that is not already a multiple is rounded to the nearest multiple of the
        // interval, and the range is checked after snapping.
        int newValue = value + min;
        if (interval != 1 && newValue % interval != 0) {
            newValue = Math.round(((float) newValue) / interval) * interval;
        }
        if (newValue > max) {
            newValue = max;
        } else if (newValue < min) {
            newValue = min;
        }
        // If the change listener vetoes the value, the bar is moved back to the last accepted
        // value and nothing is stored or shown.
        if (!callChangeListener(newValue)) {
            seek.setProgress(this.value - min);
            return;
        }
        this.value = newValue;
        progressText.setText(String.valueOf(newValue) + units);
        persistInt(newValue);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seek) {
        // Tells the hierarchy the preference changed only when the drag ends, not on every
        // progress step.
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray ta, int index) {
        // Reads android:defaultValue as an int, falling back to 50 when it is not defined.
        return ta.getInt(index, 50);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            // Restoring uses the current field value, 0 unless already set, as the fallback when
            // nothing is persisted yet.
            value = getPersistedInt(value);
        } else {
            int temp = 0;
            try {
                // A default that is not an Integer is logged and replaced by 0, which is then
                // persisted like any valid default.
                temp = (Integer) defaultValue;
            } catch (Exception ex) {
                Log.e(TAG, "Invalid default value: " + defaultValue.toString());
            }
            persistInt(temp);
            value = temp;
        }
    }

    private void readAttributes(AttributeSet attrs) {
        // max uses the android namespace while min, units and interval use the custom one; missing
        // attributes leave 100, 0, "" and 1.
        max = attrs.getAttributeIntValue(androidns, "max", 100);
        min = attrs.getAttributeIntValue(overlayns, "min", 0);
        units = getAttributeOrDefault(attrs, overlayns, "unitsRight",
                getAttributeOrDefault(attrs, overlayns, "units", ""));
        try {
            String newInterval = attrs.getAttributeValue(overlayns, "interval");
            if (newInterval != null)
                interval = Integer.parseInt(newInterval);
        } catch (Exception e) {
            Log.e(TAG, "Invalid interval value", e);
        }
    }
}
