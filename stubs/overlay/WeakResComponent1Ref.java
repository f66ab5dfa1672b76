package overlay;

import java.util.Map;

/**
 * Stand-in for the ads SDK's overlay event bridge, written from TypedHolder: keeps the last text
 * and identity of an overlay and posts named events; with no ads no one listens.
 */
public final class WeakResComponent1Ref {
    public String audioState;
    public Object appIdentity;
    public boolean bound;

    public void postEvent(String name, Map params) {
    }
}
