package results;

/** The "no value" result a coroutine block completes with (Kotlin's Unit role). */
public final class EmptyResult {

    public static final EmptyResult INSTANCE = new EmptyResult();

    private EmptyResult() {
    }
}
