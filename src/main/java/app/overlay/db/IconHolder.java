package app.overlay.db;

/**
 * The arguments of a query, kept by 1-based index with their type (1 null, 2 long, 3 double,
 * 4 text, 5 blob), which OverlayMenuHandler kind 3 binds to a statement.
 */
public final class IconHolder {
    public final int count;
    public final int[] types;
    public final long[] longs;
    public final double[] doubles;
    public final String[] strings;
    public final byte[][] bytes;

    public IconHolder(int count) {
        this.count = count;
        types = new int[count + 1];
        longs = new long[count + 1];
        doubles = new double[count + 1];
        strings = new String[count + 1];
        bytes = new byte[count + 1][];
    }
}
