package app.components;

import java.util.Set;

import results.ResultValue;

// A set filled from providers (Firebase components' LazySet role): providers wait in pending
// until values is made, then each is read at once (OverlayTaskRunnable 28).
public final class ResultQueue {
    public volatile Set<Object> values;
    public final Set<ResultValue> pending;

    public ResultQueue(Set<ResultValue> pending) {
        this.pending = pending;
    }
}
