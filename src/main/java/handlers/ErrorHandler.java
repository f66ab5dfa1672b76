package handlers;

import android.app.Activity;

/**
 * Handed to WhatsNewDialog by MainActivity: on dismissal the dialog goes on with the rating flow
 * in this activity. kind tells which host built it (26: the what's-new dialog after an update).
 */
public final class ErrorHandler {
    public final Activity activity;
    public final int kind;

    public ErrorHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
