package app.types;

/** The "no value" result that a task returns when it has nothing to give back. */
public final class VoidResult {

    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {
    }
}
