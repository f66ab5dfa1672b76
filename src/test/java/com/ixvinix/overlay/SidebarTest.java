/*
 * Robolectric tests that drive the sidebar feature end to end: the editor tab in the main screen,
 * the swipe strip and panel that SidebarService adds as windows, the tile, shortcut and
 * notification toggles, and the swipe-area settings screen. Each test seeds state through the
 * app's static preference store and OverlayRepository, starts the app with StartSupport, then
 * sends synthetic touches or clicks and idles the main looper so posted work has run before it
 * asserts. The sidebar statics, the preferences and the profiles table carry over between methods,
 * so reset clears them after each one. The helpers at the end insert one sidebar profile, lay the
 * panel out at a fixed 300×1500 px so its RecyclerView creates row views, and swipe a row.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.click.EditSidebarFragment;
import app.click.EditSidebarTabFragment;
import app.model.AppItem;
import app.overlay.core.OverlayPreferences;
import com.ixvinix.overlay.activity.shortcut.ShortcutLaunchActivity;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.service.SidebarService;
import com.ixvinix.overlay.service.TileSidebarService;
import com.ixvinix.overlay.view.sidebar.SideBar;
import com.ixvinix.overlay.view.sidebar.SwipeArea;
import database.DatabaseHelper;
import repository.OverlayRepository;

/** The sidebar, its editor tab, its swipe area and its toggles. */
@RunWith(RobolectricTestRunner.class)
public class SidebarTest {

    /**
     * Runs after every test method in this class, including failed ones, so a failure cannot leak
     * open-sidebar state into the next method.
     */
    @After
    public void reset() {
        // commit() writes synchronously, so the cleared values are in place before the next method
        // reads them.
        OverlayPreferences.preferences.edit().clear().commit();
        // The app keeps these in statics; the next method starts from a closed sidebar and no rows.
        SidebarService.sidebarOpen = SidebarService.isLocked = SidebarService.RUNNING = false;
        // A null where-clause deletes every row of the table, so profile ids and counts in the
        // next method start from an empty store.
        DatabaseHelper.database.delete("profiles", null, null);
    }

    /** G2: sidebar tab → its second page (floating apps and profiles) → tap a profile → stored in the sidebar, shown in the preview. */
    @Test
    public void editSidebarContents() throws Exception {
        // Settings.canDrawOverlays now reports true, which the sidebar screens and the overlay
        // windows check.
        ShadowSettings.setCanDrawOverlays(true);
        // Marks onboarding done first, so the launch below is expected to settle on the main
        // screen that the next line casts to FragmentActivity.
        StartSupport.completeOnboarding();
        FragmentActivity main = (FragmentActivity) StartSupport.launch();
        AppItem work = new AppItem();
        work.type = 0;
        work.title = "Work";
        // inSidebar is left unset, so this profile reaches the sidebar only through the tap
        // further down.
        OverlayRepository.insertProfile(work);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_sidebar);
        // Lets the fragment transaction started by the tab switch commit before the fragment is
        // looked up by tag.
        ShadowLooper.idleMainLooper();
        EditSidebarFragment editor = (EditSidebarFragment) main.getSupportFragmentManager()
                .findFragmentByTag(EditSidebarFragment.class.getSimpleName());
        ((ViewPager) editor.getBinding().b).setCurrentItem(1);
        // One-element array, so the lambda below can hand the found list back to this method.
        RecyclerView[] page = new RecyclerView[1];
        // Polled until the tab fragment whose state is 2 has a list with an adapter holding
        // exactly one row, the Work profile inserted above; the pages are filled asynchronously.
        OverlaySupport.idle(() -> {
            for (Fragment f : editor.getChildFragmentManager().getFragments()) {
                if (f instanceof EditSidebarTabFragment && ((EditSidebarTabFragment) f).state == 2) {
                    page[0] = (RecyclerView) f.getView();
                }
            }
            return page[0] != null && page[0].getAdapter() != null && page[0].getAdapter().getItemCount() == 1;
        });
        // Without measure and layout the RecyclerView creates no child views, and getChildAt(0)
        // would return null.
        page[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page[0].layout(0, 0, 1080, 1920);
        page[0].getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        ArrayList<AppItem> inSidebar = OverlayRepository.getApps();
        assertEquals(1, inSidebar.size());
        assertEquals("Work", inSidebar.get(0).title);
        // Checks that the editor's preview, field e of the binding, shows the same profile that
        // the repository stored.
        assertEquals("Work", ((AppItem) ((SideBar) editor.getBinding().e).items.get(0)).title);
    }

