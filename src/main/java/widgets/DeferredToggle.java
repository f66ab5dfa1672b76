package widgets;

// A switch whose new state is applied later, from a posted ActionRunnable (kind 8).
public interface DeferredToggle {
    void apply(boolean enabled);
}
