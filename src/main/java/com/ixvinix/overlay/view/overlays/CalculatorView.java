/*
 * Lays out a calculator keypad around a display field, with a CalculatorController that writes to
 * the display. Each button gets its own listener object that receives this view. The constructor
 * inflates the layout, looks up every button, attaches the controller to the display, registers
 * the listeners and finally restores the saved display text from AppSettings. applyConfig only
 * toggles the shadow background.
 */
package com.ixvinix.overlay.view.overlays;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.model.controller.CalculatorController;
import com.ixvinix.overlay.model.dto.OverlayConfig;
import com.ixvinix.overlay.settings.AppSettings;

public class CalculatorView extends LinearLayout implements View.OnClickListener, OverlayItem {

    /**
     * Package-private, so classes in this package, such as the click listeners built with this
     * view, can reach it.
     */
    CalculatorController controller;

    /**
     * Shows the current input and result; the controller is pointed at it in the constructor and
     * its first text is the saved calculator value.
     */
    private EditText display;
    /**
     * Digit keys, one field for each digit from zero to nine.
     */
    private Button zeroButton;
    private Button oneButton;
    private Button twoButton;
    private Button threeButton;
    private Button fourButton;
    private Button fiveButton;
    private Button sixButton;
    private Button sevenButton;
    private Button eightButton;
    private Button nineButton;

    /**
     * Operator and function keys; clearButton, percentButton and negateButton map to the layout
     * ids c, perc and pm.
     */
    private Button plusButton;
    private Button minusButton;
    private Button multiplyButton;
    private Button divideButton;
    private Button equalsButton;
    private Button clearButton;
    private Button decimalButton;
    private Button percentButton;
    private Button sqrRootButton;
    private Button negateButton;

    public CalculatorView(Context context) {
        this(context, null);
    }

    public CalculatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating first attaches the layout's children to this view, so every findViewById below
        // searches them.
        inflate(getContext(), R.layout.calculator_view, this);

        display = (EditText) findViewById(R.id.calculator_view_edit_text_input);
        zeroButton = (Button) findViewById(R.id.calculator_view_button_zero);
        oneButton = (Button) findViewById(R.id.calculator_view_button_one);
        twoButton = (Button) findViewById(R.id.calculator_view_button_two);
        threeButton = (Button) findViewById(R.id.calculator_view_button_three);
        fourButton = (Button) findViewById(R.id.calculator_view_button_four);
        fiveButton = (Button) findViewById(R.id.calculator_view_button_five);
        sixButton = (Button) findViewById(R.id.calculator_view_button_six);
        sevenButton = (Button) findViewById(R.id.calculator_view_button_seven);
        eightButton = (Button) findViewById(R.id.calculator_view_button_eight);
        nineButton = (Button) findViewById(R.id.calculator_view_button_nine);
        plusButton = (Button) findViewById(R.id.calculator_view_button_plus);
        minusButton = (Button) findViewById(R.id.calculator_view_button_minus);
        multiplyButton = (Button) findViewById(R.id.calculator_view_button_multiply);
        divideButton = (Button) findViewById(R.id.calculator_view_button_divide);
        equalsButton = (Button) findViewById(R.id.calculator_view_button_equals);
        clearButton = (Button) findViewById(R.id.calculator_view_button_c);
        decimalButton = (Button) findViewById(R.id.calculator_view_button_decimal);
        percentButton = (Button) findViewById(R.id.calculator_view_button_perc);
        sqrRootButton = (Button) findViewById(R.id.calculator_view_button_sqrRoot);
        negateButton = (Button) findViewById(R.id.calculator_view_button_pm);

        // The controller is built with this view's own context and receives the display before any
        // listener is registered.
        controller = new CalculatorController(getContext());
        controller.setDisplay(display);

        // Each key gets a separate listener instance holding this view, rather than sharing this
        // class's onClick.
        zeroButton.setOnClickListener(new ZeroClickListener(this));
        oneButton.setOnClickListener(new OneClickListener(this));
        twoButton.setOnClickListener(new TwoClickListener(this));
        threeButton.setOnClickListener(new ThreeClickListener(this));
        fourButton.setOnClickListener(new FourClickListener(this));
        fiveButton.setOnClickListener(new FiveClickListener(this));
        sixButton.setOnClickListener(new SixClickListener(this));
        sevenButton.setOnClickListener(new SevenClickListener(this));
        eightButton.setOnClickListener(new EightClickListener(this));
        nineButton.setOnClickListener(new NineClickListener(this));
        plusButton.setOnClickListener(new PlusClickListener(this));
        minusButton.setOnClickListener(new MinusClickListener(this));
        multiplyButton.setOnClickListener(new MultiplyClickListener(this));
        divideButton.setOnClickListener(new DivideClickListener(this));
        equalsButton.setOnClickListener(new EqualsClickListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this));
        decimalButton.setOnClickListener(new DecimalClickListener(this));
        negateButton.setOnClickListener(new NegateClickListener(this));
        sqrRootButton.setOnClickListener(new SquareRootClickListener(this));
        percentButton.setOnClickListener(new PercentClickListener(this));

        // Runs last, so the saved value replaces whatever text the layout or the controller setup
        // left in the display.
        display.setText(AppSettings.getCalculatorValue());
    }

    @Override
    public final void applyConfig(OverlayConfig config) {
        // With a shadow the shadow drawable becomes the background; otherwise resource 0 removes
        // it.
        if (config.hasShadow()) {
            setBackgroundResource(R.drawable.shadow);
        } else {
            setBackgroundResource(0);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
