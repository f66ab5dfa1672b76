/*
 * Holds an integer mode that can be read, set or reset.
 */
package app.model.item;

public interface OverlayModeController {
    int getMode();

    void reset();

    void setMode(int i);
}
