/*
 * Runs one of three background jobs, chosen by taskType, for the owner object passed in. Type 0
 * loads app entries for BlacklistDialog, type 1 gathers installed icon-theme packages for
 * IconPackFragment, and type 2 builds an ad request URL for AdRequestLoader. doInBackground does
 * the work off the UI thread. onPostExecute then runs on the UI thread, casts the result back and
 * hands it to the owner's views. Every case casts the owner without a check, so the owner must
 * match its taskType; any other type number does nothing in either method.
 */
package app.dialogs;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.FragmentActivity;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.google.android.gms.internal.ads.qf_2;
import com.google.android.gms.internal.ads.v9_2;
import com.google.android.gms.internal.ads.zzavb;
import com.google.android.gms.internal.measurement.a4_2;

import ads.AdRequestLoader;
import app.analytics.AnalyticsLogger;
import app.fragments.IconPackFragment;
import app.list.ItemListAdapter;
import app.model.IconEntry;
import app.model.item.AdRewardTask;
import app.model.item.IconPack;
import app.model.item.ShortcutCache;
import app.overlay.tasks.OverlayUtils;
import content.ContentHelper;
import logging.AdLogger;
import unnamed.ConfigListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class BackgroundTask extends AsyncTask {
    /**
     * Selects the branch in each callback: 0 blacklist, 1 icon packs, 2 ad URL; any other value
     * falls to the default branches.
     */
    public final int taskType;
    /**
     * Receives the results; its runtime class must match taskType, or the cast in the matching
     * case throws ClassCastException.
     */
    public final Object owner;

    public BackgroundTask(Object owner, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        switch (this.taskType) {
            case 0: {
                BlacklistDialog dialog = (BlacklistDialog) this.owner;
                OverlaysApp app = OverlaysApp.instance;

                ShortcutCache.getInstance(a4_2.f()).loadEntries();
                ArrayList entries = ShortcutCache.getInstance(a4_2.f()).loadEntries();

                // Only a non-empty list is changed; an empty list is returned as it is, without
                // the screensaver entry.
                if (!OverlayUtils.isEmpty(entries)) {
                    IconEntry entry = (IconEntry) entries.get(0);
                    String packageName = entry.activityName;

                    // The synthetic screensaver entry goes in at index 0 unless the first entry
                    // already has that activity name, so a list that already starts with it does
                    // not get a second one.
                    if (!"com.fake.screensaver".equals(packageName)) {
                        IconEntry fakeScreensaverEntry = new IconEntry();
                        fakeScreensaverEntry.icon = androidx.core.content.ContextCompat.getDrawable(a4_2.f(), R.drawable.blacklist_daydream);
                        // The field roles follow addToBlacklist in BlacklistDialog, which stores
                        // packageName as profile_name, activityName as the package and label as
                        // the part after the separator.
                        fakeScreensaverEntry.label = "com.fake.screensaver";
                        fakeScreensaverEntry.packageName = "Screensaver";
                        fakeScreensaverEntry.activityName = "com.fake.screensaver";
                        entries.add(0, fakeScreensaverEntry);
                    }
                }
                return entries;
            }

            // Collects each package that answers either icon-theme intent action, keyed by package
            // name in a HashMap, so a package matching both actions is kept once.
            case 1: {
                AdRewardTask adRewardTask = new AdRewardTask(0, false);
                adRewardTask.iconPacks = null;
                IconPackFragment fragment = (IconPackFragment) this.owner;

                adRewardTask.activity = fragment.p();

                adRewardTask.iconPacks = new HashMap();
                PackageManager packageManager = ((FragmentActivity) adRewardTask.activity).getPackageManager();
                Intent intentThemes = new Intent("org.adw.launcher.THEMES");
                // Flag 128 is PackageManager.GET_META_DATA.
                List<ResolveInfo> adwIntents = packageManager.queryIntentActivities(intentThemes, 128);

                Intent intentGau = new Intent("com.gau.go.launcherex.theme");
                List<ResolveInfo> gauIntents = packageManager.queryIntentActivities(intentGau, 128);

                // Results of the first action come first; on a duplicate package the later put
                // replaces the earlier IconPack.
                ArrayList<ResolveInfo> mergedIntents = new ArrayList(adwIntents);
                mergedIntents.addAll(gauIntents);

                for (ResolveInfo resolve : mergedIntents) {
                    IconPack iconPack = new IconPack(adRewardTask);
                    String packageName = iconPack.packageName = resolve.activityInfo.packageName;

                    // A package that cannot be found at lookup throws NameNotFoundException; it is
                    // printed and skipped, so the map only holds packs that have a label.
                    try {
                        ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 128);
                        iconPack.label = ((FragmentActivity) adRewardTask.activity).getPackageManager()
                                .getApplicationLabel(appInfo).toString();

                        ((HashMap) adRewardTask.iconPacks).put(iconPack.packageName, iconPack);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                HashMap packs = (HashMap) adRewardTask.iconPacks;
                boolean empty = OverlayUtils.isEmpty(packs);

                // The packs are appended to whatever fragment.iconPacks already holds.
                if (!empty) {
                    fragment.iconPacks.addAll(packs.values());
                }

                // onPostExecute reads the packs from the fragment rather than from this result.
                return null;
            }

            case 2: {
                AdRequestLoader loader = (AdRequestLoader) this.owner;

                try {
                    // Waits at most one second for the signals. On interruption, failure or
                    // timeout the warning is logged and loader.signals keeps its earlier value,
                    // which then decides whether the signal step below runs.
                    loader.signals = (v9_2) loader.signalsFuture.get(1000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException e) {
                    AdLogger.warn("", e);
                } catch (TimeoutException e) {
                    AdLogger.warn("", e);
                }

                androidx.appcompat.widget.y_2 arguments = loader.requestInfo;

                Uri adRequestUri = new Uri.Builder()
                        .scheme("https://")
                        .appendEncodedPath((String) qf_2.d.o())
                        .appendQueryParameter("query", (String) arguments.d)
                        .appendQueryParameter("pubId", (String) arguments.b)
                        .appendQueryParameter("mappver", (String) arguments.f)
                        .build();

                Uri.Builder paramsBuilder = adRequestUri.buildUpon();

                // Each entry of arguments.c becomes a query parameter. Because it is a TreeMap,
                // keys are appended in sorted order: {b=2, a=1} adds &a=1&b=2.
                TreeMap contentUrlOpts = (TreeMap) arguments.c;

                Set paramKeys = contentUrlOpts.keySet();
                for (String paramName : (Set<String>) paramKeys) {
                    paramsBuilder.appendQueryParameter(paramName, (String) contentUrlOpts.get(paramName));
                }

                adRequestUri = paramsBuilder.build();

                // The URI goes through v9_2.d with data from the signals only when signals were
                // obtained. If that step throws zzavb, the warning is logged and the URI built so
                // far is kept.
                if (loader.signals != null) {
                    boolean rethrow = false;
                    try {
                        // keeps the checked zzavb catch below reachable
                        if (rethrow) {
                            throw (zzavb) null;
                        } else {
                            v9_2 signalGenerator = loader.signals;
                            Context jContext = loader.context;
                            adRequestUri = v9_2.d(adRequestUri, signalGenerator.b.c(jContext));
                        }
                    } catch (zzavb e) {
                        AdLogger.warn("Unable to process ad data", e);
                    }
                }

                // Only the encoded query of adRequestUri is used, joined to baseUrl with "#" by
                // ContentHelper.concat; the URI's scheme and path are not part of the result.
                String baseUrl = loader.baseUrl();
                String queryString = adRequestUri.getEncodedQuery();
                return ContentHelper.concat(baseUrl, "#", queryString);
            }

            default: {
                // JobIntentService drains its queue through package-private members; with no public
                // equivalent, nothing is drained here.
                return null;
            }
        }
    }

    @Override
    public void onCancelled(Object obj) {
        switch (this.taskType) {
            case 0:
            default:
                super.onCancelled(obj);
                return;

            case 3: {
                // JobIntentService's processorFinished is package-private (no public equivalent).
                super.onCancelled(obj);
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.taskType) {
            default: {
                // JobIntentService's processorFinished is package-private (no public equivalent).
                break;
            }

            case 2: {
                String adUrl = (String) result;
                AdRequestLoader loader = (AdRequestLoader) this.owner;

                WebView webView = loader.webView;
                // The URL loads only when the loader still has a WebView and a URL was built.
                if (webView != null) {
                    if (adUrl != null) {
                        webView.loadUrl(adUrl);
                    }
                }
                break;
            }

            case 1: {
                Void resultTyped2 = (Void) result;
                super.onPostExecute(resultTyped2);
                IconPackFragment fragment = (IconPackFragment) this.owner;

                FragmentActivity activity = fragment.p();
                ArrayList listDataTyped = fragment.iconPacks;

                // The adapter wraps fragment.iconPacks, the list filled in doInBackground, and is
                // stored on the fragment before it is attached to packListView.
                ItemListAdapter adapter = new ItemListAdapter(1);
                adapter.activity = activity;
                adapter.items = listDataTyped;
                fragment.packsAdapter = adapter;

                ListView view = fragment.packListView;
                view.setAdapter(adapter);
                break;
            }

            case 0: {
                ArrayList listDataTyped = (ArrayList) result;
                super.onPostExecute(listDataTyped);

                // A new set is given to the dialog before reloadBlacklist, which clears this set
                // and refills it with the profile's stored package names; without it, that clear
                // would hit a null set.
                HashSet blackListedPackages = new HashSet();

                BlacklistDialog dialog = (BlacklistDialog) this.owner;
                dialog.blockedPackages = blackListedPackages;
                dialog.reloadBlacklist();

                HashSet blockedPackages = dialog.blockedPackages;
                ConfigListAdapter adapter = new ConfigListAdapter();

                new ArrayList();
                // The selection is the same set object the dialog holds, so later reloadBlacklist
                // calls, which clear and refill it in place, reach the adapter without a new
                // assignment.
                adapter.source = listDataTyped;
                adapter.selection = blockedPackages;
                adapter.extra = dialog;

                dialog.blacklistAdapter = adapter;
                dialog.recyclerView.setAdapter(adapter);

                String className = BlacklistDialog.class.getSimpleName();
                AnalyticsLogger.INSTANCE.logScreen("Blacklist", className);
            }
        }
    }
}
