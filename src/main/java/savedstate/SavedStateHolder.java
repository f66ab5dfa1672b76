package savedstate;

import android.os.Bundle;

// Saves a component's state into a Bundle through its controller (androidx savedstate's
// SavedStateRegistryController role); SerialTask kind 24 runs it.
public final class SavedStateHolder {
    /** Writes the state into the given bundle. */
    public interface Controller {
        void save(Bundle outState);
    }

    public final Controller controller;

    public SavedStateHolder(Controller controller) {
        this.controller = controller;
    }
}
