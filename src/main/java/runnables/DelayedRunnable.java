package runnables;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Posted by MainActivity.onCreate (kind 15) so the what's-new dialog is shown once onCreate has
 * returned, with the activity's fragment manager.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final DialogFragment dialog;
    public final FragmentActivity activity;

    public DelayedRunnable(int kind, DialogFragment dialog, FragmentActivity activity) {
        this.kind = kind;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        dialog.show(activity.getSupportFragmentManager(), "whatsNew");
    }
}
