/*
 * Coroutine body that registers a folder item (type 4, event type 114) with a generated title and
 * returns its id from addFloatingApp as an Integer; no overlay is created.
 */
package app.model.item;

import java.util.UUID;

import functions.SuspendFunction2;
import kotlin.Unit;
import app.model.AppItem;
import app.overlay.coroutines.Completion;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.tasks.SuspendBlock;

public final class CreateFolderTask extends SuspendBlock implements SuspendFunction2 {
    /**
     * arity is passed straight to the base class; create always uses 2.
     */
    public CreateFolderTask(int arity, Completion completion) {
        super(arity, completion);
    }

    @Override
    public final Completion create(Object obj, Completion completion) {
        return new CreateFolderTask(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CreateFolderTask) create((CoroutineScope) obj, (Completion) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        AppItem appItem = new AppItem();
        appItem.type = 4;
        appItem.eventType = 114;
        String uuid = UUID.randomUUID().toString();
        // The first eight characters of a random UUID, e.g. "3f2a9c1e-..." gives "Folder
        // 3f2a9c1e", so titles rarely repeat but are not guaranteed unique.
        String substring = uuid.substring(0, 8);
        appItem.title = "Folder " + substring;
        return new Integer(BillingUpgradeManager.instance.addFloatingApp(appItem));
    }
}
