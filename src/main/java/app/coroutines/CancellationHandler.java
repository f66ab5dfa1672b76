package app.coroutines;

import kotlin.Unit;

import channels.CellSegment;
import channels.ChannelConstants;
import channels.ChannelResults;
import channels.ClosedResult;
import channels.FailedResult;
import channels.MessageChannel;

import com.google.android.gms.internal.ads.MessageQueueHolder;

import coroutines.CellWaiter;
import coroutines.DeferredValue;
import coroutines.FailedCompletion;
import coroutines.JobBase;

import datastore.CompletionCallback;
import datastore.UpdateMessage;

import functions.SingleArgFunction;

import futures.FutureCompleter;
import futures.WrappedFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import kotlin.jvm.internal.Lambda;

import symbols.Token;

/**
 * Single-argument callback whose behaviour is chosen by caseId. Case 0 passes a deferred's outcome
 * into a future completer. Any other value cancels and drains a pending update queue.
 */
public final class CancellationHandler extends Lambda implements SingleArgFunction {
    public final int caseId;
    public final Object target;
    public final Object source;

    public CancellationHandler(int caseId, Object target, Object source) {
        super(1);
        this.caseId = caseId;
        this.target = target;
        this.source = source;
    }

    @Override
    public final Object invoke(Object object) {
        // A null error means the deferred completed normally. attemptedSetting is set before the
        // null check on the future, so the attempt is recorded even when the future was already
        // cleared.
        switch (caseId) {
            case 0: {
                Throwable error = (Throwable) object;
                FutureCompleter completer = (FutureCompleter) this.target;
                if (error == null) {
                    Object result = ((DeferredValue) this.source).getCompleted();
                    completer.attemptedSetting = true;
                    WrappedFuture future = completer.future;
                    // References are released only when the future accepts the value. If set
                    // returns false, the completer keeps them.
                    if (future != null && future.delegate.set(result)) {
                        completer.tag = null;
                        completer.future = null;
                        completer.cancellationFuture = null;
                    }
                } else {
                    completer.attemptedSetting = true;
                    // A cancellation cause cancels the future with true passed to cancel, instead
                    // of storing the exception as a failure.
                    if (error instanceof CancellationException) {
                        WrappedFuture future = completer.future;
                        if (future != null) {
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
                // before whatever is still buffered is drained.
                MessageQueueHolder holder = (MessageQueueHolder) this.source;
                ((MessageChannel) holder.messageQueue).closeWith(cause, false);
                Unit found;
                Unit unit;
                // Drains the queued update messages and fails each one with the cancellation cause.
                do {
                    MessageChannel channel = (MessageChannel) holder.messageQueue;
                    channel.getClass();
                    AtomicLongFieldUpdater receivers = MessageChannel.RECEIVERS;
                    long receiveIndex = receivers.get(channel);
                    AtomicLongFieldUpdater sendersAndStatus = MessageChannel.SENDERS_AND_STATUS;
                    long senderState = sendersAndStatus.get(channel);
                    Object result;
                    received: {
                        if (channel.isClosed(senderState, true)) {
                            Throwable closeCause = channel.closeCause();
                            result = new ClosedResult(closeCause);
                        } else {
                            FailedResult failed = ChannelResults.FAILED;
                            // The mask keeps the low 60 bits of the sender word as the send count
                            // and drops the status bits above them. When the receive index has
                            // already caught up, the result is FAILED without touching any cell.
                            if (receiveIndex < (senderState & 0xfffffffffffffffL)) {
                                Token waiter = ChannelConstants.RECEIVE_MARKER;
                                CellSegment segment = (CellSegment) MessageChannel.RECEIVE_SEGMENT.get(channel);
                                while (!channel.isClosed(sendersAndStatus.get(channel), true)) {
                                    // Each attempt claims a fresh index. For example, with a
                                    // segment size of 32, index 130 maps to segment 4, cell 2.
                                    long index = receivers.getAndIncrement(channel);
                                    long segmentSize = ChannelConstants.SEGMENT_SIZE;
                                    long segmentId = index / segmentSize;
                                    int cell = (int) (index % segmentSize);
                                    if (segment.id != segmentId) {
                                        CellSegment nextSegment = channel.findSegment(segmentId, segment);
                                        // The segment is not found yet, so the loop claims another
                                        // index unless the channel has closed meanwhile.
                                        if (nextSegment == null) {
                                            continue;
                                        }
                                        segment = nextSegment;
                                    }
                                    result = channel.updateCell(segment, cell, index, waiter);
                                    // With the receive marker as waiter, a suspend result is not
                                    // treated as waiting. The cell is cleaned up and the attempt
                                    // counts as nothing received, which ends the drain.
                                    if (result == ChannelConstants.SUSPEND) {
                                        CellWaiter cellWaiter;
                                        if ((Object) waiter instanceof CellWaiter) {
                                            cellWaiter = (CellWaiter) (Object) waiter;
                                        } else {
                                            cellWaiter = null;
                                        }
                                        if (cellWaiter != null) {
                                            cellWaiter.onCancellation(segment, cell);
                                        }
                                        channel.awaitBufferExpansion(index);
                                        segment.onSlotCleaned();
                                        result = failed;
                                        break received;
                                    }
                                    // Any result other than FAILED or a suspend code is a received
                                    // element.
                                    if (result != ChannelConstants.FAILED) {
                                        if (result == ChannelConstants.SUSPEND_NO_WAITER) {
                                            throw new IllegalStateException("unexpected");
                                        }
                                        segment.cleanPrev();
                                        break received;
                                    }
                                    // A failed cell inside the buffered range still lets earlier
                                    // segments be released.
                                    if (index < channel.bufferEnd()) {
                                        segment.cleanPrev();
                                    }
                                }
                                // The loop only exits once the channel is closed, so the result
                                // here is always a closed result.
                                Throwable closeCause = channel.closeCause();
                                result = new ClosedResult(closeCause);
                            } else {
                                result = failed;
                            }
                        }
                    }
                    // A failed result becomes null and ends the loop. Each received message sets
                    // found, so draining continues until the queue yields nothing.
                    boolean isFailure = result instanceof FailedResult;
                    found = null;
                    if (isFailure) {
                        result = null;
                    }
                    unit = Unit.INSTANCE;
                    if (result != null) {
                        UpdateMessage message = (UpdateMessage) result;
                        // A null cause still fails the pending update, using a cancellation
                        // exception instead.
                        Throwable failure = cause == null
                                ? new CancellationException("DataStore scope was cancelled before updateData could complete")
                                : cause;
                        JobBase ack = message.ack;
                        ack.getClass();
                        ack.completeWith(new FailedCompletion(failure, false));
                        found = unit;
                    }
                } while (found != null);
                return unit;
            }
        }
    }
}
