/*
 * Builds and shows a version-notes dialog, then on dismissal resets the rating counters once and
 * registers the host activity. onCreateDialog inflates the layout and requires eight views. It
 * wraps them in a j3_2 binding, fills the version texts, wires three RatingUpdateClickListener
 * modes, and returns an AlertDialog it has already shown. onDismiss reads a stored flag through a
 * content query, so the counter reset runs only until that flag is written.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.j3_2;

import app.overlay.core.ActivityHelper;
import app.overlay.core.OverlayPreferences;

import com.ixvinix.overlay.activity.MainActivity;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import handlers.ErrorHandler;
import content.ContentHelper;
import builders.AlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class WhatsNewDialog extends BaseDialog {
    /**
     * Holds the root and the found views. It is set in onCreateDialog, and each later read checks
     * it and throws an uninitialized-property exception if it is still null.
     */
    public j3_2 binding;
    public AlertDialog alertDialog;
    /**
     * Not assigned anywhere in this class. While it is null, onDismiss does nothing after the
     * superclass call, and its activity must be a MainActivity for the registration step.
     */
    public ErrorHandler host;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // Inflated without a parent; the root is cast to ScrollView when the binding is built and
        // later becomes the dialog's content view.
        View view = LayoutInflater.from(this.getActivity()).inflate(com.ixvinix.overlay.R.layout.whats_new_dialog, null, false);

        // Before each lookup, missingId is set to the id about to be searched, so when a lookup
        // returns null the exception at the end names that view. Example: if rate_disliked and
        // rate_liked are found but update_rate_view is not, missingId is update_rate_view when the
        // nesting falls through.
        int missingId = com.ixvinix.overlay.R.id.rate_disliked;
        TextView rateDisliked = (TextView) h4_2.f(com.ixvinix.overlay.R.id.rate_disliked, view);

        if (rateDisliked != null) {
            missingId = com.ixvinix.overlay.R.id.rate_liked;
            TextView rateLiked = (TextView) h4_2.f(com.ixvinix.overlay.R.id.rate_liked, view);

            if (rateLiked != null) {
                missingId = com.ixvinix.overlay.R.id.update_rate_view;

                // This view is only checked for presence and is not passed to the binding.
                if (h4_2.f(com.ixvinix.overlay.R.id.update_rate_view, view) != null) {
                    missingId = com.ixvinix.overlay.R.id.whats_new_close;
                    AppCompatImageButton closeButton = (AppCompatImageButton) h4_2.f(com.ixvinix.overlay.R.id.whats_new_close, view);

                    if (closeButton != null) {
                        missingId = com.ixvinix.overlay.R.id.whats_new_text;
                        TextView whatsNewText = (TextView) h4_2.f(com.ixvinix.overlay.R.id.whats_new_text, view);

                        if (whatsNewText != null) {
                            missingId = com.ixvinix.overlay.R.id.whats_new_text2;
                            TextView whatsNewText2 = (TextView) h4_2.f(com.ixvinix.overlay.R.id.whats_new_text2, view);

                            if (whatsNewText2 != null) {
                                missingId = com.ixvinix.overlay.R.id.whats_new_version;
                                TextView whatsNewVersion = (TextView) h4_2.f(com.ixvinix.overlay.R.id.whats_new_version, view);

                                if (whatsNewVersion != null) {
                                    missingId = com.ixvinix.overlay.R.id.whats_new_version2;
                                    TextView whatsNewVersion2 = (TextView) h4_2.f(com.ixvinix.overlay.R.id.whats_new_version2, view);

                                    if (whatsNewVersion2 != null) {
                                        // Built only when all eight lookups succeeded; the binding
                                        // receives the root and seven of the views.
                                        this.binding = new j3_2((ScrollView) view, rateDisliked, rateLiked, closeButton, whatsNewText, whatsNewText2, whatsNewVersion, whatsNewVersion2);
                                        // The second version text is set directly on the found
                                        // view; the other texts are set through the binding's
                                        // fields.
                                        whatsNewVersion2.setText(this.getString(com.ixvinix.overlay.R.string.previous_version_code));
                                        j3_2 current = this.binding;
                                        if (current == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        ((TextView) current.M).setText(this.getString(com.ixvinix.overlay.R.string.previous_version));
                                        current = this.binding;
                                        if (current == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        ((TextView) current.N).setText(this.getString(com.ixvinix.overlay.R.string.latest_version_code));
                                        current = this.binding;
                                        if (current == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        ((TextView) current.L).setText(this.getString(com.ixvinix.overlay.R.string.latest_version));
                                        current = this.binding;
                                        if (current == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        ((TextView) current.I).setOnClickListener(new RatingUpdateClickListener(this, 0));
                                        current = this.binding;
                                        if (current == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        ((TextView) current.J).setOnClickListener(new RatingUpdateClickListener(this, 1));
                                        current = this.binding;
                                        if (current == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        ((AppCompatImageButton) current.K).setOnClickListener(new RatingUpdateClickListener(this, 2));
                                        AlertDialogBuilder builder = new AlertDialogBuilder(this.requireContext());
                                        current = this.binding;
                                        if (current == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        (this.alertDialog = builder.setView((ScrollView) current.y).create()).show();
                                        // Starts from a fresh LayoutParams filled from the current
                                        // window attributes, so the values written back below are
                                        // the window's own.
                                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                        Dialog shown = this.alertDialog;
                                        if (shown == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                                            throw null;
                                        }

                                        Window window = shown.getWindow();
                                        params.copyFrom(window != null ? window.getAttributes() : null);
                                        shown = this.alertDialog;
                                        if (shown == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                                            throw null;
                                        }

                                        window = shown.getWindow();
                                        // getWindow may return null, and then the write-back is
                                        // skipped.
                                        if (window != null) {
                                            window.setAttributes(params);
                                        }

                                        AlertDialog result = this.alertDialog;
                                        if (result == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
                                            throw null;
                                        }

                                        // The fragment receives the same AlertDialog that was
                                        // shown above.
                                        return result;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any required view is absent. getResourceName turns missingId into a name
        // for the message, and the NullPointerException aborts dialog creation.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The superclass dismissal runs first, even when host is null and the rest is skipped.
        super.onDismiss(dialog);
        if (host != null) {
            Uri uri = h4_2.c(4, 0, "prefs_reset_rate_750");
            Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
            int resetValue;
            try {
                // A null cursor or an empty result counts as 0, so the reset below runs.
                // getColumnIndexOrThrow throws if the row has no value column.
                if (cursor != null && cursor.moveToFirst()) {
                    resetValue = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                } else {
                    resetValue = 0;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // reset the rating counters once and remember that it was done
            if (resetValue != 1) {
                // Clears the rating state to a fresh start: status and counters go to 0, the
                // retired flag to false, and the first-open time to the current time in
                // milliseconds as a decimal string.
                OverlayPreferences.setMenuRateStatus(0);
                OverlayPreferences.setRetiredFlag(false);
                OverlayPreferences.setTimesTriggeredApp(0);
                OverlayPreferences.setTimesTriggeredProfile(0);
                OverlayPreferences.setFirstOpenTime(String.valueOf(System.currentTimeMillis()));
                OverlayPreferences.setOpenAppCount(0);
                Boolean resetDone = Boolean.TRUE;
                // The flag is written as Boolean true. The check above compares the read integer
                // to 1, so the reset stops repeating only if the provider reads that value back as
                // 1.
                Uri resetUri = h4_2.c(4, resetDone, "prefs_reset_rate_750");
                ContentValues values = new ContentValues();
                values.put("key", "prefs_reset_rate_750");
                values.put("value", resetDone);
                ContentHelper.insert(resetUri, values, null, null);
            }
            // ActivityHelper.enabled is static, so registration happens once and the flag is
            // cleared; later dismissals with a host skip it unless something sets the flag again.
            if (ActivityHelper.enabled) {
                // Casts host.activity to MainActivity; any other activity type makes this throw
                // ClassCastException.
                ActivityHelper.register((MainActivity) this.host.activity);
                ActivityHelper.enabled = false;
            }
        }
    }
}
