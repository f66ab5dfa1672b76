package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.function.BooleanSupplier;

import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.activity.OnboardingActivity;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.overlay.PermissionCheckView;

import app.model.item.ShortcutCache;

/** Issue 7: the program's start, onboarding, the main shell and what runs when the user leaves. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** A1: the process start warms the installed-apps cache on its worker thread. */
    @Test
    public void processStartWarmsTheAppCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShortcutCache cache = ShortcutCache.getInstance(app);
        await(() -> cache.isLoaded);
        assertNotNull(cache.findEntry(app.getPackageName()));
    }

    /** A3: with both permissions held, page 2 shows the test overlay (type 113); "get started" removes it and opens Main. */
    @Test
    public void onboardingShowsTheTestOverlayAndGetStartedOpensMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        OnboardingActivity onboarding = (OnboardingActivity) StartSupport.launch();
        ServiceController<OverlayService> service = bindWhenStarted();

        onboarding.findViewById(R.id.onboarding_next).performClick();
        runStart(service);
        await(() -> permissionOverlay() != null);
        assertTrue(onboarding.overlayShown);

        permissionOverlay().findViewById(R.id.get_started).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(),
                shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, permissionOverlay());
    }

    // ---------------------------------------------------------------------------------------------

    /** Plays the system's part when the program binds the overlay service: created, it hands back its binder. */
    static ServiceController<OverlayService> bindWhenStarted() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<OverlayService> service = Robolectric.buildService(OverlayService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, OverlayService.class), service.get().onBind(null));
        return service;
    }

    /** Hands the start the program asked for to the service. */
    static void runStart(ServiceController<OverlayService> service) throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && OverlayService.class.getName().equals(started[0].getComponent().getClassName()));
        service.withIntent(started[0]).startCommand(0, 1);
    }

    static View permissionOverlay() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.findViewById(R.id.get_started) != null) {
                return view;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds: the program works on its own threads too. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
