/*
 * Shows a short toast saying a bookmark was deleted, written as a two-argument suspend lambda
 * whose only state is the view that supplies the toast's context. invoke makes a fresh instance
 * through create with the given continuation and runs its body once.
 */
package app.overlay.callbacks;

import android.widget.Toast;

import kotlin.coroutines.Continuation;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.overlay.BrowserView;

import kotlin.Unit;
import functions.SuspendFunction2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

public final class BookmarkDeletedToastCoroutine extends SuspendLambda implements SuspendFunction2 {

    public final BrowserView view;

    public BookmarkDeletedToastCoroutine(BrowserView browserView, Continuation continuation) {
        super(2, continuation);
        this.view = browserView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is only cast; the new instance is what completes the passed
        // continuation.
        return ((BookmarkDeletedToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.view.getContext(), R.string.browser_bookmarks_deleted, 0).show();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BookmarkDeletedToastCoroutine(this.view, continuation);
    }
}
