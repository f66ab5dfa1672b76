/*
 * A suspend block that rethrows a failed incoming result and otherwise returns whatever
 * OverlayRepository.load() yields. invoke does not reuse the current object: it builds a fresh
 * block through create and runs it at once with Unit.
 */
package app.click;

import repository.OverlayRepository;
import app.overlay.coroutines.Resumable;
import kotlinx.coroutines.CoroutineScope;
import functions.SuspendFunction2;
import app.tasks.SuspendBlock;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Coroutine block that returns the data loaded by OverlayRepository.
 */
public final class AppsTabContinuation extends SuspendBlock implements SuspendFunction2 {
    public AppsTabContinuation(int i, Resumable continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        // A failed result is rethrown here, so load is reached only when the block resumes with a
        // success value.
        ResultKt.throwOnFailure(obj);
        return OverlayRepository.load();
    }

    @Override
    public final Object invoke(final Object obj, final Object continuation) {
        // The scope argument is only cast for create, which ignores it; only the continuation is
        // kept.
        return ((AppsTabContinuation) create((CoroutineScope) obj, (Resumable) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Resumable create(final Object obj, final Resumable continuation) {
        return new AppsTabContinuation(2, continuation);
    }
}
