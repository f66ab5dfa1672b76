package callbacks;

import android.app.Activity;

/**
 * Handed to ManualRateDialog by MainActivity: the dialog's onDismiss acts on the stored rate
 * status with this activity. kind tells which dialog host built it (25: the main menu's rate).
 */
public final class DismissListener {
    public final Activity activity;
    public final int kind;

    public DismissListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
