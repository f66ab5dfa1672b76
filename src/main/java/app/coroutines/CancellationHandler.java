/*
 * A one-argument Kotlin function used as a completion handler, which gets a Throwable or null when
 * some work finishes. caseId chooses what target and source are and what happens. Case 0 copies
 * the outcome of a finished Deferred into a FutureCompleter's WrappedFuture. Any other caseId
 * hands the cause to a CompletionCallback, closes the holder's channel and fails every message
 * still buffered in it.
 */
package app.coroutines;

import kotlin.Unit;

import com.google.android.gms.internal.ads.MessageQueueHolder;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.channels.Channel;

import datastore.CompletionCallback;
import datastore.UpdateMessage;

import kotlin.jvm.functions.Function1;

import futures.FutureCompleter;
import futures.WrappedFuture;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Lambda;

public final class CancellationHandler extends Lambda implements Function1 {
    public final int caseId;
    public final Object target;
    public final Object source;

    /**
     * For caseId 0, target must be a FutureCompleter and source a Deferred. Otherwise they must be
     * a CompletionCallback and a MessageQueueHolder, or the casts in invoke throw.
     */
    public CancellationHandler(int caseId, Object target, Object source) {
        super(1);
        this.caseId = caseId;
        this.target = target;
        this.source = source;
    }

    @Override
    public final Object invoke(Object object) {
        switch (caseId) {
            case 0: {
                Throwable error = (Throwable) object;
                FutureCompleter completer = (FutureCompleter) this.target;
                if (error == null) {
                    // getCompleted is only valid because a null error means the Deferred finished
                    // normally.
                    Object result = ((Deferred) this.source).getCompleted();
                    // attemptedSetting is marked even when the future is already gone, so the
                    // completer records that the outcome was delivered.
                    completer.attemptedSetting = true;
                    WrappedFuture future = completer.future;
                    // set returns false if the future was already completed; in that case the
                    // completer keeps its tag and future references.
                    if (future != null && future.delegate.set(result)) {
                        completer.tag = null;
                        completer.future = null;
                        completer.cancellationFuture = null;
                    }
                } else {
                    completer.attemptedSetting = true;
                    if (error instanceof CancellationException) {
                        WrappedFuture future = completer.future;
                        if (future != null) {
                            // cancel(true) allows the running task to be interrupted. References
                            // are dropped only if this call actually cancelled the future.
                            if (future.delegate.cancel(true)) {
                                completer.tag = null;
                                completer.future = null;
                                completer.cancellationFuture = null;
                            }
                        }
                    } else {
                        WrappedFuture future2 = completer.future;
                        if (future2 != null &&
                            future2.delegate.setException(error)) {
                            completer.tag = null;
                            completer.future = null;
                            completer.cancellationFuture = null;
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Throwable cause = (Throwable) object;
                ((CompletionCallback) this.target).invoke(cause);
                // The callback sees the cause first. The queue is then closed with that same cause
                // before whatever is still buffered is drained. The channel's cells are private, so
                // the drain uses its public receive: poll takes buffered messages until the closed
                // channel is empty.
                MessageQueueHolder holder = (MessageQueueHolder) this.source;
                Channel channel = (Channel) holder.messageQueue;
                channel.close(cause);
                // The loop stops once the closed channel is drained or poll finds nothing,
                // whichever comes first.
                while (!channel.isClosedForReceive()) {
                    UpdateMessage message = (UpdateMessage) channel.poll();
                    if (message == null) {
                        break;
                    }
                    // When the scope ended without a cause, waiting updates still fail, with a
                    // CancellationException instead of null.
                    Throwable failure = cause == null
                            ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                            : cause;
                    message.ack.completeExceptionally(failure);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
