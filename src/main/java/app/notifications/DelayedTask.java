/*
 * A Runnable whose action number picks one small app-level job. The jobs are stopping the sidebar
 * service, broadcasting a pro purchase, starting background overlay work when no activity is
 * started, or refreshing ads. Action 1 and any number outside 0 to 4 do nothing.
 */
package app.notifications;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.service.SidebarService;
import com.bumptech.glide.AndroidUtils;
import com.google.android.gms.internal.measurement.ContextProvider;

import app.click.OverlayTaskRunnable;
import app.model.item.AdManager;
import app.model.item.BillingUpgradeManager;
import billing.ActivityTracker;
import app.overlay.tasks.OverlayUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedTask implements Runnable {

    public final int action;

    public DelayedTask(int action) {
        this.action = action;
    }

    private final void skip() {
    }

    @Override
    public final void run() {

        switch (action) {
            case 0: {
                OverlaysApp app = OverlaysApp.instance;
                // The sidebar service is stopped through an explicit intent built on the
                // application context.
                ContextProvider.getContext().stopService(new Intent(ContextProvider.getContext().getApplicationContext(), SidebarService.class));
                return;
            }
            // Breaking out of the switch ends run with no work, the same as the default case.
            case 1:
                break;
            case 2: {
                FragmentActivity activity = BillingUpgradeManager.hostActivity;
                // Throws if no host activity is recorded, so action 2 must run while
                // BillingUpgradeManager holds one.
                Intrinsics.checkNotNull(activity);
                AndroidUtils.broadcastToSelf(activity, new Intent("com.ixvinix.overylay.config.Consts.PRO_IAP_PURCHASED"));
                return;
            }
            case 3: {
                // Runs only when no activity of the app is started and overlay permission is
                // granted. The runnable receives a handler bound to the main looper.
                if (ActivityTracker.startedCount <= 0) {
                    OverlaysApp app = OverlaysApp.instance;
                    OverlaysApp context = ContextProvider.getContext();
                    if (OverlayUtils.checkOverlayPermission(context)) {
                        Looper mainLooper = Looper.getMainLooper();
                        Handler handler = new Handler(mainLooper);
                        OverlayTaskRunnable runnable = new OverlayTaskRunnable(5, handler, context);
                        // A new thread runs OverlayTaskRunnable kind 5 so its work stays off the
                        // calling thread.
                        new Thread(runnable).start();
                    }
                }
                return;
            }
            case 4: {
                // refreshAds is called with a null argument.
                AdManager.instance.refreshAds(null);
                return;
            }
            default: {
                return;
            }
        }
    }
}
