/*
 * Hooks a shown dialog's buttons to View-level click listeners, chosen by mode: mode 0 casts
 * dialog to OverlayPositionDialogFragment and wires PositionDialogClickListener, and any other
 * mode casts it to ProfileDialogFragment and wires ProfileDialogClickListener. The buttons are
 * fetched in onShow because AlertDialog has them only once it is shown. A View listener set
 * directly replaces the default button handling that would dismiss the dialog, so each click
 * handler decides for itself when to call dismiss.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final BaseDialog dialog;
    public final int mode;

    public DialogShowListener(BaseDialog dialog, final int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInt) {
        switch (mode) {
            case 0: {
                final OverlayPositionDialogFragment ownr = (OverlayPositionDialogFragment) dialog;
                Button b = ownr.showingPositionDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new PositionDialogClickListener(this, 0));

                b = ownr.showingPositionDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                // The second button is optional; getButton returns null when the dialog has no
                // such button, and then no listener is attached.
                if (b != null) {
                    b.setOnClickListener(new PositionDialogClickListener(this, 1));
                }
                break;
            }
            default: {
                ProfileDialogFragment o = (ProfileDialogFragment) dialog;
                Button b = o.profileDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                b.setOnClickListener(new ProfileDialogClickListener(this, 0));

                b = o.profileDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (b != null) {
                    b.setOnClickListener(new ProfileDialogClickListener(this, 1));
                }
                break;
            }
        }
    }

}
