package t5;

import java.util.ArrayList;

/**
 * One group of OverlayDispatcher's grouped map (kind 5; Glide keeps its own private): key a, the
 * values b (made on the first put), the next group c and the previous group d. A new group links
 * to itself.
 */
public final class c_2 {
    public final g_2 a;
    public ArrayList<Object> b;
    public c_2 c = this;
    public c_2 d = this;

    public c_2(g_2 key) {
        this.a = key;
    }
}
