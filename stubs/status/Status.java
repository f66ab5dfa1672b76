package status;

/**
 * Stand-in for DataStore's cached state, written from TypedHolder: level is the data's version,
 * which decides whether a newer state replaces it.
 */
public abstract class Status {
    public final int level;

    protected Status(int level) {
        this.level = level;
    }
}
