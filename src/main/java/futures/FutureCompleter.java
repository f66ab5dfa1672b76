package futures;

// Settles a WrappedFuture from a callback (androidx concurrent's CallbackToFutureAdapter.Completer
// role). Once the future accepts an outcome the references are dropped.
public final class FutureCompleter {
    public Object tag;
    public WrappedFuture future = new WrappedFuture();
    public Object cancellationFuture;
    public boolean attemptedSetting;

    public FutureCompleter(Object tag) {
        this.tag = tag;
    }
}
