/*
 * Mutable record of one pager page's object, position, offset and width factor.
 */
package app.ui.pager;

public final class ItemInfo {
    public boolean needsUpdate;
    public Object object;
    public float offset;
    public int position;
    public float widthFactor;
}
