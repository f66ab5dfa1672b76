package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.ixvinix.overlay.activity.shortcut.ShortcutLaunchActivity;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.OverlayHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.model.AppItem;
import app.model.OverlaySettings;
import app.service.OverlayServiceController;
import repository.OverlayRepository;

/** Issue 8: the overlay service draws a profile's overlays and handles them; the editor canvas. */
@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {

    /** E1: a launcher shortcut of a manual profile starts the service, which draws its overlays. */
    @Test
    public void shortcutRunsProfileOverlaysInWindows() throws Exception {
        int profileId = startWithProfile(14);
        ServiceController<OverlayService> service = bindWhenStarted();
        Intent shortcut = new Intent(Intent.ACTION_VIEW)
                .setClass(app(), ShortcutLaunchActivity.class)
                .putExtra("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ID", String.valueOf(profileId))
                .putExtra("com.ixvinix.overlay.activity.ShortcutCreateActivity.EXTRA_PROFILE_ACTION", 2);
        Robolectric.buildActivity(ShortcutLaunchActivity.class, shortcut).create();
        runStart(service);
        await(() -> overlayWindows().size() == 1);
        OverlayHolder holder = overlayWindows().get(0);
        assertEquals(profileId, holder.overlayData.profileId);
        assertTrue(service.get().activeProfileIds.contains(profileId));
    }

    // ---------------------------------------------------------------------------------------------

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the program past onboarding with draw-over permission and one manual profile holding an overlay of the type. */
    static int startWithProfile(int overlayType) throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        StartSupport.launch();
        AppItem profile = new AppItem();
        profile.title = "Desk";
        profile.type = 0;
        int profileId = OverlayRepository.insertProfile(profile);
        OverlaySettings overlay = new OverlaySettings(overlayType);
        overlay.profileId = profileId;
        overlay.width = overlay.widthLand = 300;
        overlay.height = overlay.heightLand = 200;
        overlay.locationX = overlay.locationY = overlay.locationXLand = overlay.locationYLand = 100;
        OverlayServiceController.insertOverlay(overlay);
        return profileId;
    }

    /** Plays the system's part when the program binds the service: it is created and hands back its binder. */
    static ServiceController<OverlayService> bindWhenStarted() {
        ServiceController<OverlayService> service = Robolectric.buildService(OverlayService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), OverlayService.class), service.get().onBind(null));
        return service;
    }

    /** Hands the start the program asked for (startForegroundService) to the service. */
    static void runStart(ServiceController<OverlayService> service) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app()).getNextStartedService()) != null
                && OverlayService.class.getName().equals(started[0].getComponent().getClassName()));
        service.withIntent(started[0]).startCommand(0, 1);
    }

    static List<OverlayHolder> overlayWindows() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        List<OverlayHolder> holders = new java.util.ArrayList<>();
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (view instanceof OverlayHolder) holders.add((OverlayHolder) view);
        }
        return holders;
    }

    /** Runs the main looper until the condition holds: the service works on its own threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return;
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}

