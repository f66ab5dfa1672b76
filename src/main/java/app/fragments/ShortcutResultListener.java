/*
 * Receives the result intent of a shortcut pick.
 */
package app.fragments;

import android.content.Intent;

public interface ShortcutResultListener {
    void onShortcutResult(Intent intent);
}
