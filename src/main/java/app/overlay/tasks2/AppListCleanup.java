/*
 * Reconciles the stored app list with the available overlay types when run as a coroutine body.
 * invokeSuspend loads the apps from OverlayRepository and deletes those with event types 4, 5 or
 * 33 from storage. It drops custom apps and event types 0, 114, 7 and 8 from the in-memory list
 * only, then compares the list size with BillingUpgradeManager's available overlay types. When the
 * sizes differ, it deletes stored apps whose event type repeats and adds overlays for available
 * types that no remaining app carries. An empty store seeds every available type.
 */
package app.overlay.tasks2;

import app.analytics.AppLogger;

import kotlin.jvm.internal.Intrinsics;

import app.overlay.coroutines.Completion;

import kotlin.ResultKt;

import functions.SuspendFunction2;

import app.model.item.BillingUpgradeManager;

import app.model.AppItem;

import repository.OverlayRepository;

import results.EmptyResult;

import kotlinx.coroutines.CoroutineScope;

import app.overlay.core.OverlayPreferences;

import app.tasks.SuspendBlock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.ListIterator;

public final class AppListCleanup extends SuspendBlock implements SuspendFunction2 {
    @Override
    public final Completion create(Object obj, Completion completion) {
        // Each call builds a fresh instance bound to the given completion; the scope argument is
        // not kept.
        return new AppListCleanup(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once with EmptyResult as the resumed value; the body's own return value
        // is discarded and EmptyResult is returned instead.
        AppListCleanup appListCleanup = (AppListCleanup) create((CoroutineScope) obj, (Completion) obj2);
        EmptyResult unit = EmptyResult.INSTANCE;
        appListCleanup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the resumed value is a failed result, so the body only runs after a
        // successful resume.
        ResultKt.throwOnFailure(obj);
        BillingUpgradeManager billingUpgradeManager = BillingUpgradeManager.instance;
        ArrayList apps = OverlayRepository.loadApps(4);
        // An empty store takes the else branch at the end, which adds overlays for all available
        // types in one call.
        if (!apps.isEmpty()) {
            // A ListIterator is used so that entries can be removed from apps while it is being
            // walked.
            ListIterator listIterator = apps.listIterator();
            Intrinsics.checkNotNull(listIterator, "listIterator(...)");
            while (listIterator.hasNext()) {
                Object next = listIterator.next();
                Intrinsics.checkNotNull(next, "next(...)");
                AppItem appItem = (AppItem) next;
                int eventType = appItem.eventType;
                AppLogger appLogger = AppLogger.instance;
                // Event type 22 only records the item's id as the timer profile and then falls
                // through to the checks below, so that item can still be removed.
                if (eventType == 22) {
                    OverlayPreferences.setTimerProfile(appItem.id);
                }
                // Deprecated types are deleted from storage as well as from the list. The continue
                // skips the user-app check, which would otherwise call remove a second time on the
                // same element and throw IllegalStateException.
                if (eventType == 4 || eventType == 5 || eventType == 33) {
                    appLogger.info(com.bumptech.glide.e_2.F(billingUpgradeManager), "Deleting deprecated app " + appItem.title);
                    OverlayRepository.deleteApp(appItem.id);
                    listIterator.remove();
                    continue;
                }
                // Custom apps and these event types are dropped from the in-memory list but not
                // from storage, so they are left out of the count and the duplicate check below.
                if (appItem.customApp || eventType == 0 || eventType == 114 || eventType == 7 || eventType == 8) {
                    appLogger.info(com.bumptech.glide.e_2.F(billingUpgradeManager), "Removed user app " + appItem.title);
                    listIterator.remove();
                }
            }
            // Only counts are compared, not which types are present. Example: 6 remaining apps and
            // 6 available types logs success and stops; 5 and 6 runs the duplicate pass.
            if (apps.size() == BillingUpgradeManager.getAvailableOverlayTypes().size()) {
                AppLogger.instance.info(com.bumptech.glide.e_2.F(billingUpgradeManager), "All apps are verified");
            } else {
                // Holds the event types seen so far. The first app of each type is kept, and later
                // ones with the same type are deleted from storage while staying in apps.
                HashSet hashSet = new HashSet();
                ListIterator listIterator2 = apps.listIterator();
                Intrinsics.checkNotNull(listIterator2, "listIterator(...)");
                while (listIterator2.hasNext()) {
                    Object next2 = listIterator2.next();
                    Intrinsics.checkNotNull(next2, "next(...)");
                    AppItem appItem2 = (AppItem) next2;
                    if (hashSet.contains(appItem2.eventType)) {
                        AppLogger.instance.info(com.bumptech.glide.e_2.F(billingUpgradeManager), "Deleting duplicate app " + appItem2.title);
                        OverlayRepository.deleteApp(appItem2.id);
                    } else {
                        hashSet.add(appItem2.eventType);
                    }
                }
                if (apps.size() != BillingUpgradeManager.getAvailableOverlayTypes().size()) {
                    // The available types minus every event type seen leaves the types with no
                    // app. Example: types [1, 2, 3] with seen {1, 3} leaves [2], which is passed
                    // to addOverlaysForIds; an empty remainder adds nothing.
                    ArrayList availableOverlayTypes = BillingUpgradeManager.getAvailableOverlayTypes();
                    availableOverlayTypes.removeAll(hashSet);
                    if (!availableOverlayTypes.isEmpty()) {
                        BillingUpgradeManager.addOverlaysForIds(availableOverlayTypes);
                    }
                }
            }
        } else {
            BillingUpgradeManager.addOverlaysForIds(BillingUpgradeManager.getAvailableOverlayTypes());
        }
        return EmptyResult.INSTANCE;
    }

    public AppListCleanup(int i, Completion completion) {
        super(i, completion);
    }
}
