/*
 * Dialog click listener that stores a mode number but reacts to no click in any mode: onClick
 * reads the mode and returns, and each per-mode handler has an empty body.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
    /**
     * Set once at construction; no branch in this class acts on it.
     */
    public final int mode;

    public EmptyClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
    }

    private final void handleMode0(DialogInterface dialog, int which) {
    }

    private final void handleMode1(DialogInterface dialog, int which) {
    }

    private final void handleMode2(DialogInterface dialog, int which) {
    }

    private final void handleMode3(DialogInterface dialog, int which) {
    }

    private final void handleMode4(DialogInterface dialog, int which) {
    }

    private final void handleMode5(DialogInterface dialog, int which) {
    }

    private final void handleMode6(DialogInterface dialog, int which) {
    }

    private final void handleMode7(DialogInterface dialog, int which) {
    }
}
