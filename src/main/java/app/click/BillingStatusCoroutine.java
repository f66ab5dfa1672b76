/*
 * Runs a suspendable task that returns whatever ShortcutCache.load gives for the instance
 * ShortcutCache.getInstance builds from a4_2.f(). invoke makes a fresh copy through create with
 * arity 2 and starts it at once, passing VoidResult.INSTANCE as the resumed value.
 */
package app.click;

import com.ixvinix.overlay.OverlaysApp;
import com.google.android.gms.internal.measurement.a4_2;

import functions.SuspendFunction2;
import app.model.item.ShortcutCache;
import app.overlay.coroutines.ContinuationHandle;
import results.ResultChecker;
import scopes.TaskScope;
import app.tasks.SuspendBlock;
import app.types.VoidResult;

public final class BillingStatusCoroutine
extends SuspendBlock
implements SuspendFunction2 {
    @Override
    public final ContinuationHandle create(Object value, ContinuationHandle continuation) {
        return new BillingStatusCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BillingStatusCoroutine)this.create((TaskScope)scope, (ContinuationHandle)continuation)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value goes through ResultChecker.throwIfFailure before the cache is reached.
        ResultChecker.throwIfFailure(result);
        OverlaysApp app = OverlaysApp.instance;
        return ShortcutCache.getInstance(a4_2.f()).load();
    }

    public BillingStatusCoroutine(int arity, ContinuationHandle continuation) {
        super(arity, continuation);
    }
}
