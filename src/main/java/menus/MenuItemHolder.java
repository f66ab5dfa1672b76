package menus;

import clipboardbinding.ClipboardBinding;

/** The row of one menu bar item: its views and the bar it belongs to. */
public class MenuItemHolder {
    public ClipboardBinding binding;
    public MenuTopBar topBar;
}
