package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Confirmation dialogs and resource closing shared by the settings and trigger screens.
 */
public final class b5_2 {
    private b5_2() {
    }

    /**
     * Shows a message with a positive button that runs listener and, when negative is given, a
     * button that only dismisses. The shown dialog is returned so a caller can close it later.
     */
    public static AlertDialog p(Context context, String message, String positive, String negative,
                                DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positive, listener);
        if (negative != null) {
            builder.setNegativeButton(negative, null);
        }
        return builder.show();
    }

    /** Closes resource, keeping cause as the primary failure, as Kotlin's use/closeFinally. */
    public static void f(AutoCloseable resource, Throwable cause) {
        if (resource == null) {
            return;
        }
        if (cause == null) {
            try {
                resource.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
