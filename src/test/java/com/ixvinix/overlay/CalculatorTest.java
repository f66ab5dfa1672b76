package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;

import com.ixvinix.overlay.settings.AppSettings;
import com.ixvinix.overlay.view.overlay.CalculatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import app.model.OverlaySettings;

/** The calculator overlay (type 12) that a running profile shows. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /** Overlay type 12: keys reach the engine, the display shows the result and the settings keep it. */
    @Test
    public void keysComputeAndTheValueIsKept() throws Exception {
        OverlayServiceTest.runFromShortcut(OverlayServiceTest.startWithProfile(new OverlaySettings(12)));
        CalculatorView calculator = (CalculatorView) OverlayServiceTest.overlayWindows().get(0).contentView;
        int[] keys = {R.id.calculator_view_button_nine, R.id.calculator_view_button_multiply,
                R.id.calculator_view_button_four, R.id.calculator_view_button_equals,
                R.id.calculator_view_button_sqrRoot};
        for (int key : keys) calculator.findViewById(key).performClick();
        assertEquals("6", ((EditText) calculator.findViewById(R.id.calculator_view_edit_text_input)).getText().toString());
        assertEquals("6", AppSettings.getCalculatorValue());
    }

    /** Overlay type 12 built as the editor builds it and shown in landscape: the window is as tall as it is wide, as in portrait. */
    @Test
    public void landscapeCalculatorKeepsItsSize() throws Exception {
        StartSupport.completeOnboarding();
        ShadowSettings.setCanDrawOverlays(true);
        RuntimeEnvironment.setQualifiers("+land");
        OverlaySupport.show(OverlaySupport.build(12), CalculatorView.class);
        ViewGroup.LayoutParams window = OverlayServiceTest.overlayWindows().get(0).getLayoutParams();
        assertEquals(window.width, window.height);
    }

    /** Type 12: "90 + 10 %" adds 10 % of 90; a 0 typed next shows, and "5 =" then adds to the pending plus. */
    @Test
    public void percentKeepsThePendingOperator() throws Exception {
        OverlayServiceTest.runFromShortcut(OverlayServiceTest.startWithProfile(new OverlaySettings(12)));
        CalculatorView calculator = (CalculatorView) OverlayServiceTest.overlayWindows().get(0).contentView;
        EditText display = calculator.findViewById(R.id.calculator_view_edit_text_input);
        int[] keys = {R.id.calculator_view_button_c, R.id.calculator_view_button_nine,
                R.id.calculator_view_button_zero, R.id.calculator_view_button_plus,
                R.id.calculator_view_button_one, R.id.calculator_view_button_zero,
                R.id.calculator_view_button_perc, R.id.calculator_view_button_zero};
        for (int key : keys) calculator.findViewById(key).performClick();
        assertEquals("0", display.getText().toString());
        calculator.findViewById(R.id.calculator_view_button_five).performClick();
        calculator.findViewById(R.id.calculator_view_button_equals).performClick();
        assertEquals("104", display.getText().toString());
    }
}
