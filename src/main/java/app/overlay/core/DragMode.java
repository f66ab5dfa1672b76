/*
 * Three enum constants, in ordinal order DRAG, RESIZE, then NONE.
 */
package app.overlay.core;

public enum DragMode {
    DRAG,
    RESIZE,
    NONE
}
