/*
 * Runs one of two checks on an OverlayService, chosen by type. Type 0 stops the service when no
 * overlay keeps it alive. Any other type loads overlays for eligible profiles, then creates the
 * global minimizer and schedules the next overlay check, in that order.
 */
package overlay.tasks;

import android.os.Build;

import app.analytics.AppLogger;
import app.model.AppItem;

import com.ixvinix.overlay.service.OverlayService;

import app.overlay.tasks.OverlayUtils;

public final class ServiceCheckTask implements Runnable {

    public final int type;
    public final OverlayService service;

    public ServiceCheckTask(OverlayService service, int arrayMode) {
        this.type = arrayMode;
        this.service = service;
    }

    @Override
    public final void run() {
        OverlayService o = this.service;
        switch (type) {
            case 0:
                // A single overlay of type 106 alone does not keep the service running
                boolean exitRequired = OverlayUtils.isEmpty(o.overlayHolders) || o.overlayHolders.size() == 1 && o.overlayHolders.get(0).overlayData.type == 106;
                // For example, a lone holder of type 106 stops the service, while that holder plus
                // any other keeps it running.
                if (exitRequired) {
                    AppLogger logger = AppLogger.INSTANCE;
                    String serviceName = "OverlayService";
                    logger.info(serviceName, "Stop service, no overlays");
                    logger.info(serviceName, "Stopping service");

                    // On API 26 and above, the foreground state and its notification are removed
                    // before stopSelf.
                    if (Build.VERSION.SDK_INT >= 26)
                        o.stopForeground(true);

                    o.stopSelf();
                }
                break;
            default:
                if (!OverlayUtils.isEmpty(o.profiles)) {
                    // Lock-screen-only profiles and profiles already in activeProfileIds are
                    // skipped, so active profiles are not loaded again.
                    for (AppItem app : o.profiles.values())
                        if (!app.showOnlyOnLockScreen && !o.activeProfileIds.contains(app.id))
                            o.loadProfileOverlays(app.id, true);
                }

                o.createGlobalMinimizer(false);

                o.scheduleOverlayCheck();
                break;
        }
    }

}
