package click;

import android.content.Context;

/**
 * The task of OverlaysApp's start-up worker thread (kind 25); running it does nothing.
 */
public final class ClickHandler implements Runnable {
    public final Context context;
    public final int kind;

    public ClickHandler(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
