/*
 * Shows one profile entry in the sidebar editor list and opens that profile on click. The click
 * passes the bound AppItem to the adapter's EditSidebarFragment through openProfile. It then posts
 * an ActionRunnable for the adapter, with code 19, to the main thread.
 */
package app.list;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.w1_2;

import com.ixvinix.overlay.R;

import app.click.ActionRunnable;
import app.click.EditSidebarFragment;
import app.model.AppItem;

public final class SidebarProfileViewHolder extends w1_2 implements View.OnClickListener {
    public final OverlayListAdapter adapter;
    public AppItem profile;
    public final TextView titleView;
    public final AppCompatImageView iconView;
    public final AppCompatImageView proIcon;

    public SidebarProfileViewHolder(OverlayListAdapter overlayListAdapter, View view) {
        super(view);
        this.adapter = overlayListAdapter;
        View findViewById = view.findViewById(R.id.sidebar_item_profile_title);
        if_.g_2.d("findViewById(...)", findViewById);
        this.titleView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.sidebar_item_profile_icon);
        if_.g_2.d("findViewById(...)", findViewById2);
        this.iconView = (AppCompatImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.sidebar_item_pro);
        if_.g_2.d("findViewById(...)", findViewById3);
        this.proIcon = (AppCompatImageView) findViewById3;
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditSidebarFragment editSidebarFragment = this.adapter.listener;
        AppItem appItem = this.profile;
        // profile must be assigned before any click; otherwise the else branch ends in throw null.
        if (appItem != null) {
            editSidebarFragment.openProfile(appItem);
            // Posting the runnable, rather than calling it directly, delays it until the current
            // main-thread event has finished, after openProfile has returned.
            new Handler(Looper.getMainLooper()).post(new ActionRunnable(this.adapter, 19));
        } else {
            if_.g_2.h("profile");
            throw null;
        }
    }
}
