package status;

/** Stand-in for DataStore's failed-read state, written from TypedHolder: any state replaces it. */
public final class ReplaceableStatus extends Status {
    public final Throwable error;

    public ReplaceableStatus(Throwable error, int level) {
        super(level);
        this.error = error;
    }
}
