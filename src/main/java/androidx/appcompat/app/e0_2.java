package androidx.appcompat.app;

/**
 * Two values held together, a and b.
 */
public class e0_2 {
    public final Object a;
    public final Object b;

    public e0_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
