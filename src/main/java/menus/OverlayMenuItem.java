package menus;

import java.util.List;

/** An entry of an overlay's menu bar; one with sub-items opens a sub-menu when clicked. */
public class OverlayMenuItem {
    public CharSequence title;
    public List subItems;
}
