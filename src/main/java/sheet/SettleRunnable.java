package sheet;

/**
 * A bottom sheet's settle step as the shrinker named it (BottomSheetBehavior keeps its own
 * private): the behavior, the state it settles to, and whether a step is pending.
 * BackgroundTask's default kind runs it.
 */
public final class SettleRunnable {
    public final Object behavior;
    public int targetState;
    public boolean pending;

    public SettleRunnable(Object behavior, int targetState) {
        this.behavior = behavior;
        this.targetState = targetState;
    }
}
