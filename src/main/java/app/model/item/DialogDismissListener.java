/*
 * Dismiss handler whose mode picks the reaction: mode 0 resets BillingUpgradeManager.upgradeState
 * to 0, any other mode exits the host activity through ActivityHelper.
 */
package app.model.item;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import app.overlay.core.ActivityHelper;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;

    public DialogDismissListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                BillingUpgradeManager.upgradeState = 0;
                return;
            default:
                FragmentActivity activity = BillingUpgradeManager.hostActivity;
                // Throws NullPointerException if hostActivity has been cleared before dismissal.
                Objects.requireNonNull(activity);
                ActivityHelper.exitActivity(activity);
                return;
        }
    }
}
