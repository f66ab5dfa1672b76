/*
 * Callback that receives a single int position through onPositionChanged.
 */
package app.fragments;

public interface PositionListener {
    void onPositionChanged(int position);
}
