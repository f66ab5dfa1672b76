/*
 * Callback for an icon choice: either a chosen value or a cancel.
 */
package app.dialogs;

public interface SelectionCallback {
    void onIconSelected(String value);

    void onCancelled();
}
