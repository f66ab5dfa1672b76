/*
 * Holds one generated integer resource ID constant for the item touch helper.
 */
package app.resource.ids;

public abstract class ItemTouchHelperIds {
    public static final int item_touch_helper_previous_elevation = 2131362276;
}
