/*
 * Coroutine body that turns a shortcut (intent, label, icon) into a new floating-app profile plus
 * an overlay bound to it. invokeSuspend first registers an AppItem of type 4 and event type 7 to
 * get a profile id. It then builds overlay settings from the intent, title and icon, marks them
 * floating and centered, links them to that id and inserts them. The Integer returned by the
 * insert is the coroutine's result.
 */
package app.model.item;

import manager.OverlayManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.measurement.a4_2;
import functions.SuspendFunction2;
import kotlin.Unit;
import app.model.AppItem;
import app.model.OverlaySettings;
import app.overlay.coroutines.Completion;
import app.service.OverlayServiceController;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.tasks.SuspendBlock;

public final class AddShortcutTask extends SuspendBlock implements SuspendFunction2 {
    public final String label;
    public final Intent intent;
    public final Drawable icon;

    public AddShortcutTask(String str, Intent intent, Drawable drawable, Completion completion) {
        // Arity 2: invoke takes the scope and the completion.
        super(2, completion);
        this.label = str;
        this.intent = intent;
        this.icon = drawable;
    }

    @Override
    public final Completion create(Object obj, Completion completion) {
        return new AddShortcutTask(this.label, this.intent, this.icon, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke runs on a fresh copy made by create, so the same instance can be started
        // more than once.
        return ((AddShortcutTask) create((CoroutineScope) obj, (Completion) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppItem appItem = new AppItem();
        appItem.type = 4;
        appItem.eventType = 7;
        appItem.title = this.label;
        String title = appItem.title;
        int addFloatingApp = BillingUpgradeManager.instance.addFloatingApp(appItem);
        OverlayManager overlayManager = OverlayManager.getInstance(a4_2.f());
        OverlaySettings createShortcutData = overlayManager.createShortcutData(this.intent, title, this.icon);
        createShortcutData.isFloatingApp = true;
        app.notifications.OverlayManager.centerOffsets(createShortcutData);
        createShortcutData.profileId = addFloatingApp;
        return new Integer(OverlayServiceController.insertOverlay(createShortcutData));
    }
}
