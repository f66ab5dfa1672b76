package app.model.item;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import app.model.IconEntry;
import app.shortcut.ShortcutGroup;
import apps.AppInfo;

/**
 * The process-wide cache of installed apps and of the apps' shortcut-creation activities, warmed
 * at start (OverlaysApp runs loadApps on a worker thread). An app entry holds the app's name in
 * label and packageName and its package in activityName, as the lists that show it read them.
 * The app list is shared: pickers may put their own first row into it.
 */
public final class ShortcutCache {
    private static ShortcutCache instance;

    public final Context context;
    /** True once loadApps has filled both lists. */
    public volatile boolean isLoaded;
    /** Cleared by MainActivity when it goes, so the cache keeps no screen. */
    public Object callback;

    // The shrinker merged a crash-report key store into this class; OverlayRunnable's kind 12
    // still reads these fields under its names.
    public final Object pendingTask = new AtomicReference<Object>();
    public final Object entries = new AtomicMarkableReference<Object>(null, false);
    public Object metadataWriter;
    public boolean isInternal;

    private ArrayList apps;
    private ArrayList<ShortcutGroup> groupedShortcuts;

    private ShortcutCache(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ShortcutCache getInstance(Context context) {
        if (instance == null) {
            instance = new ShortcutCache(context);
        }
        return instance;
    }

    public static ShortcutCache of(Context context) {
        return getInstance(context);
    }

    public static ShortcutCache get(Context context) {
        return getInstance(context);
    }

    /** Loads both lists unless already loaded. */
    public synchronized void loadApps() {
        if (apps == null) {
            apps = queryApps();
        }
        if (groupedShortcuts == null) {
            groupedShortcuts = queryShortcuts();
        }
        isLoaded = true;
    }

    public synchronized ArrayList loadEntries() {
        if (apps == null) {
            apps = queryApps();
        }
        return apps;
    }

    public ArrayList load() {
        return loadEntries();
    }

    public ArrayList getEntries() {
        return loadEntries();
    }

    public ArrayList getInstalledActivities() {
        return loadEntries();
    }

    public ArrayList getShortcuts() {
        return loadEntries();
    }

    public synchronized ArrayList<ShortcutGroup> getGroupedShortcuts() {
        if (groupedShortcuts == null) {
            groupedShortcuts = queryShortcuts();
        }
        return groupedShortcuts;
    }

    /** The cached entry of an installed app, or null. */
    public synchronized IconEntry findEntry(String packageName) {
        for (Object o : loadEntries()) {
            IconEntry entry = (IconEntry) o;
            if (entry.activityName != null && entry.activityName.equals(packageName)) {
                return entry;
            }
        }
        return null;
    }

    /** Like findEntry, but an app that isn't listed gets an entry named by the package manager. */
    public IconEntry lookup(String packageName) {
        IconEntry entry = findEntry(packageName);
        if (entry != null) {
            return entry;
        }
        entry = new IconEntry();
        entry.activityName = packageName;
        entry.label = labelOf(packageName);
        entry.packageName = entry.label;
        return entry;
    }

    private String labelOf(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (Exception e) {
            return packageName;
        }
    }

    /** One entry per app with a launcher activity, sorted by name. */
    private ArrayList queryApps() {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        ArrayList list = new ArrayList();
        HashSet<String> seen = new HashSet<>();
        if (infos != null) {
            for (ResolveInfo info : infos) {
                String pkg = info.activityInfo.packageName;
                if (!seen.add(pkg)) {
                    continue;
                }
                IconEntry entry = new IconEntry();
                CharSequence label = info.loadLabel(pm);
                entry.label = label != null ? label.toString() : pkg;
                entry.packageName = entry.label;
                entry.activityName = pkg;
                list.add(entry);
            }
        }
        Collections.sort(list, new NameComparator());
        return list;
    }

    /** The activities answering CREATE_SHORTCUT, grouped by app, groups sorted by app name. */
    private ArrayList<ShortcutGroup> queryShortcuts() {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0);
        LinkedHashMap<String, ShortcutGroup> groups = new LinkedHashMap<>();
        if (infos != null) {
            for (ResolveInfo info : infos) {
                ActivityInfo activity = info.activityInfo;
                ShortcutGroup group = groups.get(activity.packageName);
                if (group == null) {
                    group = new ShortcutGroup(labelOf(activity.packageName), null);
                    group.packageName = activity.packageName;
                    groups.put(activity.packageName, group);
                }
                IconEntry entry = new IconEntry();
                entry.icon = info.loadIcon(pm);
                entry.label = info.loadLabel(pm).toString();
                entry.activityName = activity.name;
                entry.packageName = activity.packageName;
                entry.info = new AppInfo(activity, pm);
                group.entries.add(entry);
            }
        }
        ArrayList<ShortcutGroup> list = new ArrayList<>(groups.values());
        Collections.sort(list, (a, b) -> a.name.compareToIgnoreCase(b.name));
        return list;
    }
}
