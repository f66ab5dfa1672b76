/*
 * Dispatches the profile dialog's buttons: mode 0, the neutral button, saves with showLogs true
 * for profileType 0 and otherwise runs saveAction, and any other mode saves with showLogs false.
 * Neither branch dismisses here, because saveProfile and saveAction call dismiss themselves, and
 * saveProfile forwards profileType -1 to saveAction.
 */
package app.dialogs;

import android.view.View;

public final class ProfileDialogClickListener implements View.OnClickListener {

    public final DialogShowListener owner;
    public final int mode;

    public ProfileDialogClickListener(DialogShowListener owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        DialogShowListener outer = this.owner;
        switch (mode) {
            case 0: {
                ProfileDialogFragment inner = ((ProfileDialogFragment) outer.dialog);
                if (inner.profileType == 0) {
                    ProfileDialogFragment.saveProfile(inner, true);
                } else {
                    inner.saveAction();
                }
                break;
            }
            default: {
                ProfileDialogFragment.saveProfile(((ProfileDialogFragment) outer.dialog), false);
                break;
            }
        }
    }

}
