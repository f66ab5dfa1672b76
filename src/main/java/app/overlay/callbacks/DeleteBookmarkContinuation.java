/*
 * Wraps a single call to deleteBookmarkCoroutine for a bookmark and its BrowserView as a
 * two-argument suspend lambda. invoke goes through create, which copies bookmark and view into a
 * new instance bound to the given continuation and keeps the coroutine scope. It then runs that
 * copy's invokeSuspend with Unit, so the instance a caller constructs directly is never itself
 * started.
 */
package app.overlay.callbacks;

import com.ixvinix.overlay.view.overlay.BrowserView;

import app.db.entity.Bookmark;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * Coroutine body launched by a bookmark's delete button: runs deleteBookmarkCoroutine in the scope
 * it is started in.
 */
public final class DeleteBookmarkContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final Bookmark bookmark;
    public final BrowserView view;
    private CoroutineScope scope;
    private int label;

    public DeleteBookmarkContinuation(Bookmark bookmark, BrowserView view, Continuation continuation) {
        super(2, continuation);
        this.bookmark = bookmark;
        this.view = view;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        DeleteBookmarkContinuation body = new DeleteBookmarkContinuation(bookmark, view, continuation);
        body.scope = (CoroutineScope) value;
        return body;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DeleteBookmarkContinuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            // label becomes 1 before the call. When the coroutine resumes after
            // deleteBookmarkCoroutine suspended, this branch is skipped and the body finishes with
            // Unit instead of deleting a second time.
            label = 1;
            Object done = DeleteBookmarkCoroutineKt.deleteBookmarkCoroutine(scope, bookmark, view, this);
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
