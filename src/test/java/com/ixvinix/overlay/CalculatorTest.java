package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.ixvinix.overlay.settings.AppSettings;
import com.ixvinix.overlay.view.overlay.CalculatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.OverlaySettings;

/** Issue 30: the calculator overlay (type 12) that a running profile shows. */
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
}
