package futures;

import java.util.concurrent.CompletableFuture;

// The future a FutureCompleter settles (androidx concurrent's SafeFuture role): the caller holds
// this, and the completer writes through the delegate.
public final class WrappedFuture {
    /** A future that is settled from outside, once. */
    public static final class Delegate extends CompletableFuture<Object> {
        public boolean set(Object value) {
            return complete(value);
        }

        public boolean setException(Throwable error) {
            return completeExceptionally(error);
        }
    }

    public final Delegate delegate = new Delegate();
}
