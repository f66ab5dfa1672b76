/*
 * Reacts to check box events on the overlay settings screen, with caseId choosing what g does. g
 * either opens an upgrade dialog tagged with a source string and unchecks the box, keeps the box
 * on only when Wi-Fi scanning and fine location allow it, or calls b4_2.l while the box is
 * checked. d always opens the upgrade dialog tagged player-palette and unchecks the box.
 */
package app.click;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.b5_2;

import app.coroutines.FragmentNavigator;
import app.dialogs.UpgradeToProDialog;
import app.model.item.SystemServices;
import app.permissions.PermissionHelper;

import java.io.Serializable;

public final class CheckBoxPreferenceHandler
implements androidx.preference.k_2,
androidx.preference.j {
    // Selects which check box preference of the settings screen this handler serves.
    public final int caseId;
    public final OverlaySettingsFragment fragment;
    /**
     * The check box that every upgrade path resets to unchecked.
     */
    public final CheckBoxPreference preference;

    public CheckBoxPreferenceHandler(OverlaySettingsFragment overlaySettingsFragment, CheckBoxPreference checkBoxPreference, int caseId) {
        this.caseId = caseId;
        this.fragment = overlaySettingsFragment;
        this.preference = checkBoxPreference;
    }

    /**
     * Sets caseId to 6, which g has no case for, so g takes its default branch.
     */
    public CheckBoxPreferenceHandler(CheckBoxPreference checkBoxPreference, OverlaySettingsFragment overlaySettingsFragment) {
        this.caseId = 6;
        this.preference = checkBoxPreference;
        this.fragment = overlaySettingsFragment;
    }

    /**
     * Neither argument is read; each call shows the upgrade dialog and forces the box off,
     * whatever value arrived.
     */
    @Override
    public void d(Preference preference, Serializable value) {
        UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
        FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "player-palette", upgradeToProDialog);
        OverlaySettingsFragment overlaySettingsFragment = this.fragment;
        FragmentNavigator.showDialog(overlaySettingsFragment, "getSupportFragmentManager(...)", upgradeToProDialog, "upgrade");
        this.preference.setChecked(false);
    }

    @Override
    public boolean g(Preference preference) {
        UpgradeToProDialog upgradeToProDialog;
        switch (this.caseId) {
            // Covers 2, 6 and any other caseId without its own case; b4_2.l gets c0() only while
            // the box is checked, and true is returned either way.
            default: {
                CheckBoxPreference checkBoxPreference = this.preference;
                OverlaySettingsFragment overlaySettingsFragment = this.fragment;
                if (checkBoxPreference.isChecked()) {
                    b4_2.l(overlaySettingsFragment.c0());
                }
                return true;
            }
            // Cases 5, 4, 1 and 0 share one shape: an upgrade dialog whose source argument names
            // the setting, then the box forced off without first checking its state.
            case 5: {
                upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "browser-nav", upgradeToProDialog);
                FragmentNavigator.showDialog(this.fragment, "getSupportFragmentManager(...)", upgradeToProDialog, "upgrade");
                this.preference.setChecked(false);
                return true;
            }
            case 4: {
                upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "save-session", upgradeToProDialog);
                FragmentNavigator.showDialog(this.fragment, "getSupportFragmentManager(...)", upgradeToProDialog, "upgrade");
                this.preference.setChecked(false);
                return true;
            }
            case 3: {
                boolean scanAlwaysAvailable = SystemServices.wifiManager.isScanAlwaysAvailable();
                OverlaySettingsFragment fragment = this.fragment;
                // The box stays checked only if scanning is always available and
                // ACCESS_FINE_LOCATION is granted, 0 being PackageManager.PERMISSION_GRANTED.
                if (scanAlwaysAvailable && PermissionHelper.checkPermission(fragment.c0(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    return true;
                }
                // Otherwise the box is unchecked first, then b5_2.p gets the permission text, the
                // OK and Cancel labels and a DialogClickListener2 for the fragment.
                this.preference.setChecked(false);
                b5_2.p(fragment.p(), fragment.A(R.string.browser_location_permissions), fragment.A(android.R.string.ok),
                        fragment.A(android.R.string.cancel), new DialogClickListener2(fragment, 0));
                return true;
            }
            case 1: {
                upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "main-settings", upgradeToProDialog);
                FragmentNavigator.showDialog(this.fragment, "getSupportFragmentManager(...)", upgradeToProDialog, "upgrade");
                this.preference.setChecked(false);
                return true;
            }
            // Case 0 leaves the switch and runs the keep-position upgrade code below it.
            case 0: 
        }
        upgradeToProDialog = new UpgradeToProDialog();
        FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "keep-position", upgradeToProDialog);
        FragmentNavigator.showDialog(this.fragment, "getSupportFragmentManager(...)", upgradeToProDialog, "upgrade");
        this.preference.setChecked(false);
        return true;
    }
}
