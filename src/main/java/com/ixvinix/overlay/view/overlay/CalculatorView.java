package com.ixvinix.overlay.view.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.settings.AppSettings;

import app.calculator.CalculatorDisplay;
import app.calculator.CalculatorEngine;
import app.model.OverlaySettings;
import app.overlay.callbacks.CalculatorButtonListener;
import app.overlay.callbacks.OverlaySettingsConsumer;

/**
 * Calculator overlay (type 12). Each key gets a CalculatorButtonListener whose kind picks the key;
 * the listener drives calculatorImpl, which writes its results back through setValue and
 * setFormula. The shown value is kept in AppSettings and shown again when the overlay reopens.
 */
public final class CalculatorView extends BaseMenuView implements CalculatorDisplay, OverlaySettingsConsumer {

    public CalculatorEngine calculatorImpl;
    public final EditText display;
    /** The last formula the engine wrote, e.g. "12+3". */
    public String formula = "";

    public CalculatorView(Context context) {
        this(context, null);
    }

    public CalculatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.calculator_view, this);
        display = findViewById(R.id.calculator_view_edit_text_input);

        // Kind numbers as CalculatorButtonListener reads them; any kind above 19 is the point.
        bind(R.id.calculator_view_button_zero, 0);
        bind(R.id.calculator_view_button_one, 2);
        bind(R.id.calculator_view_button_c, 3);
        bind(R.id.calculator_view_button_two, 4);
        bind(R.id.calculator_view_button_three, 5);
        bind(R.id.calculator_view_button_four, 6);
        bind(R.id.calculator_view_button_five, 7);
        bind(R.id.calculator_view_button_six, 8);
        bind(R.id.calculator_view_button_seven, 9);
        bind(R.id.calculator_view_button_eight, 10);
        bind(R.id.calculator_view_button_plus, 11);
        bind(R.id.calculator_view_button_nine, 12);
        bind(R.id.calculator_view_button_minus, 13);
        bind(R.id.calculator_view_button_multiply, 14);
        bind(R.id.calculator_view_button_divide, 15);
        bind(R.id.calculator_view_button_pm, 16);
        bind(R.id.calculator_view_button_perc, 17);
        bind(R.id.calculator_view_button_sqrRoot, 18);
        bind(R.id.calculator_view_button_equals, 19);
        bind(R.id.calculator_view_button_decimal, 20);

        // Read before the engine starts, since the engine first shows "0" and that is kept too.
        String kept = AppSettings.getCalculatorValue();
        calculatorImpl = new CalculatorEngine(this, getContext());
        calculatorImpl.showValue(kept);
    }

    private void bind(int id, int kind) {
        View button = findViewById(id);
        button.setOnClickListener(new CalculatorButtonListener(this, kind));
    }

    @Override
    public void setFormula(String text, Context context) {
        formula = text;
    }

    @Override
    public void setValue(String text, Context context) {
        display.setText(text);
        AppSettings.setCalculatorValue(text);
    }

    @Override
    public void applyOverlay(OverlaySettings overlay) {
        setBackgroundColor(overlay.backgroundColor);
        display.setTextColor(overlay.textColor);
    }
}
