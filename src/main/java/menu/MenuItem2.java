package menu;

import java.util.List;

/**
 * A popup menu row as most callers build it; id is the same value as itemId.
 */
public class MenuItem2 extends MenuEntry {
    public final int id;

    public MenuItem2(int id, int iconRes, String title, List subItems) {
        super(id, iconRes, title, subItems);
        this.id = id;
    }
}
