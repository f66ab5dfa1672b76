/*
 * Coroutine body that adds an app widget as a floating app. invokeSuspend looks up the provider of
 * widgetId through AppWidgetManager and saves a type-4 AppItem with eventType 0. Its package is
 * the provider's, and its title is the widget label followed by the overlay_widget string in
 * parentheses. It then returns OverlayManager.createWidgetData for the same id. create and invoke
 * copy widgetId into a fresh instance for each run.
 */
package app.model.item;

import manager.OverlayManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;

import app.model.AppItem;
import kotlin.coroutines.Continuation;
import functions.SuspendFunction2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.a4_2;

public final class WidgetOverlayAdder extends SuspendLambda implements SuspendFunction2 {

    public final int widgetId;

    public WidgetOverlayAdder(int widgetId, Continuation completion) {
        super(2, completion);
        this.widgetId = widgetId;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new WidgetOverlayAdder(this.widgetId, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((WidgetOverlayAdder) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed earlier result before any work starts.
        ResultKt.throwOnFailure(result);
        AppItem appItem = new AppItem();
        appItem.type = 4;
        appItem.eventType = 0;
        OverlaysApp.Companion.getClass();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(a4_2.f());
        int appWidgetId = this.widgetId;
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
        // getAppWidgetInfo returns null for an id not bound to a provider, and reading provider
        // would then throw.
        ComponentName componentName = appWidgetInfo.provider;
        appItem.appPackage = componentName.getPackageName();
        appItem.title = appWidgetInfo.loadLabel(a4_2.f().getPackageManager()) + " (" + a4_2.f().getString(R.string.overlay_widget) + ")";
        // addFloatingApp hands the new profile id to OverlayManager before the widget data is
        // created.
        BillingUpgradeManager.instance.addFloatingApp(appItem);
        return OverlayManager.getInstance(a4_2.f()).createWidgetData(appWidgetId, false, true);
    }
}
