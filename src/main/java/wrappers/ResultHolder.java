package wrappers;

import results.ResultSink;
import results.ResultValue;

// A value that may arrive later (Firebase components' OptionalProvider role): value is PENDING
// until provided (OverlayTaskRunnable 27), and the sink is told when it arrives.
public final class ResultHolder implements ResultValue {
    public static final ResultValue PENDING = () -> null;

    public ResultSink sink;
    public volatile ResultValue value;

    public ResultHolder(ResultValue value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value.get();
    }
}
