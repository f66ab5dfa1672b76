package datastore;

import kotlinx.coroutines.CompletableDeferred;

/**
 * Stand-in for DataStore's queued update request, written from CancellationHandler: ack is
 * completed with the update's outcome, or failed when the store's scope is cancelled.
 */
public final class UpdateMessage {
    public final CompletableDeferred<Object> ack;

    public UpdateMessage(CompletableDeferred<Object> ack) {
        this.ack = ack;
    }
}
