/*
 * Long-click listener whose target type depends on the mode. Mode 0 clears a ContactDialerView's
 * input field, mode 1 runs an ActionHolder's action, and any other mode shows a ColorPanelView's
 * hint.
 */
package app.overlay.callbacks;

import android.view.View;
import android.widget.TextView;

import com.ixvinix.overlay.view.overlay.ContactDialerView;
import com.jaredrummler.android.colorpicker.ColorPanelView;

import actions.ActionHolder;

public final class LongClickActionListener implements View.OnLongClickListener {

    public final int mode;
    /**
     * The target is cast according to the mode in onLongClick, so a target that does not match its
     * mode throws ClassCastException.
     */
    public final Object target;

    public LongClickActionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View it) {

        switch (mode) {
            case 0: {
                ContactDialerView this$0 = (ContactDialerView) target;
                TextView _dialer = this$0.inputField;
                if (_dialer != null)
                    _dialer.setText("");
                // Returning false leaves this long click unconsumed, unlike the other two modes,
                // which return true.
                return false;
            }

            case 1:
                ActionHolder holder = (ActionHolder) target;
                holder.action.perform();
                return true;

            default:
                ColorPanelView v = (ColorPanelView) target;
                v.showHint();
                return true;
        }
    }

}
