package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.model.dto.AttachedProfile;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.click.ProfilesFragment;
import app.model.AppItem;
import app.model.OverlaySettings;
import app.service.OverlayServiceController;
import database.DatabaseHelper;
import repository.OverlayRepository;

/** The Triggers tab as the tests open it, and the profiles they give the program. */
final class ProfilesSupport {

    private ProfilesSupport() {
    }

    /** The store stays open across the methods of a class: each starts with no profiles. */
    static void emptyStore() {
        for (String table : new String[]{"profiles", "overlays", "blacklist"}) {
            DatabaseHelper.database.delete(table, null, null);
        }
    }

    /** Opens the main screen on the Triggers tab, with these profiles stored. */
    static ProfilesFragment triggersTab(AppItem... profiles) throws Exception {
        StartSupport.completeOnboarding();
        MainActivity main = (MainActivity) StartSupport.launch();
        for (AppItem profile : profiles) {
            OverlayRepository.insertProfile(profile);
        }
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_triggers);
        ShadowLooper.idleMainLooper();
        ProfilesFragment fragment = main.getTriggersFragment();
        waitFor(() -> fragment.adapter != null);
        return fragment;
    }

    static AppItem profile(int type, String title) {
        AppItem item = new AppItem();
        item.type = type;
        item.title = title;
        item.isOn = true;
        return item;
    }

    /** Runs the main looper until the app's worker threads have posted what is checked. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals(true, done.call());
        // One more frame, so that views lay out what the check saw.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** The system's part when the user turns on the app's accessibility service. */
    static void enableAccessibilityService(Context context) {
        AccessibilityServiceInfo monitor = new AccessibilityServiceInfo();
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = context.getPackageName();
        ReflectionHelpers.setField(monitor, "mResolveInfo", service);
        shadowOf(context.getSystemService(AccessibilityManager.class))
                .setEnabledAccessibilityServiceList(Collections.singletonList(monitor));
    }

    /** A profile stored through the app's own repository. */
    static AppItem profile(int type, String title, boolean on) {
        AppItem item = new AppItem();
        item.type = type;
        item.title = title;
        item.isOn = on;
        OverlayRepository.insertProfile(item);
        return item;
    }

    /** An enabled trigger that turns the given profile on while it holds, and back off after. */
    static AppItem trigger(int type, String title, AppItem attached) {
        AppItem item = profile(type, title, true);
        item.attachedProfiles.put(attached.id, new AttachedProfile(attached.id, 0, attached.title, true));
        OverlayRepository.update(item);
        return item;
    }

    /** A launcher-shortcut overlay (type 7) in the profile, stored as the overlay editor stores one. */
    static OverlaySettings shortcutOverlay(AppItem profile, Intent shortcut, String label) {
        OverlaySettings overlay = new OverlaySettings(7);
        overlay.profileId = profile.id;
        overlay.width = overlay.height = overlay.widthLand = overlay.heightLand = 160;
        overlay.clickAction = shortcut.toUri(0) + "<<<@>>>" + label;
        OverlayServiceController.insertOverlay(overlay);
        return overlay;
    }
}
