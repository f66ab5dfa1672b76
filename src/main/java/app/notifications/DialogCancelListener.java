package app.notifications;

import android.content.DialogInterface;

/**
 * The negative button of the trigger sheet's prompts (kind 1): it only closes the prompt.
 */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DialogCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
