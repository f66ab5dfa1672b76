package drawer;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The drawer's drag callback as the shrinker named it (DrawerLayout keeps its own private): the
 * layout, the edge gravity it serves and its drag helper. BackgroundTask kind 12 peeks with it.
 */
public final class DrawerDragCallback {
    public final DrawerLayout drawerLayout;
    public final int gravity;
    public final ViewDragHelper dragHelper;

    public DrawerDragCallback(DrawerLayout drawerLayout, int gravity, ViewDragHelper dragHelper) {
        this.drawerLayout = drawerLayout;
        this.gravity = gravity;
        this.dragHelper = dragHelper;
    }
}
