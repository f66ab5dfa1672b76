/*
 * Key listener that reports Enter and Search key events as handled and lets every other key
 * through, with no other action.
 */
package app.overlay.callbacks;

import android.view.KeyEvent;
import android.view.View;

import com.ixvinix.overlay.view.overlay.TipCalcView;

public final class TipCalcKeyListener implements View.OnKeyListener {

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        int index = TipCalcView.DEFAULT_INDEX;

        return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
