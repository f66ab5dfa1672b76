/*
 * Forwards to b5_2.p unchanged, so callers get the shown dialog, whose positive button runs
 * listener and whose dismiss-only negative button appears only when negative is non-null.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * b5_2's confirmation dialog under the name the settings screen uses.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static AlertDialog showConfirmation(Context context, String message, String positive,
                                               String negative, DialogInterface.OnClickListener listener) {
        return b5_2.p(context, message, positive, negative, listener);
    }
}
