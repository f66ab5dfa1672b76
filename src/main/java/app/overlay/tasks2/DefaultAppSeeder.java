/*
 * Adds one preset custom floating app and builds its overlay data, run as a coroutine body.
 * invokeSuspend fills an AppItem with a fixed title, type 4 and event type 105, and registers it
 * through BillingUpgradeManager.addFloatingApp. It then returns whatever
 * OverlayManager.buildOverlayData yields for 11 and 105.
 */
package app.overlay.tasks2;

import com.ixvinix.overlay.OverlaysApp;
import com.google.android.gms.internal.measurement.a4_2;

import app.overlay.coroutines.Completion;

import kotlin.ResultKt;

import functions.SuspendFunction2;

import app.model.item.BillingUpgradeManager;
import manager.OverlayManager;

import app.model.AppItem;

import results.EmptyResult;

import kotlinx.coroutines.CoroutineScope;

import app.tasks.SuspendBlock;

public final class DefaultAppSeeder extends SuspendBlock implements SuspendFunction2 {
    @Override
    public final Completion create(Object obj, Completion completion) {
        return new DefaultAppSeeder(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unlike the other coroutine blocks here, invoke returns the body's result rather than a
        // fixed EmptyResult.
        return ((DefaultAppSeeder) create((CoroutineScope) obj, (Completion) obj2)).invokeSuspend(EmptyResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppItem appItem = new AppItem();
        appItem.title = "YouTube";
        appItem.type = 4;
        BillingUpgradeManager billingUpgradeManager = BillingUpgradeManager.instance;
        appItem.eventType = 105;
        appItem.customApp = true;
        billingUpgradeManager.addFloatingApp(appItem);

        OverlaysApp overlaysApp = OverlaysApp.instance;
        // The 105 passed here matches the event type set on the item above; the manager instance
        // is looked up with the value from a4_2.f().
        return OverlayManager.getInstance(a4_2.f()).buildOverlayData(11, 105, null, true);
    }

    public DefaultAppSeeder(int i, Completion completion) {
        super(i, completion);
    }
}
