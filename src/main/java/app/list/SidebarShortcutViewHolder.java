/*
 * Shows one shortcut entry in the sidebar editor and handles its click. The click passes the
 * listener fragment's d0() result to OverlayUtils.reportProUsage. If that returns true, the
 * shortcut's AppInfo is launched from the fragment. If it returns false, an UpgradeToProDialog is
 * shown with "sidebar" recorded as its source. The adapter is refreshed in both cases.
 */
package app.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.w1_2;

import com.ixvinix.overlay.R;

import app.dialogs.UpgradeToProDialog;
import apps.AppInfo;
import app.model.IconEntry;
import app.overlay.tasks.OverlayUtils;

public final class SidebarShortcutViewHolder extends w1_2 implements View.OnClickListener {
    public final OverlayListAdapter adapter;
    public IconEntry shortcut;
    public final TextView titleView;
    public final ImageView iconView;
    public final AppCompatImageView proBadge;

    public SidebarShortcutViewHolder(OverlayListAdapter overlayListAdapter, View view) {
        super(view);
        this.adapter = overlayListAdapter;
        View findViewById = view.findViewById(R.id.sidebar_item_profile_title);
        if_.g_2.d("findViewById(...)", findViewById);
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.sidebar_item_profile_icon);
        if_.g_2.d("findViewById(...)", findViewById2);
        this.iconView = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.sidebar_item_pro);
        if_.g_2.d("findViewById(...)", findViewById3);
        this.proBadge = (AppCompatImageView) findViewById3;
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        androidx.fragment.app.s_2 fragment = this.adapter.listener;
        IconEntry iconEntry = this.shortcut;
        // shortcut must be assigned before a click; otherwise this branch ends in throw null.
        if (iconEntry == null) {
            if_.g_2.h("shortcut");
            throw null;
        }
        // getClass() dereferences fragment, so a null listener throws here before any other step
        // runs.
        fragment.getClass();
        if (OverlayUtils.reportProUsage(fragment.d0())) {
            AppInfo appInfo = iconEntry.info;
            // In the pro branch, a shortcut with no info launches nothing, but the adapter is
            // still refreshed below.
            if (appInfo != null) {
                appInfo.launch(fragment);
            }
        } else {
            UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
            Bundle bundle = new Bundle();
            // The argument records where the upgrade prompt was opened from.
            bundle.putString("upgrade_to_pro_source_arg", "sidebar");
            upgradeToProDialog.h0(bundle);
            androidx.fragment.app.FragmentManager fragmentManager = fragment.t();
            if_.g_2.d("getChildFragmentManager(...)", fragmentManager);
            upgradeToProDialog.q0(fragmentManager, "upgradeDialog");
        }
        this.adapter.refresh();
    }
}
