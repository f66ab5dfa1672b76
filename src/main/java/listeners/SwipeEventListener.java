package listeners;

/**
 * Told when the sidebar's edge strip is swiped; the sidebar service opens or closes the panel.
 */
public interface SwipeEventListener {
    void handleSwipe();
}
