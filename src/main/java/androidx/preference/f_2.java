package androidx.preference;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import app.dialogs.ZOrderDialog;

/**
 * A dialog button or list item; kind picks the owner: 1 the z-order dialog's Done, which closes
 * it (its dismissal reports the new order), 2 a list choice handed on to the owner's own
 * listener, 4 an activity asking to become the assist app, which opens the system screen where
 * the assist app is chosen.
 */
public final class f_2 implements DialogInterface.OnClickListener {
    private final Object owner;
    private final int kind;

    public f_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                ((ZOrderDialog) owner).alertDialog.dismiss();
                break;
            case 2:
                ((DialogInterface.OnClickListener) owner).onClick(dialog, which);
                break;
            case 4:
                ((Activity) owner).startActivity(new Intent(Settings.ACTION_VOICE_INPUT_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
