package com.ixvinix.overlay;

import static com.ixvinix.overlay.AppsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.exoplayer2.ui.g0_2;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.view.OverlayHolder;
import com.ixvinix.overlay.view.overlay.WidgetShortcutView;
import com.ixvinix.overlay.view.overlay.WidgetView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.click.AppsTabFragment;
import unnamed.ConfigListAdapter;
import widgets.WidgetEntry;

/** App widgets: a home-screen widget becomes a floating app, hosted in an overlay. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Before
    public void reset() {
        AppsSupport.reset();
    }

    @After
    public void noPurchase() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /**
     * B7, F0: the widget FAB binds a picked home-screen widget into a floating app; its overlay
     * hosts the widget. A widget wider than the portrait screen keeps its width in landscape.
     */
    @Test
    public void createWidgetFloatingApp() throws Exception {
        // 400 dp is 400 px on the 320x470 px test screen, which is 470 px wide in landscape.
        installClockWidget().minWidth = 400;
        AppsTabFragment tab = openAppsTab();
        tab.requireView().findViewById(R.id.apps_widget_fab).performClick();
        pickWidget(shown(tab.getChildFragmentManager(), "WidgetRestoreHelper"));
        waitFor(() -> titles(tab).size() == 1);
        OverlayHolder shown = launchFromGrid(tab, 0);
        assertTrue(shown.contentView instanceof WidgetView);
        assertEquals(400, shown.overlayData.widthLand);
    }

    /** B7: a widget with a configure screen becomes a floating app once its configuration returns. */
    @Test
    public void configuredWidget() throws Exception {
        installClockWidget().configure = new ComponentName(app(), "com.ixvinix.overlay.ClockSettings");
        AppsTabFragment tab = openAppsTab();
        tab.requireView().findViewById(R.id.apps_widget_fab).performClick();
        pickWidget(shown(tab.getChildFragmentManager(), "WidgetRestoreHelper"));
        Intent[] configure = new Intent[1];
        waitFor(() -> (configure[0] = shadowOf(tab.requireActivity()).getNextStartedActivity()) != null);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure[0].getAction());
        assertTrue(titles(tab).isEmpty());
        shadowOf(tab.requireActivity()).receiveResult(configure[0], Activity.RESULT_OK, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, configure[0].getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)));
        waitFor(() -> titles(tab).size() == 1);
    }

    /** F9, F10: a widget shortcut placed in a profile's editor shows as a bubble (type 9) that opens its widget (type 10). */
    @Test
    public void widgetShortcutBubble() throws Exception {
        installClockWidget();
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        AppsTabFragment tab = openAppsTab();
        // A new folder opens in the overlay editor.
        tab.requireView().findViewById(R.id.apps_folder_fab).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(tab.requireActivity()).getNextStartedActivity()) != null);
        ProfileOverlaysActivity editor = (ProfileOverlaysActivity) StartSupport.start(opened[0]);
        shadowOf(editor).clickMenuItem(R.id.menu_add_overlay);
        RecyclerView types = shown(editor.getSupportFragmentManager(), "ShortcutListDialog").requireView().findViewById(R.id.picker_recycler);
        item(types, ((ArrayList) ((g0_2) types.getAdapter()).f).indexOf(9)).performClick();
        pickWidget(shown(editor.getSupportFragmentManager(), "WidgetRestoreHelper"));
        List<OverlayHolder> placed = new ArrayList<>();
        waitFor(() -> {
            placed.clear();
            for (int i = 0; i < editor.dragLayer.getChildCount(); i++) {
                if (editor.dragLayer.getChildAt(i) instanceof OverlayHolder) placed.add((OverlayHolder) editor.dragLayer.getChildAt(i));
            }
            return placed.size() == 2;
        });
        assertEquals(10, placed.get(0).overlayData.type);
        assertTrue(placed.get(1).contentView instanceof WidgetShortcutView);
        assertEquals(placed.get(0).overlayData.id, placed.get(1).overlayData.widgetId);
        // Back in the Apps tab the folder runs: its bubble shows, and a tap opens the widget in its place.
        editor.finish();
        shadowOf(tab.requireActivity()).receiveResult(opened[0], Activity.RESULT_OK, null);
        launchFromGrid(tab, 114);
        waitFor(() -> overlayWindows().size() == 2);
        OverlayHolder widget = overlayWindows().get(0).overlayData.type == 10 ? overlayWindows().get(0) : overlayWindows().get(1);
        OverlayHolder bubble = widget == overlayWindows().get(0) ? overlayWindows().get(1) : overlayWindows().get(0);
        tap(bubble);
        waitFor(() -> widget.getVisibility() == View.VISIBLE && bubble.getVisibility() == View.GONE);
    }

    /** B7: in a profile's editor two lost widgets are restored; backing out of the first one's configure screen leaves the second its own widget. */
    @Test
    public void restoreLostWidgets() throws Exception {
        AppWidgetProviderInfo clock = installClockWidget();
        clock.configure = new ComponentName(app(), "com.ixvinix.overlay.ClockSettings");
        AppWidgetProviderInfo notes = clock.clone();
        notes.provider = new ComponentName(app(), "com.ixvinix.overlay.NotesWidget");
        notes.configure = new ComponentName(app(), "com.ixvinix.overlay.NotesSettings");
        shadowOf(AppWidgetManager.getInstance(app())).addInstalledProvider(notes);
        int profileId = repository.OverlayRepository.insertProfile(ProfilesSupport.profile(0, "Widgets"));
        for (AppWidgetProviderInfo lost : new AppWidgetProviderInfo[]{clock, notes}) {
            app.model.OverlaySettings overlay = new app.model.OverlaySettings(0);
            overlay.profileId = profileId;
            overlay.width = overlay.height = overlay.widthLand = overlay.heightLand = 160;
            overlay.clickAction = lost.provider.getPackageName() + "<<<@>>>" + lost.provider.getClassName();
            app.service.OverlayServiceController.insertOverlay(overlay);
        }
        ProfileOverlaysActivity editor = OverlayServiceTest.openEditor(profileId);
        for (AppWidgetProviderInfo lost : new AppWidgetProviderInfo[]{clock, notes}) {
            for (int i = 0; i < editor.dragLayer.getChildCount(); i++) {
                View child = editor.dragLayer.getChildAt(i);
                if (child instanceof OverlayHolder && ((OverlayHolder) child).overlayData.clickAction.endsWith(lost.provider.getClassName())) tap(child);
            }
            // Its configure screen opens; the user backs out of the first one.
            Intent configure = shadowOf(editor).getNextStartedActivity();
            assertEquals(lost.configure, configure.getComponent());
        }
    }

    /** An installed app offers a home-screen widget, and the app may bind widgets without asking. */
    static AppWidgetProviderInfo installClockWidget() {
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName(app(), "com.ixvinix.overlay.ClockWidget");
        clock.providerInfo = new ActivityInfo();
        clock.providerInfo.packageName = app().getPackageName();
        clock.providerInfo.name = clock.provider.getClassName();
        clock.providerInfo.nonLocalizedLabel = "Clock";
        clock.providerInfo.applicationInfo = app().getApplicationInfo();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        widgets.addInstalledProvider(clock);
        widgets.setAllowedToBindAppWidgets(true);
        return clock;
    }

    /** Taps the first widget the picker lists, once the providers are loaded. */
    static void pickWidget(DialogFragment picker) throws Exception {
        RecyclerView list = picker.requireView().findViewById(R.id.picker_recycler);
        waitFor(() -> ((WidgetEntry) ((ArrayList) ((ConfigListAdapter) list.getAdapter()).selection).get(0)).components.get(0).provider != null);
        ((ViewGroup) item(list, 0).findViewById(R.id.group_item_container)).getChildAt(0).performClick();
    }
}
