/*
 * Runs one of several deferred actions on a MainActivity, chosen by the action code given at
 * construction. Code 0 selects the bottom-navigation item for the saved default tab, and 3 adds
 * that tab's fragment to its container. Code 4 adds the sidebar fragment when absent and selects
 * the sidebar tab, 1 polls until battery optimizations are ignored, and 2 starts overlay work on a
 * new thread when no activity is counted as started. Any other code hides the notice views and
 * refreshes the options menu. MainClickHandler posts code 1 to the activity's handler.
 */
package app.overlay.tasks2;

import android.view.View;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import app.analytics.AppLogger;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.MainActivity;
import com.google.android.gms.internal.measurement.a4_2;

import app.click.AppsTabFragment;
import app.click.EditSidebarFragment;
import app.click.OverlayTaskRunnable;
import app.click.ProfilesFragment;

import billing.ActivityTracker;
import app.model.item.AdManager;

import app.overlay.core.OverlayPreferences;

import app.overlay.tasks.OverlayUtils;

public final class MainActivityTask implements Runnable {
    /**
     * Selects the branch in run; any value outside 0 to 4 takes the default branch.
     */
    public final int action;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = activity;
        switch (action) {
            case 0:
                // The saved tab is compared with three string resources; a value that matches none
                // of them leaves the selection unchanged.
                String defaultTab = OverlayPreferences.getDefaultTab();
                if (Intrinsics.areEqual(defaultTab, mainActivity.getString(R.string.tab_key_overlays))) {
                    mainActivity.getBinding().bottomNavigation.setSelectedItemId(R.id.navigation_apps);
                    return;
                } else if (Intrinsics.areEqual(defaultTab, mainActivity.getString(R.string.tab_key_triggers))) {
                    mainActivity.getBinding().bottomNavigation.setSelectedItemId(R.id.navigation_triggers);
                    return;
                } else if (Intrinsics.areEqual(defaultTab, mainActivity.getString(R.string.tab_key_sidebar))) {
                    mainActivity.getBinding().bottomNavigation.setSelectedItemId(R.id.navigation_sidebar);
                    return;
                } else {
                    return;
                }
            case 1:
                // Polling loop: while the package is still subject to battery optimization, a new
                // task with the same code is posted 200 ms later, with no limit on tries. On
                // success the banner is hidden and every pending callback and message on the
                // handler is cleared, which ends the loop. MainActivity is then launched again.
                PowerManager powerManager = (PowerManager) mainActivity.getSystemService(Context.POWER_SERVICE);
                if (powerManager.isIgnoringBatteryOptimizations(mainActivity.getPackageName())) {
                    mainActivity.getBinding().warningBanner.root.setVisibility(View.GONE);
                    mainActivity.handler.removeCallbacksAndMessages(null);
                    mainActivity.launchActivity(MainActivity.class);
                    return;
                }
                mainActivity.handler.postDelayed(new MainActivityTask(mainActivity, 1), 200L);
                return;
            case 2:
                // Nothing is done unless ActivityTracker.startedCount is 0 or less; only then is
                // homeAdLoaded set and the background log written.
                if (ActivityTracker.startedCount <= 0) {
                    AdManager.homeAdLoaded = true;
                    AppLogger.instance.info(com.bumptech.glide.e_2.F(mainActivity), "HOME pressed. Overlays is in background, start service");
                    OverlaysApp app = a4_2.f();
                    // Without overlay permission nothing starts. With it, OverlayTaskRunnable with
                    // code 5 runs on a new thread and receives a Handler bound to the main looper.
                    if (OverlayUtils.checkOverlayPermission(app)) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        new Thread(new OverlayTaskRunnable(5, handler, app)).start();
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Uses the same three tab keys as code 0, but each branch creates a new fragment
                // for its own container; an unknown key adds nothing.
                String defaultTab2 = OverlayPreferences.getDefaultTab();
                if (Intrinsics.areEqual(defaultTab2, mainActivity.getString(R.string.tab_key_overlays))) {
                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                    fragmentManager.getClass();
                    a_2 transaction = new a_2(fragmentManager);
                    int id = mainActivity.getBinding().overlaysContainer.getId();
                    AppsTabFragment appsTabFragment = new AppsTabFragment();
                    String objectSimpleName = com.bumptech.glide.e_2.F(AppsTabFragment.class);
                    transaction.h(id, appsTabFragment, objectSimpleName);
                    transaction.d(true);
                    return;
                } else if (Intrinsics.areEqual(defaultTab2, mainActivity.getString(R.string.tab_key_triggers))) {
                    FragmentManager fragmentManager2 = mainActivity.getSupportFragmentManager();
                    fragmentManager2.getClass();
                    a_2 transaction2 = new a_2(fragmentManager2);
                    int id2 = mainActivity.getBinding().triggersContainer.getId();
                    ProfilesFragment profilesFragment = new ProfilesFragment();
                    String simpleName = com.bumptech.glide.e_2.simpleName(Reflection.getOrCreateKotlinClass(ProfilesFragment.class));
                    transaction2.h(id2, profilesFragment, simpleName);
                    transaction2.d(true);
                    return;
                } else if (Intrinsics.areEqual(defaultTab2, mainActivity.getString(R.string.tab_key_sidebar))) {
                    FragmentManager fragmentManager3 = mainActivity.getSupportFragmentManager();
                    fragmentManager3.getClass();
                    a_2 transaction3 = new a_2(fragmentManager3);
                    int id3 = mainActivity.getBinding().sidebarContainer.getId();
                    EditSidebarFragment editSidebarFragment = new EditSidebarFragment();
                    String simpleName2 = com.bumptech.glide.e_2.simpleName(Reflection.getOrCreateKotlinClass(EditSidebarFragment.class));
                    transaction3.h(id3, editSidebarFragment, simpleName2);
                    transaction3.d(true);
                    return;
                } else {
                    return;
                }
            case 4:
                // The sidebar fragment is created only when the activity has none, so repeated
                // runs do not add a second one; the sidebar tab is selected either way.
                if (mainActivity.getSidebarFragment() == null) {
                    FragmentManager fragmentManager4 = mainActivity.getSupportFragmentManager();
                    fragmentManager4.getClass();
                    a_2 transaction4 = new a_2(fragmentManager4);
                    int id4 = mainActivity.getBinding().sidebarContainer.getId();
                    EditSidebarFragment editSidebarFragment2 = new EditSidebarFragment();
                    String simpleName3 = com.bumptech.glide.e_2.simpleName(Reflection.getOrCreateKotlinClass(EditSidebarFragment.class));
                    transaction4.h(id4, editSidebarFragment2, simpleName3);
                    transaction4.d(true);
                }
                mainActivity.getBinding().bottomNavigation.setSelectedItemId(R.id.navigation_sidebar);
                return;
            default:
                // Hides both notice views, then invalidates the options menu so that it is rebuilt
                // without them.
                mainActivity.getBinding().noticeLayout.setVisibility(View.GONE);
                mainActivity.getBinding().noticeFrame.setVisibility(View.GONE);
                mainActivity.invalidateOptionsMenu();
                return;
        }
    }
}
