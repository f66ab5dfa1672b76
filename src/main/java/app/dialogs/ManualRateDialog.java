/*
 * Shows a dialog asking the user to rate the app or send feedback, and records that it was seen.
 * o0 binds three required views through h4_2.f and throws if any is missing. It then writes
 * prefs_seen_rate_dialog through a content URI, wires the buttons to RatingClickListener modes and
 * shows the dialog. The buttons store a menu rate status, which onDismiss reads back to act on the
 * owning MainActivity through dismissListener before refreshing its options menu.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.model.provider.preferences.MultiProvider;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.h4_2;

import app.analytics.AnalyticsLogger;
import app.overlay.core.ActivityHelper;
import app.overlay.core.OverlayPreferences;
import bindings.ClipboardBinding;
import builders.AlertDialogBuilder;
import callbacks.DismissListener;
import content.ContentHelper;

public final class ManualRateDialog extends BaseDialog {

    /**
     * Optional; when null, dismissing does nothing beyond the base behaviour.
     */
    public DismissListener dismissListener;
    public androidx.appcompat.app.i_2 alertDialog;
    public ClipboardBinding binding;

    @Override
    public final Dialog o0(Bundle bundle) {
        View view = LayoutInflater.from(this.p()).inflate(R.layout.manual_rate_dialog, null, false);

        // id tracks the view being looked up, so the exception below names the first missing one;
        // each lookup runs only if the previous one succeeded.
        int id = R.id.dismiss_dialog;
        AppCompatImageButton dismissDialogView = (AppCompatImageButton) h4_2.f(R.id.dismiss_dialog, view);

        if (dismissDialogView != null) {
            id = R.id.manual_feedback;
            AppCompatButton manualFeedbackView = (AppCompatButton) h4_2.f(R.id.manual_feedback, view);

            if (manualFeedbackView != null) {
                id = R.id.manual_rate;
                AppCompatButton manualRateView = (AppCompatButton) h4_2.f(R.id.manual_rate, view);

                if (manualRateView != null) {
                    this.binding = new ClipboardBinding((ScrollView) view, dismissDialogView, manualFeedbackView, manualRateView);
                    AnalyticsLogger.INSTANCE.logContentSelected("rating flow", -1, "rating manual dialog");
                    SharedPreferences preferences = OverlayPreferences.preferences;
                    int matchCode = MultiProvider.matchCode;
                    Boolean seen = Boolean.TRUE;
                    // Marks the dialog as seen each time it is built, before it is shown.
                    Uri uri = h4_2.c(4, seen, "prefs_seen_rate_dialog");
                    ContentValues values = new ContentValues();
                    values.put("key", "prefs_seen_rate_dialog");
                    values.put("value", seen);
                    OverlaysApp app = OverlaysApp.instance;
                    ContentHelper.update(uri, values, null, null);
                    // Listeners are set only after binding is assigned, because
                    // setupClickListeners reads this.binding.
                    setupClickListeners();
                    AlertDialogBuilder builder = new AlertDialogBuilder(this.c0());

                    ScrollView scrollView = (ScrollView) binding.root;
                    alertDialog = builder.setView(scrollView).create();

                    alertDialog.show();
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    Window window = alertDialog.getWindow();

                    // The attributes are copied and set back with no size change, so unlike the
                    // other dialogs here the window is not widened.
                    params.copyFrom(window != null ? window.getAttributes() : null);
                    window = alertDialog.getWindow();

                    if (window != null) {
                        window.setAttributes(params);
                    }
                    return alertDialog;
                }
            }
        }

        // Reached only when a lookup returned null; the message carries that id's resource name.
        String missingId = view.getResources().getResourceName(id);
        String viewNamePrefix = "Missing required view with ID: ";
        String finalViewName = viewNamePrefix.concat(missingId);

        throw new NullPointerException(finalViewName);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DismissListener listener = dismissListener;
        if (listener != null) {
            int status = OverlayPreferences.getMenuRateStatus();
            AppCompatActivity activity = (MainActivity) listener.activity;
            if (status != 0) {
                if (status == 2) {
                    b4_2.k();
                }
            } else {
                ActivityHelper.register(activity);
            }
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Mode 0 goes to binding.first, mode 1 to binding.third and mode 2 to binding.second. Mode 1
     * stores rate status 0 and mode 2 stores status 2, so swapping third and second would swap
     * what those two buttons record.
     */
    private void setupClickListeners() {
        ClipboardBinding binding = this.binding;

        AppCompatImageButton button = (AppCompatImageButton) binding.first;
        button.setOnClickListener(new RatingClickListener(this, 0));

        ClipboardBinding binding2 = this.binding;

        AppCompatButton button2 = (AppCompatButton) binding2.third;
        button2.setOnClickListener(new RatingClickListener(this, 1));

        ClipboardBinding binding3 = this.binding;

        AppCompatButton button3 = (AppCompatButton) binding3.second;
        button3.setOnClickListener(new RatingClickListener(this, 2));
    }
}
