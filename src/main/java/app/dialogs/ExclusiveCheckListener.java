/*
 * Keeps the two lock-screen check boxes of ProfileDialogFragment mutually exclusive: mode 0 serves
 * lockScreenOnlyCheckBox and clears lockScreenCheckBox, and any other mode does the reverse.
 */
package app.dialogs;

import android.widget.CompoundButton;

public final class ExclusiveCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ProfileDialogFragment owner;
    public final int mode;

    public ExclusiveCheckListener(ProfileDialogFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ProfileDialogFragment listener = this.owner;

        switch (mode) {
            case 0: {
                // Only a change to checked clears the other box; that clearing reaches the other
                // listener with isChecked false, which does nothing, so the two never loop.
                if (listener.lockScreenCheckBox.isChecked() && isChecked) {
                    listener.lockScreenCheckBox.setChecked(false);
                }
                break;
            }
            default: {
                if (listener.lockScreenOnlyCheckBox.isChecked() && isChecked) {
                    listener.lockScreenOnlyCheckBox.setChecked(false);
                }
                break;
            }
        }
    }

}
