package status;

/** Stand-in for DataStore's not-yet-read state, written from TypedHolder: any state replaces it. */
public final class InitialStatus extends Status {
    public static final InitialStatus INSTANCE = new InitialStatus();

    private InitialStatus() {
        super(-1);
    }
}
