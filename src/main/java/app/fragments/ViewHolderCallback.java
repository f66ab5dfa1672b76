/*
 * Callback that hands over an int position together with a b1_2 holder.
 */
package app.fragments;

import androidx.recyclerview.widget.b1_2;

public interface ViewHolderCallback {
    void bind(int position, b1_2 holder);
}
