package app.common;

import app.dialogs.ProfileDialogFragment;
import app.list.IconPickerAdapter;
import app.model.IconEntry;

/**
 * Posted by ProfileDialogFragment (kind 2) once its action spinner has the app list: selects the
 * entry of the stored click action, so the saved choice is the one shown.
 */
public final class DeferredRunnable implements Runnable {
    public final ProfileDialogFragment dialog;
    public final String clickAction;
    public final IconPickerAdapter adapter;
    public final int kind;

    public DeferredRunnable(ProfileDialogFragment dialog, String clickAction, IconPickerAdapter adapter, int kind) {
        this.dialog = dialog;
        this.clickAction = clickAction;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((IconEntry) adapter.items.get(i)).activityName.equals(clickAction)) {
                dialog.actionSpinner.setSelection(i);
                return;
            }
        }
    }
}
