/*
 * Wraps a single call to addBookmarkCoroutine as a two-argument suspend lambda. invoke first calls
 * create, which copies title, url, favicon and view into a new instance bound to the given
 * continuation and stores the coroutine scope. It then starts that copy's invokeSuspend with Unit.
 * invokeSuspend uses label as a one-step state machine: the first pass sets label to 1 before
 * calling addBookmarkCoroutine, and it returns the suspension marker when that call suspends.
 */
package app.overlay.callbacks;

import android.graphics.Bitmap;

import com.ixvinix.overlay.view.overlay.BrowserView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * Coroutine body launched by the browser menu's "add bookmark": runs addBookmarkCoroutine in the
 * scope it is started in.
 */
public final class AddBookmarkContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String title;
    public final String url;
    public final Bitmap favicon;
    public final BrowserView view;
    private CoroutineScope scope;
    private int label;

    public AddBookmarkContinuation(String title, String url, Bitmap favicon, BrowserView view, Continuation continuation) {
        super(2, continuation);
        this.title = title;
        this.url = url;
        this.favicon = favicon;
        this.view = view;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        AddBookmarkContinuation body = new AddBookmarkContinuation(title, url, favicon, view, continuation);
        body.scope = (CoroutineScope) value;
        return body;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AddBookmarkContinuation) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resumption result is rethrown here before label is read. An error from
        // addBookmarkCoroutine therefore propagates instead of ending with Unit.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            Object done = AddBookmarkCoroutineKt.addBookmarkCoroutine(scope, title, url, favicon, view, this);
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        }
        return Unit.INSTANCE;
    }
}
