/*
 * Builds, as a coroutine body, the list of activities that answer the CREATE_SHORTCUT intent. The
 * result is sorted by name. invoke creates a fresh instance bound to the given continuation and
 * runs invokeSuspend right away. invokeSuspend queries the package manager of the shared
 * ShortcutCache's context and wraps each match in an IconEntry. It returns a new list on every
 * call and does not store it in the cache.
 */
package app.click;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ixvinix.overlay.OverlaysApp;
import com.google.android.gms.internal.measurement.a4_2;

import app.model.IconEntry;
import app.model.item.NameComparator;
import app.model.item.ShortcutCache;
import apps.AppInfo;
import app.tasks.SuspendBlock;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import functions.SuspendFunction2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Used to asynchronously load the list of installed shortcuts
 */

public final class InstalledShortcutsLoader extends SuspendBlock implements SuspendFunction2 {

    public InstalledShortcutsLoader(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets a new block with arity 2, matching the two arguments of invoke. The scope
        // argument is not kept.
        return new InstalledShortcutsLoader(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body does no suspending work, so the list comes back directly rather than a
        // suspension marker.
        return ((InstalledShortcutsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is rethrown if it carries a failure, so the block never runs after a
        // failed resumption.
        ResultKt.throwOnFailure(obj);
        OverlaysApp app = OverlaysApp.instance;
        ShortcutCache shortcutCache = ShortcutCache.getInstance(a4_2.f());
        PackageManager packageManager = ((Context) shortcutCache.context).getPackageManager();
        // The flags argument is 0, so the query runs with no extra match flags.
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(new Intent("android.intent.action.CREATE_SHORTCUT"), 0);
        ArrayList arrayList = new ArrayList();
        // A null or empty query result yields an empty list rather than null.
        if (queryIntentActivities != null && queryIntentActivities.size() > 0) {
            for (ResolveInfo resolveInfo : queryIntentActivities) {
                IconEntry iconEntry = new IconEntry();
                iconEntry.icon = resolveInfo.loadIcon(packageManager);
                iconEntry.activityName = resolveInfo.activityInfo.name;
                iconEntry.label = resolveInfo.loadLabel(packageManager).toString();
                iconEntry.packageName = resolveInfo.activityInfo.packageName;
                iconEntry.info = new AppInfo(resolveInfo.activityInfo, packageManager);
                arrayList.add(iconEntry);
            }
        }
        // Only the sort of the local list runs while holding the cache's lock. The query above
        // does not.
        synchronized (shortcutCache) {
            Collections.sort(arrayList, new NameComparator());
        }
        return arrayList;
    }
}
