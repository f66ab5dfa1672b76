/*
 * Builds the upgrade-to-pro alert. The opening source is read from the fragment arguments and
 * logged, and the layout is inflated into an OverlayDispatcher binding. That binding's child is a
 * WrapContentHeightViewPager fed by a ScreenPagerAdapter, and its root LinearLayout becomes the
 * AlertDialogBuilder's content. Both the No button and the Upgrade button use
 * UpgradeDialogClickListener, told apart by action 0 and 1. The built dialog is kept in
 * alertDialog, shown, and returned from onCreateDialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsLogger;
import q3.OverlayDispatcher;
import builders.AlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.WrapContentHeightViewPager;
import com.google.android.gms.internal.measurement.h4_2;
import app.click.ActionRunnable;

public final class UpgradeToProDialog extends BaseDialogFragment {

    /**
     * Assigned once in onCreateDialog: root holds the LinearLayout placed in the dialog, and child
     * holds the view pager.
     */
    public OverlayDispatcher binding;
    /**
     * Value stored under upgrade_to_pro_source_arg, or null when there are no arguments or the key
     * is absent.
     */
    public String source;
    // The product the upgrade button buys (UpgradeDialogClickListener hands it on): the one pro SKU.
    public String sku = "overlays_pro";

    public AlertDialog alertDialog;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        source = M != null
                ? M.getString("upgrade_to_pro_source_arg", null)
                : null;

        AnalyticsLogger.instance.logScreen("upgrade flow",
                UpgradeToProDialog.class.getSimpleName());
        // String concatenation turns a null source into text, so an open with no source logs
        // "upgrade open source null".
        AnalyticsLogger.instance.logContentSelected("upgrade flow",
                -1, "upgrade open source " + source);

        final View inflate = LayoutInflater
                .from(p())
                .inflate(R.layout.upgrade_to_pro_dialog, null, false);

        final View _findRequiredViewAsType =
                h4_2.f(R.id.upgrade_pro_viewpager, inflate);
        // A layout without upgrade_pro_viewpager fails here, before any cast to the pager type,
        // with the missing ID's resource name in the message.
        if (_findRequiredViewAsType == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(inflate.getResources().getResourceName(R.id.upgrade_pro_viewpager)));
        }
        binding = new OverlayDispatcher(20, (LinearLayout) inflate,
                (WrapContentHeightViewPager) _findRequiredViewAsType, false);

        final ScreenPagerAdapter screenPagerAdapter = new ScreenPagerAdapter(this, 0);
        final OverlayDispatcher overlayDispatcher = binding;
        if (overlayDispatcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((WrapContentHeightViewPager) overlayDispatcher.child).setAdapter(screenPagerAdapter);

        final OverlayDispatcher overlayDispatcher2 = binding;
        if (overlayDispatcher2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((WrapContentHeightViewPager) overlayDispatcher2.child).post(new ActionRunnable(this, 3));

        final AlertDialogBuilder alertDialogBuilder =
                new AlertDialogBuilder(c0());
        final OverlayDispatcher overlayDispatcher3 = binding;
        if (overlayDispatcher3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        final AlertDialogBuilder view = alertDialogBuilder
                .setView((LinearLayout) overlayDispatcher3.root);
        view.a.m = false;

        // Action 0 goes with the No label and action 1 with the positive Upgrade button.
        final String No = getString(R.string.pro_no);
        final UpgradeDialogClickListener upgradeDialogClickListener = new UpgradeDialogClickListener(this, 0);
        final androidx.appcompat.app.e_2 o2 = view.a;
        o2.k = No;
        o2.l = upgradeDialogClickListener;
        final String upgrade = getString(R.string.pro_upgrade);
        final UpgradeDialogClickListener upgradeDialogClickListener2 = new UpgradeDialogClickListener(this, 1);
        view.setPositiveButton(upgrade, upgradeDialogClickListener2);
        // create() comes after both buttons are configured, so the built dialog includes them. The
        // title is then set on the dialog itself rather than on the builder.
        final AlertDialog create = view.create();
        alertDialog = create;
        create.setTitle(getString(R.string.pro_upgrade_why));
        create.show();

        // The window's current attributes are copied and set back with no field changed in
        // between, unlike the full-screen sizing in WebViewDialogFragment.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        final Window window = alertDialog.getWindow();
        Intrinsics.checkNotNull(window);
        layoutParams.copyFrom(window.getAttributes());
        final Window window2 = alertDialog.getWindow();
        Intrinsics.checkNotNull(window2);
        window2.setAttributes(layoutParams);

        return alertDialog;
    }

    // The name EditSidebarFragment shows the dialog under.
    public final void show2(FragmentManager manager, String tag) {
        q0(manager, tag);
    }
}
