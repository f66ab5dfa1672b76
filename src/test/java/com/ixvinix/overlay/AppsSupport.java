package com.ixvinix.overlay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.g0_2;
import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.OverlayHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.click.AppsTabFragment;
import app.model.AppItem;
import repository.OverlayRepository;

/** Drives the Apps tab as a user does: opens it, picks from its lists, taps its floating apps. */
final class AppsSupport {

    private AppsSupport() {
    }

    /** Run before each test: methods of a class share the JVM and the app's statics. */
    static void reset() {
        // The pickers' loading spinner repeats without end; Robolectric's stepped view animations
        // would keep the main looper busy forever, so animations run as on a device, when drawn.
        ShadowView.setUseRealViewAnimations(true);
        // The editor's manager keeps the widget manager and host of the test that first made it.
        manager.OverlayManager.instance = null;
        // Methods share the JVM, and the app keeps its database open in a static: start empty.
        for (Object app : OverlayRepository.loadApps(4)) {
            OverlayRepository.deleteApp(((AppItem) app).id);
        }
    }

    static List<String> titles(AppsTabFragment tab) {
        List<String> titles = new ArrayList<>();
        for (Object app : tab.appList) {
            titles.add(((AppItem) app).title);
        }
        return titles;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The main screen's first open shows the Apps tab. */
    static AppsTabFragment openAppsTab() throws Exception {
        StartSupport.completeOnboarding();
        MainActivity main = (MainActivity) StartSupport.launch();
        waitFor(() -> main.getOverlaysFragment() != null && main.getOverlaysFragment().adapter != null);
        return main.getOverlaysFragment();
    }

    /** Picks the type in the list the "more" FAB shows. */
    static void pickType(AppsTabFragment tab, int type) throws Exception {
        tab.requireView().findViewById(R.id.apps_more_fab).performClick();
        RecyclerView types = shown(tab, "moreOverlays").requireView().findViewById(R.id.picker_recycler);
        item(types, ((ArrayList) ((g0_2) types.getAdapter()).f).indexOf(type)).performClick();
    }

    /** Taps the grid's floating app of the type and returns the overlay window the service shows for it. */
    static OverlayHolder launchFromGrid(AppsTabFragment tab, int eventType) throws Exception {
        RecyclerView grid = tab.requireView().findViewById(R.id.apps_recycler);
        int[] position = {-1};
        waitFor(() -> grid.getAdapter() != null && (position[0] = eventTypes(tab).indexOf(eventType)) >= 0);
        return launchAt(tab, position[0]);
    }

    /** Taps the grid's floating app at the position and returns the overlay window the service adds for it. */
    static OverlayHolder launchAt(AppsTabFragment tab, int position) throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        RecyclerView grid = tab.requireView().findViewById(R.id.apps_recycler);
        int shown = overlayWindows().size();
        // The system's part: the service the program binds is created and hands back its binder.
        ServiceController<OverlayService> service = Robolectric.buildService(OverlayService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), OverlayService.class), service.get().onBind(null));
        // A launch before may have left starts of its own queued; the one taken is this tap's.
        shadowOf(app()).clearStartedServices();
        item(grid, position).performClick();
        service.withIntent(startedService()).startCommand(0, 1);
        waitFor(() -> overlayWindows().size() > shown);
        return overlayWindows().get(shown);
    }

    static List<Integer> eventTypes(AppsTabFragment tab) {
        List<Integer> types = new ArrayList<>();
        for (Object app : tab.appList) {
            types.add(((AppItem) app).eventType);
        }
        return types;
    }

    /** The dialog the tab showed under the tag, once it is on screen. */
    static DialogFragment shown(AppsTabFragment tab, String tag) throws Exception {
        return shown(tab.getChildFragmentManager(), tag);
    }

    static DialogFragment shown(FragmentManager fragments, String tag) throws Exception {
        waitFor(() -> fragments.findFragmentByTag(tag) != null);
        return (DialogFragment) fragments.findFragmentByTag(tag);
    }

    /** The row at the position, laid out as the screen would. */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a grid item's menu (a long press opens it) that carries the title. */
    static View menuItem(AppsTabFragment tab, int position, int title) {
        tab.adapter.showActionsMenu(gridHolder(tab, position), position);
        ViewGroup rows = (ViewGroup) ((ViewGroup) tab.adapter.popup.popupWindow.getContentView()).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(app().getString(title))) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no menu item " + app().getString(title));
    }

    /** A finger's tap on an overlay window. */
    static void tap(View overlay) {
        long now = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The grid's holder at the position, as a long press finds it. */
    static RecyclerView.ViewHolder gridHolder(AppsTabFragment tab, int position) {
        RecyclerView grid = tab.requireView().findViewById(R.id.apps_recycler);
        item(grid, position);
        return grid.findViewHolderForAdapterPosition(position);
    }

    static Intent startedService() throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app()).getNextStartedService()) != null
                && OverlayService.class.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
    }

    static List<OverlayHolder> overlayWindows() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        List<OverlayHolder> holders = new ArrayList<>();
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (view instanceof OverlayHolder) holders.add((OverlayHolder) view);
        }
        return holders;
    }

    /** The tab's jobs run on the IO dispatcher, then on the main looper. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            if (done.call()) {
                return;
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
