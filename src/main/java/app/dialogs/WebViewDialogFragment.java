/*
 * Shows a full-screen web page dialog whose page and title are chosen by an integer. onCreate
 * reads that integer from the arguments under tutorialUrlKey, and the fragment lifecycle runs
 * onCreate before onCreateDialog. onCreateDialog inflates webview_dialog, finds the web view,
 * spinner and rating row, and configures the web view with a DialogWebViewClient. It then loads
 * one of four pages or a default one. For the changelog it wires the liked and disliked buttons to
 * RatingChangelogClickListener. A liked click raises ActivityHelper.enabled, and onDismiss then
 * registers the context of the fragment held in dismissListener and lowers the flag.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.j0_2;

import app.analytics.AnalyticsLogger;
import builders.AlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.LiveWebView;
import app.overlay.core.ActivityHelper;
import libversion.TypedHolder;
import strings.StringConcat;
import text.StringUtils;

import java.util.HashSet;
import java.util.Locale;

public final class WebViewDialogFragment extends BaseDialogFragment {
    /**
     * Inflated root of webview_dialog. Every view below is looked up inside it, and it becomes the
     * dialog's content view.
     */
    public View dialogLayout;

    public LiveWebView webView;

    public ProgressBar spinner;

    public LinearLayout mRateView;

    /**
     * Selects the page in onCreateDialog: 1 is the sidebar tutorial, 2 the changelog with rating
     * row, 3 the broadcast intent page, and 4 the manufacturer page.
     */
    public int tutorialType;

    /**
     * Written by the switch: null for the manufacturer page, fixed text for the intent page, and
     * string resources for types 1 and 2. Other types leave whatever value it already held.
     */
    public String title;

    public AlertDialog alert;

    /**
     * Optional. When null, onDismiss skips the rating follow-up even if the shared flag is raised,
     * and the flag then stays raised.
     */
    public TypedHolder dismissListener;

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final LayoutInflater from = LayoutInflater.from(p());

        if (from == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inflater");
            throw null;
        }

        dialogLayout = from.inflate(R.layout.webview_dialog, null);
        final View dialogLayout = this.dialogLayout;
        if (dialogLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogLayout");
            throw null;
        }
        webView = (LiveWebView) dialogLayout.findViewById(R.id.webview_dialog_webview);

        final View dialogLayout2 = this.dialogLayout;
        if (dialogLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogLayout");
            throw null;
        }
        spinner = (ProgressBar) dialogLayout2.findViewById(R.id.webview_dialog_spinner);

        final View dialogLayout3 = this.dialogLayout;
        if (dialogLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogLayout");
            throw null;
        }
        mRateView = (LinearLayout) dialogLayout3.findViewById(R.id.update_rate_view);

        final WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        // All settings and the client are applied before loadUrl below, so the first page already
        // loads with them.
        webView.getSettings().setJavaScriptEnabled(true);

        final WebView webView2 = this.webView;
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        webView2.setWebViewClient(new DialogWebViewClient(this, 0));

        final WebView webView3 = this.webView;
        if (webView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        // Overview mode together with a wide viewport makes a page wider than the dialog open
        // zoomed out to fit its width.
        webView3.getSettings().setLoadWithOverviewMode(true);

        final WebView webView4 = this.webView;
        if (webView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
        webView4.getSettings().setUseWideViewPort(true);

        // Default page, kept for type 1, for type 0, for -1 and for any other value that has no
        // case.
        String loadUrl = "https://app-maker.example";

        switch (tutorialType) {
            case 4:
                AnalyticsLogger.instance.logContentSelected("general",
                        -1, "dont kill my app");
                // Only these slugs get a dedicated page. Each is compared against the lowercased
                // manufacturer name with spaces turned into hyphens.
                final HashSet manufacturers = j0_2.z(new String[]{"oneplus", "huawei", "samsung", "xiaomi", "asus",
                        "meizu", "wiko", "lenovo", "oppo", "nokia", "sony", "htc", "google"});
                final String manufacturer = Build.MANUFACTURER;
                Intrinsics.checkNotNullExpressionValue((Object) manufacturer, "MANUFACTURER");
                final String s = manufacturer.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue((Object) s, "toLowerCase(...)");
                // For example, a manufacturer string "Acme Phones" becomes "acme-phones", which is
                // not in the set, so the general page loads. A name that lowercases to a listed
                // slug gets its own page.
                final String s2 = StringUtils.replace(s, " ", "-");
                if (manufacturers.contains(s2)) {
                    loadUrl = StringConcat.concat("https://dontkillmyapp.com/", s2, "?app=Overlays");
                    title = null;
                    break;
                }
                loadUrl = "https://dontkillmyapp.com?app=Overlays";
                title = null;
                break;

            case 3:
                loadUrl = "https://app-maker.example/control-your-profiles-using-android-broadcasts-overlays-pro/";
                title = "Send Intent";
                break;

            case 2:
                title = getString(R.string.whats_new);
                // Only the changelog case makes the rating row visible and wires its buttons.
                final LinearLayout mRateView = this.mRateView;
                if (mRateView != null) {
                    mRateView.setVisibility(View.VISIBLE);

                    final View view = dialogLayout;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogLayout");
                        throw null;
                    }

                    // Action 0 is the liked button and 1 the disliked one.
                    // RatingChangelogClickListener treats every non-zero action as disliked.
                    view.findViewById(R.id.rate_liked)
                            .setOnClickListener(new RatingChangelogClickListener(this, 0));
                    final View view2 = dialogLayout;
                    if (view2 != null) {
                        view2.findViewById(R.id.rate_disliked)
                                .setOnClickListener(new RatingChangelogClickListener(this, 1));
                        loadUrl = "file:///android_asset/changelog.htm";

                        break;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("dialogLayout");
                    throw null;
                }

                // Reached when the layout has no update_rate_view, so the changelog cannot open
                // without its rating row.
                Intrinsics.throwUninitializedPropertyAccessException("mRateView");
                throw null;

            case 1:
                title = getString(R.string.tutorial_sidebar_title);
                break;
        }

        final WebView webView5 = this.webView;
        if (webView5 != null) {
            webView5.loadUrl(loadUrl);

            final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(c0())
                    .setTitle(title);
            final View dialogLayout4 = this.dialogLayout;
            if (dialogLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dialogLayout");
                throw null;
            }

            final AlertDialogBuilder set = alertDialogBuilder.setView((View) dialogLayout4);
            Intrinsics.checkNotNullExpressionValue((Object) set, "setView(...)");

            alert = set.create();
            alert.show();

            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            final Window window = alert.getWindow();
            Intrinsics.checkNotNull(window);
            layoutParams.copyFrom(window.getAttributes());
            // Width and height of -1 are MATCH_PARENT, so the dialog fills the screen. Copying the
            // attributes first keeps the other window settings.
            layoutParams.width = -1;
            layoutParams.height = -1;
            final Window window2 = alert.getWindow();
            Intrinsics.checkNotNull(window2);
            window2.setAttributes(layoutParams);

            return alert;
        }

        Intrinsics.throwUninitializedPropertyAccessException("webView");
        throw null;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter((Object) dialogInterface, "dialog");
        super.onDismiss(dialogInterface);
        final TypedHolder dismissListener = this.dismissListener;
        // The changelog was liked: continue the rating flow once and reset the flag
        if (dismissListener != null && ActivityHelper.enabled) {
            // The holder's value must be an attached Fragment, since requireContext throws
            // otherwise.
            ActivityHelper.register(((androidx.fragment.app.Fragment) dismissListener.value).requireContext());
            ActivityHelper.enabled = false;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no bundle, tutorialType keeps 0. A bundle without the key gives -1. Either way,
        // onCreateDialog falls back to the default page.
        if (this.M != null) {
            tutorialType = this.M.getInt("tutorialUrlKey", -1);
        }
    }
}
