package db;

/**
 * The value OverlaysApp stores under "storeDimens" at start; kind is the code it is built with.
 */
public final class DimensCache {
    public final int kind;

    public DimensCache(int kind) {
        this.kind = kind;
    }
}
