package app.overlay.listeners;

/**
 * What DragLayer is given for swipes on the editor canvas; the editor hands a TypedWrapper (kind 23)
 * that DragLayer unwraps to reach ProfileOverlaysActivity.
 */
public interface SwipeListener {
}
