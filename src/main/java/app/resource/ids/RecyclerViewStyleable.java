/*
 * Lists the attribute IDs read when RecyclerView styling is resolved, together with index
 * constants that give each attribute's position in that array. The RecyclerView_* constants are
 * positions, not resource IDs, so they are only meaningful against this exact array order.
 */
package app.resource.ids;

public abstract class RecyclerViewStyleable {
    public static final int RecyclerView_android_clipToPadding = 0x00000001;
    public static final int RecyclerView_android_descendantFocusability = 0x00000002;
    public static final int RecyclerView_android_orientation = 0x00000000;
    public static final int RecyclerView_fastScrollEnabled = 0x00000003;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000004;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000005;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 0x00000006;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 0x00000007;
    public static final int RecyclerView_layoutManager = 0x00000008;
    public static final int RecyclerView_reverseLayout = 0x00000009;
    public static final int RecyclerView_spanCount = 0x0000000a;
    public static final int RecyclerView_stackFromEnd = 0x0000000b;

    /**
     * Entries run in ascending ID order; inserting or reordering one shifts every later position,
     * so each RecyclerView_* index must be updated to match, e.g. spanCount sits at 0x0a, which is
     * 10.
     */
    public static final int[] RecyclerView = {
        16842948, // android:orientation
        16842987, // android:clipToPadding
        16842993, // android:descendantFocusability
        2130969081, // fastScrollEnabled
        2130969082, // fastScrollHorizontalThumbDrawable
        2130969083, // fastScrollHorizontalTrackDrawable
        2130969084, // fastScrollVerticalThumbDrawable
        2130969085, // fastScrollVerticalTrackDrawable
        2130969242, // layoutManager
        2130969546, // reverseLayout
        2130969627, // spanCount
        2130969637, // stackFromEnd
    };
}
