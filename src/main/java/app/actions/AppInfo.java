package app.actions;

import androidx.appcompat.widget.SearchView;

import app.click.AppsTabFragment;
import app.click.EditSidebarFragment;
import app.click.OverlayTaskRunnable;
import app.fragments.BaseBindingDialog;
import app.model.AppItem;

/**
 * Callbacks handed out by the screens, by kind: 1 (AppsTabFragment) and 2 (EditSidebarFragment)
 * run, once the permission asked for is granted, the same task their screen posts when it is
 * already held; 14 filters a picker dialog's list as its search text changes.
 */
public final class AppInfo implements SearchView.OnQueryTextListener {
    public final Object host;
    public final int kind;

    public AppInfo(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    public final void execute(AppItem item) {
        switch (kind) {
            case 1:
                new OverlayTaskRunnable(0, (AppsTabFragment) host, item).run();
                return;
            case 2:
                new OverlayTaskRunnable(1, (EditSidebarFragment) host, item).run();
                return;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        ((BaseBindingDialog) host).filterItems(newText);
        return true;
    }
}
