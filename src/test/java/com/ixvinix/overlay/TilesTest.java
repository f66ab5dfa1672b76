/*
 * Plays the system's quick-settings host against the app's two tile services, creating them with
 * Robolectric and calling onStartListening and onClick by hand. For the run-profile tile, a
 * dynamic proxy takes the place of the tile's system service and captures the activity starts it
 * is asked for. The test then starts the captured picker, chooses a profile, and delivers and
 * checks the OverlayService start from the second tap. For the overlays tile, the list of running
 * services is faked so that the second tap finds OverlayService running and stops all three
 * services. Each test begins with services reset, overlay permission granted, onboarding done and
 * the three services bindable.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.ListView;

import com.ixvinix.overlay.service.MonitorService;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.service.SidebarService;
import com.ixvinix.overlay.service.TileOperationService;
import com.ixvinix.overlay.service.TileTriggerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.AppItem;

/** The quick-settings tiles, with the system's tile host played by the test. */
@RunWith(RobolectricTestRunner.class)
public class TilesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        ServiceSupport.resetAll();
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        // The three services are made bindable because running a profile may bind them.
        ServiceSupport.bindable(OverlayService.class, MonitorService.class, SidebarService.class);
    }

    /** H3: an unset run-profile tile asks for a profile; then a tap runs it and the tile shows it running. */
    @Test
    public void runProfileTileTogglesTheChosenProfile() throws Exception {
        AppItem work = ProfilesSupport.profile(0, "Work", false);
        ProfilesSupport.shortcutOverlay(work, new Intent(Intent.ACTION_DIAL), "Dial");
        TileTriggerService tile = Robolectric.buildService(TileTriggerService.class).create().get();
        // The proxy goes in before the first click, so the picker start is recorded in the list
        // instead of reaching the real system service.
        List<PendingIntent> started = host(tile);
        // onStartListening comes before onClick, as the system calls them, so the tile's Tile
        // object is ready.
        tile.onStartListening();
        tile.onClick();

        // The captured PendingIntent's saved intent is the picker; starting it directly plays the
        // system launching it.
        Activity picker = StartSupport.start(Shadows.shadowOf(started.get(0)).getSavedIntent());
        ListView profiles = picker.findViewById(R.id.choose_profile_activity_listview);
        profiles.performItemClick(profiles.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        // With a profile now stored, the tap is expected to queue an OverlayService start with
        // start type 2 and the profile's id.
        tile.onClick();
        Intent run = ServiceSupport.nextStart(OverlayService.class);
        assertEquals(2, run.getIntExtra(OverlayService.START_TYPE, -1));
        assertEquals(work.id, run.getIntExtra(OverlayService.EXTRA_PROFILE_ID, -1));
        ServiceSupport.started(OverlayService.class, run);
        assertNotNull(ServiceSupport.shownText("Dial"));
        // Listening again makes the tile read the state anew, and settle waits for that before the
        // state is checked.
        tile.onStartListening();
        ServiceSupport.settle();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
    }

    /** H4: the overlays tile starts the background work when nothing runs, and stops all services when it does. */
    @Test
    public void overlaysTileStartsAndStopsTheServices() throws Exception {
        ProfilesSupport.profile(0, "Work", true);
        TileOperationService tile = Robolectric.buildService(TileOperationService.class).create().get();
        tile.onStartListening();
        // With no service running, the tile starts out inactive.
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());

        tile.onClick();
        ServiceSupport.nextStart(OverlayService.class);
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, OverlayService.class);
        // ActivityManager now reports OverlayService as running; the tile is expected to read this
        // and stop the services instead of starting them.
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        tile.onClick();
        Set<String> stopped = new HashSet<>();
        // Drains every stopped-service intent that Robolectric recorded; the set ignores their
        // order and any duplicates.
        for (Intent stop; (stop = Shadows.shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(stop.getComponent().getClassName());
        }
        // Exactly these three services must be stopped, no more and no fewer.
        assertEquals(Set.of(OverlayService.class.getName(), MonitorService.class.getName(),
                SidebarService.class.getName()), stopped);
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
    }

    /** The system's tile host: it starts the activities a tile hands it and collapses the panel. */
    private static List<PendingIntent> host(TileService tile) throws Exception {
        List<PendingIntent> started = new ArrayList<>();
        // The interface is hidden from the SDK, so it is loaded by name and implemented with a
        // dynamic proxy.
        Class<?> host = Class.forName("android.service.quicksettings.IQSService");
        Object service = Proxy.newProxyInstance(host.getClassLoader(), new Class<?>[]{host}, (proxy, method, args) -> {
            // The second argument of startActivity is the PendingIntent; the proxy ignores every
            // other call.
            if (method.getName().equals("startActivity")) {
                started.add((PendingIntent) args[1]);
            }
            // Methods returning boolean need a non-null value, since unboxing null would throw;
            // every other method gets null.
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
        // The TileService routes its calls to the host through mService, so replacing that field
        // sends them to the proxy.
        ReflectionHelpers.setField(tile, "mService", service);
        return started;
    }
}
