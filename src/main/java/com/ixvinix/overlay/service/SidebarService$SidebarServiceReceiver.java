/*
 * Receives the sidebar broadcasts and turns each action into a call on the owning SidebarService:
 * closing on an outside click, toggling, forcing a state, relaying layout changes, reloading the
 * list, or syncing running profile ids into the sidebar adapter. The static sidebarOpen flag and
 * the service's ignoreNextToggle field work together so that an outside click can close the panel
 * without a toggle right after it reopening it.
 */
package com.ixvinix.overlay.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ixvinix.overlay.view.sidebar.SideBar;

import app.analytics.AppLogger;

import app.list.SidebarAdapter;

import java.util.HashSet;

public class SidebarService$SidebarServiceReceiver extends BroadcastReceiver {
    /**
     * Owning service. Every branch reads or changes its fields or calls its methods.
     */
    public final SidebarService service;

    public SidebarService$SidebarServiceReceiver(SidebarService service) {
        this.service = service;
    }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            
            if (action.equals("com.ixvinix.overlay.service.SidebarService.ACTION_CLICK_OUTSIDE")
                    && SidebarService.sidebarOpen) {
                // A toggle arriving shortly after an outside click closed the sidebar is ignored
                service.ignoreNextToggle = true;
                service.toggleSidebar();
                // Clears the flag on the main looper 500 ms later. Only a toggle broadcast that
                // arrives inside that window while the panel is closed is dropped by the toggle
                // branch below.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    service.ignoreNextToggle = false;
                }, 500);
            } else if (action.equals(Intent.ACTION_CONFIGURATION_CHANGED)) {
                service.updateSidebarLayout();
            } else if (action.equals("com.ixvinix.overlay.service.SidebarService.BROADCAST_PROFILE_STATE_CHANGED")) {
                // A missing id defaults to -1 and a missing state to false, so an intent without
                // extras removes -1 from the set. Because the set is a HashSet, adding the same id
                // twice keeps one entry.
                int id = intent.getIntExtra("com.ixvinix.overlay.service.SidebarService.EXTRA_PROFILE_ID", -1);
                boolean state = intent.getBooleanExtra("com.ixvinix.overlay.service.SidebarService.EXTRA_PROFILE_STATE", false);

                if (state) {
                    service.runningProfileIds.add(id);
                } else {
                    service.runningProfileIds.remove(id);
                }
                AppLogger logger = AppLogger.INSTANCE;
                logger.info(service.logTag, "Running profiles ids size: " + service.runningProfileIds.size());
                SideBar sideBar = service.sideBar;
                if (sideBar != null) {
                    HashSet<Integer> ids = service.runningProfileIds;
                    logger.info(sideBar.TAG, "@@Running profiles ids size: " + ids.size());
                    sideBar.adapter.refresh();
                    SidebarAdapter adapter = sideBar.adapter;
                    // The adapter's active set is emptied and refilled from the service's set
                    // rather than shared with it, so later changes to runningProfileIds reach the
                    // adapter only through another broadcast.
                    HashSet<Integer> activeIds = adapter.activeIds;
                    activeIds.clear();
                    activeIds.addAll(ids);
                    logger.info(adapter.tag, "## Running profiles ids size: " + ids.size());
                    adapter.refresh();
                }
            } else if ("com.ixvinix.overlay.service.SidebarService.BROADCAST_TOGGLE_SIDEBAR".equals(action)) {
                if (service.ignoreNextToggle && !SidebarService.sidebarOpen) {
                    // The flag is used up here, so only one toggle is dropped even if the 500 ms
                    // timer has not fired yet.
                    service.ignoreNextToggle = false;
                    return;
                }
                service.toggleSidebar();
            } else if ("com.ixvinix.overlay.service.SidebarService.BROADCAST_RELOAD_SIDEBAR_DATA".equals(action)) {
                if (service.sideBar != null) {
                    service.sideBar.refreshList();
                }
            } else if ("com.ixvinix.overlay.service.SidebarService.BROADCAST_SIDEBAR_STATE".equals(action)) {
                // EXTRA_TOGGLE_FORCE gives the wanted state, with true meaning open, and the panel
                // toggles only when that differs from sidebarOpen. For example, true while closed
                // opens it, true while open does nothing, and false while open closes it.
                boolean forced = intent.getBooleanExtra("com.ixvinix.overlay.service.SidebarService.EXTRA_TOGGLE_FORCE", false);
                if ((forced && !SidebarService.sidebarOpen) || (!forced && SidebarService.sidebarOpen)) {
                    service.toggleSidebar();
                }
            }
        }
    }
