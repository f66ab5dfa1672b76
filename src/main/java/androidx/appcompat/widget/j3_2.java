package androidx.appcompat.widget;

/**
 * A holder of up to eight objects, y and I to O, under the shrunk name its users share: the
 * what's-new dialog keeps its views here (root, the disliked and liked buttons in J and I, close,
 * the two texts and the two version labels): the dialog binds "liked" to I. A change observer
 * keeps only a flag in y. Callers cast each one.
 */
public final class j3_2 {
    public final Object y;
    public final Object I;
    public final Object J;
    public final Object K;
    public final Object L;
    public final Object M;
    public final Object N;
    public final Object O;

    public j3_2(Object y, Object J, Object I, Object K, Object L, Object M, Object N, Object O) {
        this.y = y;
        this.I = I;
        this.J = J;
        this.K = K;
        this.L = L;
        this.M = M;
        this.N = N;
        this.O = O;
    }
}
