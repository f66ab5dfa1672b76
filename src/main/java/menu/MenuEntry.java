package menu;

import java.util.List;

/**
 * One row of the app's popup menus: an id the handler switches on, an icon, a title and, for a
 * row that opens a further menu, its sub-items.
 */
public class MenuEntry {
    public final int itemId;
    public final int iconRes;
    public final String title;
    public final List subItems;

    public MenuEntry(int itemId, int iconRes, String title, List subItems) {
        this.itemId = itemId;
        this.iconRes = iconRes;
        this.title = title;
        this.subItems = subItems;
    }
}
