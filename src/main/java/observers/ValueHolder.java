package observers;

// One observer of a dispatched value: the last value it got and the callback that receives it;
// SerialTask kind 21 delivers the pending value to each.
public abstract class ValueHolder {
    public Object value;
    public Object callback;

    public abstract void deliver(Object callback, Object value);
}
