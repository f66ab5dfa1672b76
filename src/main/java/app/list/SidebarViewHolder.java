/*
 * Row holder for a sidebar profile list. It binds the title, icon and pro-badge views, and a click
 * on the row either adds the row's IconEntry as a new overlay or, when OverlayUtils.reportProUsage
 * returns false, opens an upgrade dialog. Both branches go through the EditSidebarFragment held by
 * the adapter, and profile must be set before any click.
 */
package app.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.w1_2;

import app.click.EditSidebarFragment;
import app.dialogs.UpgradeToProDialog;
import app.model.IconEntry;
import manager.OverlayManager;
import app.overlay.tasks.OverlayUtils;

import kotlin.jvm.internal.Intrinsics;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.sidebar.SideBar;

public final class SidebarViewHolder extends w1_2 implements View.OnClickListener {
    public final TextView titleView;
    public final ImageView iconView;
    public final AppCompatImageView proIconView;
    /**
     * Set from outside after construction. A click while it is null throws instead of acting.
     */
    public IconEntry profile;
    public final OverlayListAdapter callback;

    public SidebarViewHolder(OverlayListAdapter callback, View view) {
        super(view);
        this.callback = callback;
        View findViewById = view.findViewById(R.id.sidebar_item_profile_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.sidebar_item_profile_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.iconView = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.sidebar_item_pro);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.proIconView = (AppCompatImageView) findViewById3;
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        OverlayListAdapter overlayListAdapter = this.callback;
        EditSidebarFragment listener = overlayListAdapter.listener;
        IconEntry appName = this.profile;
        if (appName != null) {
            listener.getClass();
            // The boolean from reportProUsage, given the fragment's d0(), decides between adding
            // the overlay and opening the upgrade dialog.
            if (OverlayUtils.reportProUsage(listener.d0())) {
                OverlayManager manager = OverlayManager.getInstance(listener.d0());
                manager.addNewOverlay(appName);
                // After the overlay is added, the fragment's sidebar view is updated, background
                // first and then the list. An Intent with the reload-sidebar action is then passed
                // to e_2.w together with d0(), and the interstitial ad check runs last.
                SideBar sidebarView = (SideBar) listener.getBinding().sidebar;
                sidebarView.setupBackground();
                sidebarView.refreshList();
                com.bumptech.glide.e_2.w(listener.d0(), new Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_RELOAD_SIDEBAR_DATA"));
                listener.maybeShowInterstitialAd();
            } else {
                UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
                // The bundle holds the key upgrade_to_pro_source_arg with the value sidebar. It is
                // passed to h0 before q0 is called with the child fragment manager and the tag
                // upgradeDialog.
                Bundle mArguments = new Bundle();
                mArguments.putString("upgrade_to_pro_source_arg", "sidebar");
                upgradeToProDialog.h0(mArguments);
                FragmentManager childFragmentManager = listener.t();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                upgradeToProDialog.q0(childFragmentManager, "upgradeDialog");
            }
            // Runs after either branch.
            overlayListAdapter.h();
            return;
        }
        // Reached only when profile was never set. It throws an uninitialized-property exception
        // with the name application.
        Intrinsics.throwUninitializedPropertyAccessException("application");
        throw null;
    }
}
