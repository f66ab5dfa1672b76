/*
 * Runnable that hands its stored AppItem to AppInfo.execute when run; mode is kept from the
 * constructor, but every value, 0 or any other, leads to that same call.
 */
package app.model.item;

import app.actions.AppInfo;
import app.model.AppItem;

public final class ActionRunnable implements Runnable {
    public final int mode;
    public final AppInfo info;
    public final AppItem item;

    public ActionRunnable(AppInfo info, AppItem item, int i) {
        this.mode = i;
        this.info = info;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.info.execute(this.item);
                return;
            default:
                this.info.execute(this.item);
                return;
        }
    }
}
