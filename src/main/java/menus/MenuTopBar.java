package menus;

import app.overlay.db.OverlayMenuHandler;

/** An overlay's menu bar: the handler its plain items are forwarded to. */
public class MenuTopBar {
    public OverlayMenuHandler menuHandler;
}
