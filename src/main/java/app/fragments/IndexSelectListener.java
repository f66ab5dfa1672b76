/*
 * Receives the index of an item chosen from a list.
 */
package app.fragments;

public interface IndexSelectListener {
    void onIndexSelected(int index);
}
