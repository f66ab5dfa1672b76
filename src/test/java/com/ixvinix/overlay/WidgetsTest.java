package com.ixvinix.overlay;

import static com.ixvinix.overlay.AppsSupport.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.overlay.view.OverlayHolder;
import com.ixvinix.overlay.view.overlay.WidgetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;

import app.click.AppsTabFragment;
import unnamed.ConfigListAdapter;
import widgets.WidgetEntry;

/** App widgets (issue 20): a home-screen widget becomes a floating app, hosted in an overlay. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Before
    public void reset() {
        AppsSupport.reset();
    }

    /** B7, F0: the widget FAB binds a picked home-screen widget into a floating app; its overlay hosts the widget. */
    @Test
    public void createWidgetFloatingApp() throws Exception {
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
        AppsTabFragment tab = openAppsTab();
        tab.requireView().findViewById(R.id.apps_widget_fab).performClick();
        DialogFragment picker = shown(tab, "WidgetRestoreHelper");
        RecyclerView list = picker.requireView().findViewById(R.id.picker_recycler);
        waitFor(() -> ((WidgetEntry) ((ArrayList) ((ConfigListAdapter) list.getAdapter()).selection).get(0)).components.get(0).provider != null);
        ((ViewGroup) item(list, 0).findViewById(R.id.group_item_container)).getChildAt(0).performClick();
        waitFor(() -> titles(tab).size() == 1);
        OverlayHolder shown = launchFromGrid(tab, 0);
        assertTrue(shown.contentView instanceof WidgetView);
    }

}
