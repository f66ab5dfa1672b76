/*
 * Turns any change to a locked seek bar setting into an upgrade prompt. When the preference change
 * callback d fires, the bar is pushed back to 0 and an upgrade-to-pro dialog tagged with the
 * source "dummy-settings" is shown over the given settings fragment. The listener is built with
 * the seek bar it guards, so the reset targets that bar and not the preference passed to the
 * callback.
 */
package app.click;

import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;

import app.coroutines.FragmentNavigator;
import app.dialogs.UpgradeToProDialog;
import util.NullChecks;

import java.io.Serializable;

/**
 * Resets a locked seek bar setting and offers the pro upgrade when it is changed.
 */
public final class DummySettingsListener implements androidx.preference.j {

    /**
     * This value selects a switch branch, but every branch runs the same four steps, so the type
     * has no effect on behaviour.
     */
    public final int type;
    /**
     * This is the bar that gets reset. It is normally the same preference this listener is
     * attached to, which keeps the locked value at 0.
     */
    public final SeekBarPreference seekBarPreference;
    public final SettingsFragment fragment;

    public DummySettingsListener(SeekBarPreference seekBarPreference, SettingsFragment settingsFragment, int type) {
        this.type = type;
        this.seekBarPreference = seekBarPreference;
        this.fragment = settingsFragment;
    }

    /**
     * The newValue argument is never read, so whatever value the user picked is dropped and
     * replaced with 0.
     */
    @Override
    public final void d(Preference preference, Serializable newValue) {
        switch (this.type) {
            case 0:
                // The parameter check only guards against a null preference; the preference itself
                // is not otherwise used.
                NullChecks.checkParameter("<unused var>", preference);
                // The reset happens before the dialog is shown, so the bar already reads 0 even if
                // the user dismisses the dialog.
                this.seekBarPreference.setValue(0);
                UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
                // The source argument marks where the upgrade prompt came from. The dialog reads
                // it from its fragment arguments.
                FragmentNavigator.putArgument("upgrade_to_pro_source_arg", "dummy-settings", upgradeToProDialog);
                // The dialog is shown with the tag "upgrade" on the fragment's manager.
                FragmentNavigator.showDialog(this.fragment, "getSupportFragmentManager(...)", upgradeToProDialog, "upgrade");
                break;
            case 1:
                NullChecks.checkParameter("<unused var>", preference);
                this.seekBarPreference.setValue(0);
                UpgradeToProDialog upgradeToProDialog2 = new UpgradeToProDialog();
                FragmentNavigator.putArgument("upgrade_to_pro_source_arg", "dummy-settings", upgradeToProDialog2);
                FragmentNavigator.showDialog(this.fragment, "getSupportFragmentManager(...)", upgradeToProDialog2, "upgrade");
                break;
            case 2:
                NullChecks.checkParameter("<unused var>", preference);
                this.seekBarPreference.setValue(0);
                UpgradeToProDialog upgradeToProDialog3 = new UpgradeToProDialog();
                FragmentNavigator.putArgument("upgrade_to_pro_source_arg", "dummy-settings", upgradeToProDialog3);
                FragmentNavigator.showDialog(this.fragment, "getSupportFragmentManager(...)", upgradeToProDialog3, "upgrade");
                break;
            case 3:
                NullChecks.checkParameter("<unused var>", preference);
                this.seekBarPreference.setValue(0);
                UpgradeToProDialog upgradeToProDialog4 = new UpgradeToProDialog();
                FragmentNavigator.putArgument("upgrade_to_pro_source_arg", "dummy-settings", upgradeToProDialog4);
                FragmentNavigator.showDialog(this.fragment, "getSupportFragmentManager(...)", upgradeToProDialog4, "upgrade");
                break;
            default:
                NullChecks.checkParameter("<unused var>", preference);
                this.seekBarPreference.setValue(0);
                UpgradeToProDialog upgradeToProDialog5 = new UpgradeToProDialog();
                FragmentNavigator.putArgument("upgrade_to_pro_source_arg", "dummy-settings", upgradeToProDialog5);
                FragmentNavigator.showDialog(this.fragment, "getSupportFragmentManager(...)", upgradeToProDialog5, "upgrade");
                break;
        }
    }
}
