/*
 * Click listener for BlacklistDialog that moves its work off the UI thread. Mode 0 starts a
 * DialogTask in mode 0 on a new thread, and any other mode starts one in mode 1.
 */
package app.dialogs;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final int mode;
    public final BlacklistDialog owner;

    public ClickHandler(BlacklistDialog parent, int mode) {
        this.mode = mode;
        this.owner = parent;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BlacklistDialog owner = this.owner;
                new Thread(new DialogTask(owner, 0)).start();
                return;
            default:
                owner = this.owner;
                new Thread(new DialogTask(owner, 1)).start();
        }
    }
}
