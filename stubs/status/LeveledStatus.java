package status;

/** Stand-in for DataStore's data state, written from TypedHolder: replaced only by a higher level. */
public final class LeveledStatus extends Status {
    public final Object data;

    public LeveledStatus(Object data, int level) {
        super(level);
        this.data = data;
    }
}
