/*
 * Checks two icon paths under Robolectric. In the first, a row of the app chooser ends up with a
 * bitmap icon for this app's package. In the second, an icon picked from a fake installed icon
 * pack becomes the edited overlay's icon and its preview. Both tests start from
 * AppsSupport.reset() and drive the apps tab through the AppsSupport helpers. installIconPack
 * builds the fake pack in the shadow package manager and registers Resources for it that serve the
 * given appfilter XML.
 */
package com.ixvinix.overlay;

import static com.ixvinix.overlay.AppsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;

import app.click.AppsTabFragment;
import app.fragments.IconPackFragment;
import app.fragments.ProfileIconDialog;
import app.model.IconEntry;
import app.model.item.BillingUpgradeManager;

/** Icons: app icons come through Glide's app module; icon packs offer their drawables. */
@RunWith(RobolectricTestRunner.class)
public class IconsTest {

    @Before
    public void reset() {
        AppsSupport.reset();
    }

    /** App icons: the app chooser's rows show each app's icon, loaded by Glide through the app's loader. */
    @Test
    public void appIconsLoadThroughGlide() throws Exception {
        // The system's part: the package manager has an icon for this app.
        shadowOf(app().getPackageManager()).setApplicationIcon(app().getPackageName(), new ColorDrawable(Color.BLUE));
        // The tab is opened before the type pick because the chooser dialog it leads to is read
        // from it next.
        AppsTabFragment tab = openAppsTab();
        // Picks type 8 on the tab; the next line reads the newest dialog, so the pick must leave
        // an AlertDialog with a list on top.
        pickType(tab, 8);
        ListView apps = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Rows appear later, so the test proceeds only once the list has at least one child view,
        // before any positions are read.
        waitFor(() -> apps.getChildCount() > 0);
        // If no entry matches, own stays -1 and the row lookup below finds no child, which fails
        // the test with an exception.
        int own = -1;
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            // Compares the package name with each entry's activityName field; a later match
            // overwrites an earlier one, so the last matching index is kept.
            if (app().getPackageName().equals(((IconEntry) apps.getAdapter().getItem(i)).activityName)) own = i;
        }
        // ListView children are only the visible rows, so the adapter index becomes a child index
        // by subtracting the first visible position: adapter row 5 with row 3 first visible is
        // child 2.
        ImageView icon = apps.getChildAt(own - apps.getFirstVisiblePosition()).findViewById(R.id.installed_packages_row_icon);
        // Only a BitmapDrawable passes, so the ColorDrawable handed to the package manager above
        // does not satisfy this check by itself.
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
    }

    /** B10 (IconPackFragment): a floating app's icon is picked from an installed icon pack. */
    @Test
    public void iconFromIconPack() throws Exception {
        // The appfilter maps one component to the drawable name calendar; installIconPack resolves
        // every non-xml name to default_icon, so that name always resolves.
        installIconPack("org.example.pack", "<resources><item component=\"ComponentInfo{a/a.Main}\" drawable=\"calendar\"/></resources>");
        // Adds one overlay of type 19, which is why the tab's list is expected to reach exactly
        // one item.
        BillingUpgradeManager.addOverlaysForIds(new ArrayList<>(Collections.singletonList(19)));
        AppsTabFragment tab = openAppsTab();
        waitFor(() -> tab.appList.size() == 1);
        // The grid item's menu: "edit" opens the icon dialog.
        menuItem(tab, 0, R.string.actions_edit).performClick();
        ProfileIconDialog editor = (ProfileIconDialog) shown(tab, "setIconDialog");
        editor.getBinding().iconView.performClick();
        // The icon sources: gallery, an app's icon, icon packs.
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 2 is the third source, icon packs, in the order gallery, app icon, icon packs;
        // the view is null and the id is also 2.
        sources.performItemClick(null, 2, 2);
        // The fragment is added later, so the test waits until it can be found under the tag "icon
        // pack".
        waitFor(() -> tab.requireActivity().getSupportFragmentManager().findFragmentByTag("icon pack") != null);
        IconPackFragment packs = (IconPackFragment) tab.requireActivity().getSupportFragmentManager().findFragmentByTag("icon pack");
        // The adapter may still be null at first; a count of one matches the single package
        // installIconPack registered.
        waitFor(() -> packs.getPackListView().getAdapter() != null && packs.getPackListView().getAdapter().getCount() == 1);
        packs.getPackListView().performItemClick(null, 0, 0);
        // The appfilter holds one item element, so the grid must show exactly one icon.
        assertEquals(1, packs.getIconsGridView().getAdapter().getCount());
        packs.getIconsGridView().performItemClick(null, 0, 0);
        // The dialog's profile now holds the pack's drawable, and its preview shows it.
        Drawable chosen = editor.profile.icon;
        // An identity check: the profile's icon and the preview's drawable must be the same
        // object, and a null icon fails first.
        assertTrue(chosen != null && chosen == ((ImageView) editor.getBinding().iconView).getDrawable());
    }

    /** An installed launcher icon pack: its activity answers the ADW theme action and its appfilter names one drawable. */
    static void installIconPack(String packageName, String appfilter) {
        PackageInfo pack = new PackageInfo();
        pack.packageName = packageName;
        pack.applicationInfo = new ApplicationInfo();
        pack.applicationInfo.packageName = packageName;
        // nonLocalizedLabel gives the pack a label without needing a string resource in its
        // package.
        pack.applicationInfo.nonLocalizedLabel = "Pack";
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.installPackage(pack);
        ComponentName theme = new ComponentName(packageName, packageName + ".Theme");
        pm.addActivityIfNotPresent(theme);
        // An activity named package + ".Theme" whose filter answers the ADW themes action is what
        // a query for that action will find.
        pm.addIntentFilterForActivity(theme, new IntentFilter("org.adw.launcher.THEMES"));
        Resources own = app().getResources();
        // A subclass of the app's own Resources, with the same assets, metrics and configuration,
        // is stored under the pack's package name in the shadow's resources map.
        ShadowPackageManager.resources.put(packageName, new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String defPackage) {
                // Any xml lookup gets id 1, which getXml ignores; every other name, calendar
                // included, gets the app's default_icon.
                return "xml".equals(type) ? 1 : R.drawable.default_icon;
            }

            @Override
            public XmlResourceParser getXml(int id) {
                try {
                    // Each call builds a fresh parser over a new StringReader, so the appfilter
                    // can be read more than once.
                    XmlPullParser xml = XmlPullParserFactory.newInstance().newPullParser();
                    xml.setInput(new StringReader(appfilter));
                    // XmlResourceParser is an interface extending XmlPullParser, so a dynamic
                    // proxy can forward each call by name and parameter types to the plain parser.
                    return (XmlResourceParser) Proxy.newProxyInstance(IconsTest.class.getClassLoader(),
                            new Class[] {XmlResourceParser.class}, (proxy, method, args) -> {
                                try {
                                    return XmlPullParser.class.getMethod(method.getName(), method.getParameterTypes()).invoke(xml, args);
                                } catch (NoSuchMethodException e) {
                                    // Methods the plain parser does not declare, such as those
                                    // from AttributeSet, do nothing and return null.
                                    return null;
                                }
                            });
                } catch (Exception e) {
                    // getXml cannot throw checked exceptions, so parser setup failures come out as
                    // an unchecked IllegalStateException.
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
