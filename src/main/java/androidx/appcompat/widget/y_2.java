package androidx.appcompat.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.ixvinix.overlay.R;

/**
 * A view holder of six views a to f, under the shrunk name of the bindings that share it: the
 * sidebar editor (a root, b pager, c settings button, d switch, e sidebar, f tabs) and an
 * overlay's menu bar (d its menu button, plus the named buttons). Callers cast each view.
 */
public final class y_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;

    /** The sidebar editor's sidebar (e), under the names its callers use. */
    public final Object sideBar;
    public final Object sidebar;

    /** The overlay menu bar's views; null in the sidebar editor's holder. */
    public final View root;
    public final View buttonsContainer;
    public final View closeButton;
    public final View fullscreenButton;
    public final View minimizeButton;
    public final View navigationButton;

    public y_2(Object a, Object b, Object c, Object d, Object e, Object f) {
        this(a, b, c, d, e, f, null, null, null, null, null, null);
    }

    private y_2(Object a, Object b, Object c, Object d, Object e, Object f, View root,
                View buttonsContainer, View closeButton, View fullscreenButton, View minimizeButton,
                View navigationButton) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.sideBar = e;
        this.sidebar = e;
        this.root = root;
        this.buttonsContainer = buttonsContainer;
        this.closeButton = closeButton;
        this.fullscreenButton = fullscreenButton;
        this.minimizeButton = minimizeButton;
        this.navigationButton = navigationButton;
    }

    /** As a component container (MultiActionHandler's factories): the held object of the given type, or null. */
    public Object a(Class<?> type) {
        for (Object held : new Object[]{a, b, c, d, e, f}) {
            if (type.isInstance(held)) {
                return held;
            }
        }
        return null;
    }

    /** Inflates an overlay's menu bar (not attached; the overlay holder adds root itself). */
    public static y_2 p(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.overlay_menu_view, null, false);
        View menuButton = root.findViewById(R.id.overlay_menu_btn);
        return new y_2(root, null, null, menuButton, null, null, root,
                root.findViewById(R.id.buttons_container),
                root.findViewById(R.id.close_button),
                root.findViewById(R.id.fullscreen_button),
                root.findViewById(R.id.minimize_button),
                root.findViewById(R.id.navigation_button));
    }
}
