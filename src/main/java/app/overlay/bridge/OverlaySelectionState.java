package app.overlay.bridge;

import java.util.Set;

/**
 * Exposes two flags, a set of keys and a count.
 */
public interface OverlaySelectionState {

    /**
     * @return current enabled state
     */
    boolean isEnabled();

    /**
     * @return current visibility state
     */
    boolean isVisible();

    /**
     * @return set of keys
     */
    Set getKeys();

    /**
     * @return number of entries
     */
    int getCount();

}
