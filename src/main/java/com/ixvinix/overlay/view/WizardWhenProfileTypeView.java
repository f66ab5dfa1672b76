/*
 * A selectable row that inflates its own layout into itself and caches the radio button, title and
 * summary children, which callers update through the setters or the public fields.
 */
package com.ixvinix.overlay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvinix.overlay.R;

public class WizardWhenProfileTypeView extends LinearLayout {

    public RadioButton radioButton;
    public TextView title;
    public TextView summary;

    public WizardWhenProfileTypeView(Context context) {
        this(context, null);
    }

    public WizardWhenProfileTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attaching the inflated children to this view must come first, or the lookups below
        // return null.
        inflate(context, R.layout.wizard_when_profile_type_view, this);

        radioButton = ((RadioButton) findViewById(R.id.wizard_when_profile_type_radio));
        title = ((TextView) findViewById(R.id.wizard_when_profile_type_title));
        summary = ((TextView) findViewById(R.id.wizard_when_profile_type_summary));
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setSummary(String summary) {
        this.summary.setText(summary);
    }

    /**
     * Sets only this row's checked state; nothing here unchecks other rows.
     */
    public void setRadioBtnChecked(boolean isChecked) {
        radioButton.setChecked(isChecked);
    }
}