    /** G2: with "Close All" on, swipe a profile out of the editor's preview, then the "Close All" entry → only the other profile stays. */
    @Test
    public void swipeEntriesOutOfPreview() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        // Turns on the extra Close All entry; with two sidebar profiles the preview then holds 2 +
        // 1 = 3 rows, as checked below.
        OverlayPreferences.preferences.edit().putBoolean("prefs_sidebar_show_close_all", true).commit();
        FragmentActivity main = (FragmentActivity) StartSupport.launch();
        for (String title : new String[]{"Work", "Home"}) {
            AppItem profile = new AppItem();
            profile.type = 0;
            profile.title = title;
            profile.inSidebar = true;
            OverlayRepository.insertProfile(profile);
        }
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_sidebar);
        ShadowLooper.idleMainLooper();
        SideBar preview = (SideBar) ((EditSidebarFragment) main.getSupportFragmentManager()
                .findFragmentByTag(EditSidebarFragment.class.getSimpleName())).getBinding().e;
        assertEquals(3, preview.adapter.getItemCount());

        // Row 2 goes first, so removing it cannot shift row 0. For Work to be the only row left,
        // row 0 must be the Close All entry and row 2 Home: [CloseAll, Work, Home] → [CloseAll,
        // Work] → [Work].
        swipeRow(preview, 2);
        swipeRow(preview, 0);
        assertEquals(1, preview.adapter.getItemCount());
        assertEquals("Work", ((AppItem) preview.adapter.items.get(0)).title);
    }

    /** G1: swipe the edge strip → the panel slides in; tap a profile → the overlay service is asked to run it; the panel closes. */
    @Test
    public void useSidebar() throws Exception {
        // Keeps the id of the inserted profile, which the started service intent must carry.
        int work = startWithSidebarProfile();
        // startCommand(0, 1) passes flags 0 and start id 1; the service's start adds the strip and
        // panel windows that are looked up next.
        Robolectric.buildService(SidebarService.class, new Intent(app(), SidebarService.class)).create().startCommand(0, 1);
        SwipeArea strip = OverlaySupport.findAll(SwipeArea.class).get(0);
        SideBar panel = OverlaySupport.findAll(SideBar.class).get(0);

        // Touch down 2 px from the left edge and lift 50 ms later at x 60: a 58 px drag away from
        // the edge that opens the panel.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 400, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 60, 400, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(SidebarService.sidebarOpen);
        assertEquals(View.VISIBLE, panel.getVisibility());

        panel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 300, 1500);
        // Registers the overlay service's binder, so the bind the panel makes on click gets a live
        // connection.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), OverlayService.class),
                Robolectric.buildService(OverlayService.class).create().get().onBind(null));
        panel.recyclerView.getChildAt(0).findViewById(R.id.sidebar_item_profile_icon).performClick();
        ShadowLooper.idleMainLooper();
        Intent[] run = new Intent[1];
        // Polled, because the start request can arrive after the click has been handled.
        OverlaySupport.idle(() -> (run[0] = shadowOf(app()).getNextStartedService()) != null);
        assertEquals(OverlayService.class.getName(), run[0].getComponent().getClassName());
        assertEquals(3, run[0].getIntExtra(OverlayService.START_TYPE, -1));
        assertEquals(work, run[0].getIntExtra(OverlayService.EXTRA_PROFILE_ID, -1));
        // Running a profile also closes the panel, so the static open flag is false again.
        assertFalse(SidebarService.sidebarOpen);
    }

    /** G1: with the sidebar set to the right edge, the panel's window lies inside the screen, flush with its right edge. */
    @Test
    public void rightEdgeSidebarStaysOnScreen() throws Exception {
        startWithSidebarProfile();
        // Set after the helper but before the service is built, so the service reads the
        // right-edge position when it is created.
        OverlayPreferences.preferences.edit().putString("prefs_sidebar_position", app().getString(R.string.prefs_key_sidebar_position_right)).commit();
        SidebarService sidebar = Robolectric.buildService(SidebarService.class, new Intent(app(), SidebarService.class)).create().startCommand(0, 1).get();
        WindowManager.LayoutParams panel = (WindowManager.LayoutParams) sidebar.sideBar.getLayoutParams();
        // With widthPixels 1080 and a panel width w, x must equal 1080 − w, so the window's right
        // side meets the screen edge.
        assertEquals(sidebar.displayMetrics.widthPixels - panel.width, panel.x);
    }

    /** G1: outside the editor the panel's rows show no edit button. */
    @Test
    public void panelRowsWithoutEditButton() throws Exception {
        startWithSidebarProfile();
        Robolectric.buildService(SidebarService.class, new Intent(app(), SidebarService.class)).create().startCommand(0, 1);
        SideBar panel = OverlaySupport.findAll(SideBar.class).get(0);
        // Layout is needed so row 0 exists before its edit button is checked.
        layOut(panel);
        assertEquals(View.GONE, panel.recyclerView.getChildAt(0).findViewById(R.id.sidebar_item_edit).getVisibility());
    }

    /** G4: the tile starts the sidebar service (strip and panel over other apps); the launcher shortcut opens and closes the panel; the notification button stops the service. */
    @Test
    public void toggleFromTileShortcutAndNotification() throws Exception {
        startWithSidebarProfile();
        // Created but not started, so its binder can be registered before the tile asks for the
        // service.
        ServiceController<SidebarService> sidebar = Robolectric.buildService(SidebarService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), SidebarService.class), sidebar.get().onBind(null));

        Robolectric.buildService(TileSidebarService.class).create().get().onClick();
        Intent[] started = new Intent[1];
        OverlaySupport.idle(() -> (started[0] = shadowOf(app()).getNextStartedService()) != null);
        assertEquals(SidebarService.class.getName(), started[0].getComponent().getClassName());
        // Delivers the tile's start intent to the already created service, which adds the strip
        // and panel.
        sidebar.withIntent(started[0]).startCommand(0, 1);
        assertTrue(!OverlaySupport.findAll(SwipeArea.class).isEmpty() && !OverlaySupport.findAll(SideBar.class).isEmpty());

        // From here Android reports the service as running.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), SidebarService.class);
        // Code that asks ActivityManager for the running services now finds SidebarService among
        // them.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        // Each tap of the launcher shortcut toggles the panel: open, closed, open.
        SideBar panel = OverlaySupport.findAll(SideBar.class).get(0);
        for (boolean open : new boolean[]{true, false, true}) {
            Robolectric.buildActivity(ShortcutLaunchActivity.class, new Intent(
                    "com.ixvinix.overlay.activity.SidebarShortcutCreateActivity.ACTION_TOGGLE_SIDEBAR")
                    .setClass(app(), ShortcutLaunchActivity.class)).create();
            // 400 ms of looper time lets the delayed open or close finish; a closed panel is
            // INVISIBLE, not GONE.
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            assertEquals(open ? View.VISIBLE : View.INVISIBLE, panel.getVisibility());
        }

        // setPackage makes the broadcast explicit to the app's own package, so its receiver gets
        // it.
        app().sendBroadcast(new Intent("com.ixvinix.overlay.model.BaseService.ACTION_TOGGLE_SIDEBAR").setPackage(app().getPackageName()));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Stopping the service shows up as a stop request for SidebarService in the shadow
        // application.
        Intent stopped = shadowOf(app()).getNextStoppedService();
        assertEquals(SidebarService.class.getName(), stopped.getComponent().getClassName());
    }

    /** G3: settings → sidebar → swipe area → drag the bar 100 px down → its height and top are stored. */
    @Test
    public void setSwipeArea() throws Exception {
        StartSupport.completeOnboarding();
        Activity main = StartSupport.launch();
        // Opens settings through the main menu; the started activity is then built by
        // StartSupport.start.
        shadowOf(main).clickMenuItem(R.id.menu_main_settings);
        FragmentActivity settings = (FragmentActivity) StartSupport.start(shadowOf(main).getNextStartedActivity());
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0))
                .findPreference(settings.getString(R.string.prefs_key_screen_sidebar)).performClick();
        ShadowLooper.idleMainLooper();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content))
                .findPreference(settings.getString(R.string.prefs_key_sidebar_swipe_area)).performClick();
        Activity area = StartSupport.start(shadowOf(settings).getNextStartedActivity());
        View bar = area.findViewById(R.id.sidebar_editor_bar);
        // Read before the drag, so the stored pair can be compared with what the drag leaves.
        int[] before = OverlayPreferences.getSidebarSize();

        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 600, 0));
        // DOWN at y 500, MOVE and UP at y 600: a 100 px downward drag at constant x.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 600, 0));

        int[] after = OverlayPreferences.getSidebarSize();
        assertEquals(before[0], after[0]);
        // The first stored value stays the same and the second grows by exactly the 100 px
        // dragged.
        assertEquals(before[1] + 100, after[1]);
    }

    /** Past onboarding, draw-over permission granted, one manual profile placed in the sidebar. */
    private static int startWithSidebarProfile() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        StartSupport.completeOnboarding();
        StartSupport.launch();
        AppItem work = new AppItem();
        work.type = 0;
        work.title = "Work";
        work.inSidebar = true;
        // insertProfile returns the new row's id, which tests compare with service extras.
        return OverlayRepository.insertProfile(work);
    }

    /** Drags a row of the sidebar's list 260 px to the right and lets go. */
    private static void swipeRow(SideBar panel, int row) {
        // The panel is laid out first, so the row's top and height are real and getChildAt(row) is
        // not null.
        layOut(panel);
        View item = panel.recyclerView.getChildAt(row);
        // Touches run along the row's vertical centre, so every event stays on that row.
        float y = item.getTop() + item.getHeight() / 2f;
        // x runs 20, 40, … 280: DOWN at 20, twelve MOVEs, UP at 280, 260 px in total; each event's
        // time equals its x in ms.
        for (int x = 20; x <= 280; x += 20) {
            panel.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, x, x == 20 ? MotionEvent.ACTION_DOWN
                    : x == 280 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // One second of looper time lets the swipe-out animation and the row's removal finish
        // before counts are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Same 300×1500 px size used in useSidebar, enough to create the first rows of the panel's
     * list.
     */
    private static void layOut(SideBar panel) {
        panel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 300, 1500);
    }

    /**
     * The Robolectric application, used for intents, service starts and shadow lookups.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
