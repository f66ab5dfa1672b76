package app.actions;

import android.content.Context;
import android.content.Intent;

import com.ixvinix.overlay.activity.ProfileOverlaysActivity;

/**
 * Work held back until a permission is granted, by kind: 18 adds the call shortcut that the overlay
 * editor was given once the phone permission is there (the editor's handler runs it on the grant).
 */
public final class ShortcutActionTask implements Runnable {
    public final ProfileOverlaysActivity activity;
    public final Context context;
    public final Intent shortcutIntent;
    public final int kind;

    public ShortcutActionTask(ProfileOverlaysActivity activity, Context context, Intent shortcutIntent, int kind) {
        this.activity = activity;
        this.context = context;
        this.shortcutIntent = shortcutIntent;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 18) {
            // With the permission granted the editor's check passes and the shortcut is added.
            activity.handleShortcutIntent(context, shortcutIntent);
        }
    }
}
