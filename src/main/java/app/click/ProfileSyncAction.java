/*
 * Saves each AppItem in the owning fragment's appList through OverlayRepository.save, one at a
 * time, as the body of a two-argument coroutine lambda. create makes a fresh instance bound to the
 * same fragment. invoke builds an instance, runs its body straight away with Unit as input, and
 * returns Unit. The body has no suspension point, so the whole save loop finishes within that
 * single call.
 */
package app.click;

import java.util.Iterator;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import functions.SuspendFunction2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model.AppItem;
import repository.OverlayRepository;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ProfileSyncAction extends SuspendLambda implements SuspendFunction2 {
    public final AppsTabFragment owner;

    public ProfileSyncAction(AppsTabFragment appsTabFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = appsTabFragment;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ProfileSyncAction(owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ProfileSyncAction profileSyncAction = (ProfileSyncAction) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        profileSyncAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Iterator<AppItem> it = this.owner.appList.iterator();
        while (it.hasNext()) {
            OverlayRepository.save(it.next());
        }
        return Unit.INSTANCE;
    }
}
