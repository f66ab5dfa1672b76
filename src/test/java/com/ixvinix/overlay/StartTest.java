package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.activity.OnboardingActivity;
import com.ixvinix.overlay.activity.SplashActivity;
import com.ixvinix.overlay.service.OverlayService;

import com.ixvinix.overlay.model.provider.preferences.MultiProvider;

import app.model.AppItem;
import app.model.item.BillingUpgradeManager;
import app.model.item.ShortcutCache;
import app.overlay.core.OverlayPreferences;
import billing.ActivityTracker;
import database.DatabaseHelper;
import repository.OverlayRepository;

/** The program's start, onboarding, the main shell and what runs when the user leaves. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The prefs and the profile store stay open across the methods of this class: each starts empty. */
    @Before
    public void firstRun() {
        OverlayPreferences.preferences.edit().clear().commit();
        // Activities of earlier methods were never stopped.
        ActivityTracker.startedCount = 0;
        for (String table : new String[]{"profiles", "overlays", "blacklist"}) {
            DatabaseHelper.database.delete(table, null, null);
        }
    }

    /** A1: the process start warms the installed-apps cache on its worker thread. */
    @Test
    public void processStartWarmsTheAppCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShortcutCache cache = ShortcutCache.getInstance(app);
        await(() -> cache.isLoaded);
        assertNotNull(cache.findEntry(app.getPackageName()));
    }

    /**
     * A3: the first run seeds the floating apps; with both permissions held, page 2 shows the test
     * overlay (type 113); "get started" removes it and opens Main.
     */
    @Test
    public void onboardingShowsTheTestOverlayAndGetStartedOpensMain() throws Exception {
        grantBothPermissions();
        OnboardingActivity onboarding = (OnboardingActivity) StartSupport.launch();
        await(() -> OverlayRepository.loadApps(4).size() == BillingUpgradeManager.getAvailableOverlayTypes().size());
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

    /** A4: after an update the floating-app list is repaired (deprecated type 33 gone, missing types added) and "What's new" shows. */
    @Test
    public void upgradeRepairsFloatingAppsAndShowsWhatsNew() throws Exception {
        StartSupport.completeOnboarding();
        MultiProvider.setIntValueByKey("prefs_version", 0);
        AppItem stock = new AppItem();
        stock.title = "Stocks";
        stock.type = 4;
        stock.eventType = 33;
        int stockId = OverlayRepository.insertProfile(stock);

        MainActivity main = (MainActivity) StartSupport.launch();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("whatsNew") != null
                && OverlayRepository.loadApps(4).size() == BillingUpgradeManager.getAvailableOverlayTypes().size());
        assertEquals(null, OverlayRepository.getProfile(stockId));
        assertEquals(1, MultiProvider.getIntValueByKey("prefs_version", -1));
    }

    /** B1: the first open selects the overlays tab and shows the draw-over-apps card first. */
    @Test
    public void mainShellShowsDefaultTabAndPermissionCard() throws Exception {
        StartSupport.completeOnboarding();
        MainActivity main = (MainActivity) StartSupport.launch();
        assertEquals(R.id.navigation_apps, main.getBinding().navigation.getSelectedItemId());
        assertNotNull(main.getOverlaysFragment());
        assertEquals(main.getString(R.string.permission_draw_title),
                main.getBinding().permissionWrapper.permissionTitle.getText().toString());
    }

    /** B1: with both permissions held, an enabled app trigger needs the accessibility service, so its card shows. */
    @Test
    public void enabledAppTriggerShowsTheAccessibilityCard() throws Exception {
        grantBothPermissions();
        StartSupport.completeOnboarding();
        AppItem trigger = new AppItem();
        trigger.title = "Maps";
        trigger.type = 1;
        trigger.isOn = true;
        OverlayRepository.insertProfile(trigger);
        MainActivity main = (MainActivity) StartSupport.launch();
        assertEquals(main.getString(R.string.permission_accessibility_title),
                main.getBinding().permissionWrapper.permissionTitle.getText().toString());
    }

    /** B3: leaving Main with Back starts the overlay service for a switched-on always-on profile. */
    @Test
    public void leavingTheAppStartsTheOverlayService() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        alwaysOnProfile();
        MainActivity main = (MainActivity) StartSupport.launch();
        ServiceController<OverlayService> service = bindWhenStarted();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        runStart(service);
    }

    /** B3: pressing Home on Main (the app's last started screen) starts the overlay service 500 ms later. */
    @Test
    public void homeStartsTheOverlayServiceOnceTheAppIsInTheBackground() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        alwaysOnProfile();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent next = StartSupport.waitForNext(splash.get());
        splash.pause().stop().destroy();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        ServiceController<OverlayService> service = bindWhenStarted();
        while (shadowOf(app).getNextStartedService() != null) { }

        main.userLeaving().pause().stop();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        runStart(service);
    }

    // ---------------------------------------------------------------------------------------------

    static void grantBothPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
    }

    /** A switched-on always-on profile: the services are started for it when the user leaves. */
    static void alwaysOnProfile() {
        AppItem always = new AppItem();
        always.title = "Always";
        always.type = 3;
        always.isOn = true;
        OverlayRepository.insertProfile(always);
    }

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
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
