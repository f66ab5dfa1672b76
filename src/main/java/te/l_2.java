package te;

/**
 * The unit value under its shrunk name: what a callback or coroutine returns when it has no
 * result.
 */
public final class l_2 {
    public static final l_2 a = new l_2();

    private l_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
