package app.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Builds the long snackbar with a string resource that the screens show over their wrapper view.
 */
public final class SnackbarHelper {
    public static Snackbar make(int textResId, View view) {
        return Snackbar.make(view, textResId, Snackbar.LENGTH_LONG);
    }
}
