package dispatch;

// Posts a value to its observers on a handler; SerialTask kind 21 hands pendingValue to each
// ValueHolder (the library role the shrinker merged into SerialTask).
public final class HandlerDispatcher {
    public volatile Object pendingValue;
}
