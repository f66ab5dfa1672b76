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
}
