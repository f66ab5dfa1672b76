/*
 * Coroutine body that registers a custom web profile item for a title and URL, then returns
 * overlay data built for that URL; the result is the built data object itself, not an inserted row
 * id.
 */
package app.model.item;

import manager.OverlayManager;
import com.google.android.gms.internal.measurement.a4_2;
import functions.SuspendFunction2;
import kotlin.Unit;
import app.model.AppItem;
import app.overlay.coroutines.Completion;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.tasks.SuspendBlock;

public final class AddWebProfileTask extends SuspendBlock implements SuspendFunction2 {
    public final String title;
    public final String url;

    public AddWebProfileTask(String str, String str2, Completion completion) {
        super(2, completion);
        this.title = str;
        this.url = str2;
    }

    @Override
    public final Completion create(Object obj, Completion completion) {
        return new AddWebProfileTask(this.title, this.url, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AddWebProfileTask) create((CoroutineScope) obj, (Completion) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i;
        ResultKt.throwOnFailure(obj);
        AppItem appItem = new AppItem();
        appItem.title = this.title;
        appItem.type = 4;
        String str = this.url;
        if (str.equals("https://m.youtube.com")) {
            i = 105;
        } else {
            i = str.equals("https://music.youtube.com") ? 111 : 11;
        }
        appItem.eventType = i;
        appItem.customApp = true;
        BillingUpgradeManager.instance.addFloatingApp(appItem);
        OverlayManager overlayManager = OverlayManager.getInstance(a4_2.f());
        // Builds with fixed type 11 and subtype 110, whatever event type was chosen above.
        return overlayManager.buildOverlayData(11, 110, str, true);
    }
}
