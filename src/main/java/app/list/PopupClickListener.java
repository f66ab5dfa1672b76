/*
 * Click handler whose behaviour depends on kind. Kind 0 shows a focusable tutorial popup for the
 * ExoTrackViewHolder passed as owner, with the text chosen by the position value. Any other kind
 * does nothing. The owner is cast according to kind, so any other owner type with kind 0 throws
 * ClassCastException.
 */
package app.list;

import android.view.ViewGroup;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.u1_2;
import androidx.fragment.app.FragmentActivity;

import app.notifications.PopupDismissListener;

import com.ixvinix.overlay.R;


public final class PopupClickListener implements View.OnClickListener {
    /**
     * Not an adapter slot: it selects which tutorial text the popup shows.
     */
    public final int position;
    public final int kind;
    public final Object owner;

    public PopupClickListener(int position, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ExoTrackViewHolder exoTrackViewHolder = (ExoTrackViewHolder) this.owner;
                String string = null;
                com.google.android.exoplayer2.ui.g0_2 adapterHost = exoTrackViewHolder.adapterHost;
                int i = this.position;
                // The position selects the text: 9, 14 and 102 map to three tutorial strings. Any
                // other value leaves the string null, so the popup opens with an empty label. For
                // example, 14 shows the dummy tutorial text.
                if (i != 9) {
                    if (i != 14) {
                        if (i == 102) {
                            // adapterHost.e is cast to FragmentActivity and used both for the
                            // strings and as the inflater's context.
                            string = ((FragmentActivity) adapterHost.e).getString(R.string.tutorial_minimizer);
                        }
                    } else {
                        string = ((FragmentActivity) adapterHost.e).getString(R.string.tutorial_dummy);
                    }
                } else {
                    string = ((FragmentActivity) adapterHost.e).getString(R.string.tutorial_widget_shortcut);
                }
                // Inflated with no parent, so the XML root's layout params are dropped and the
                // popup's wrap-content size decides.
                View inflate = LayoutInflater.from((FragmentActivity) adapterHost.e).inflate(R.layout.popup_window_view, null);
                ((TextView) inflate.findViewById(R.id.popup_window_text)).setText(string);
                // True makes the popup focusable.
                PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // Keeps the popup window within the screen bounds.
                popupWindow.setClippingEnabled(true);
                View view = exoTrackViewHolder.x;
                // When the view is set, the popup drops down from it. Otherwise it is centred in
                // the window.
                if (view != null) {
                    popupWindow.showAsDropDown(view);
                } else {
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                }
                // A new PopupDismissListener is attached to each popup shown.
                popupWindow.setOnDismissListener(new PopupDismissListener());
                inflate.setOnTouchListener(new u1_2(popupWindow, 2));
                return;
            default:
                // The other kind was a library picker's row click (an index list in a dialog
                // fragment); nothing in the app creates it.
                return;
        }
    }
}
