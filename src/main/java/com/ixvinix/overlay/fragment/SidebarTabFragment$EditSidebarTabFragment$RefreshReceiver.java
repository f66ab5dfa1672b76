/*
 * Reloads the given EditSidebarTabFragment's content whenever a broadcast arrives. The context and
 * intent are ignored, so any intent that reaches this receiver triggers a full loadContent call.
 */
package com.ixvinix.overlay.fragment;

import app.click.EditSidebarTabFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class SidebarTabFragment$EditSidebarTabFragment$RefreshReceiver extends BroadcastReceiver {

    public final EditSidebarTabFragment fragment;

    public SidebarTabFragment$EditSidebarTabFragment$RefreshReceiver(EditSidebarTabFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        this.fragment.loadContent();
    }
}
