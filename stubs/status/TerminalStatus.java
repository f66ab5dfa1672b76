package status;

/** Stand-in for DataStore's closed state, written from TypedHolder: nothing replaces it. */
public final class TerminalStatus extends Status {
    public final Throwable cause;

    public TerminalStatus(Throwable cause, int level) {
        super(level);
        this.cause = cause;
    }
}
