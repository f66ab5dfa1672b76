package com.ixvinix.overlay;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.OverlayHolder;

import app.model.OverlaySettings;

/** Shows one overlay as the program does: the factory's overlay data, sent to OverlayService (start type 8). */
final class OverlayShow {

    private OverlayShow() {
    }

    /** The overlay data the factory builds for a type; innerType as the type list passes it. */
    static OverlaySettings data(int type, int innerType) {
        return manager.OverlayManager.getInstance(RuntimeEnvironment.getApplication())
                .buildOverlayData(type, innerType, null, false);
    }

    /** Starts OverlayService with the overlay and returns the window it adds. */
    static OverlayHolder show(OverlaySettings data) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        WindowManager wm = (WindowManager) app.getSystemService(android.content.Context.WINDOW_SERVICE);
        java.util.List<View> before = new java.util.ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews());
        ShadowSettings.setCanDrawOverlays(true);
        Intent start = new Intent(app, OverlayService.class)
                .putExtra(OverlayService.START_TYPE, 8)
                .putExtra(OverlayService.EXTRA_OVERLAY_DTO, data);
        Robolectric.buildService(OverlayService.class, start).create().startCommand(0, 1);
        // The service reads the start on a worker thread, which posts the overlay to the main looper.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
                if (view instanceof OverlayHolder && !before.contains(view) && ((OverlayHolder) view).overlayData.type == data.type) {
                    ShadowLooper.idleMainLooper();
                    return (OverlayHolder) view;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no overlay window of type " + data.type);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T content(int type, int innerType) throws InterruptedException {
        return (T) show(data(type, innerType)).contentView;
    }
}
