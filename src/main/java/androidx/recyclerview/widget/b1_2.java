package androidx.recyclerview.widget;

/**
 * A saved trigger as the trigger sheet hands it back: a is the profile id, b the id the funnel
 * records.
 */
public final class b1_2 {
    public final int a;
    public final int b;

    public b1_2(int a, int b) {
        this.a = a;
        this.b = b;
    }
}
