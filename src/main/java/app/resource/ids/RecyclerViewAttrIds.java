/*
 * Attribute resource ID constants for RecyclerView styling. Each value also appears in
 * RecyclerViewStyleable.RecyclerView, so a change here must be mirrored in that array.
 */
package app.resource.ids;

public abstract class RecyclerViewAttrIds {
    public static final int fastScrollEnabled = 2130969081;
    public static final int fastScrollHorizontalThumbDrawable = 2130969082;
    public static final int fastScrollHorizontalTrackDrawable = 2130969083;
    public static final int fastScrollVerticalThumbDrawable = 2130969084;
    public static final int fastScrollVerticalTrackDrawable = 2130969085;
    public static final int layoutManager = 2130969242;
    public static final int recyclerViewStyle = 2130969538;
    public static final int reverseLayout = 2130969546;
    public static final int spanCount = 2130969627;
    public static final int stackFromEnd = 2130969637;
}
