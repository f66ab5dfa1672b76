/*
 * Handles a preference callback in g by showing UpgradeToProDialog under the tag "upgrade",
 * through the support fragment manager reached from fragment.c0(), and then forcing the bound
 * checkbox. The type selects both the source argument and the checkbox value. Types 0 ("overlay
 * enter settings"), 1 ("main-settings") and 2 ("sidebar") uncheck the box. Types 3, 4 and any
 * other value use "main-settings" and check it. g returns true in every case.
 */
package app.click;

import androidx.fragment.app.FragmentManager;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import app.coroutines.FragmentNavigator;
import app.dialogs.UpgradeToProDialog;
import kotlin.jvm.internal.Intrinsics;

public final class UpgradePreferenceListener
implements androidx.preference.k_2 {
    public final OverlaysPreferencesFragment fragment;
    /**
     * Selects the dialog source and whether the checkbox ends up checked or unchecked.
     */
    public final int type;
    public final CheckBoxPreference preference;

    public UpgradePreferenceListener(OverlaysPreferencesFragment fragment, CheckBoxPreference checkBoxPreference, int type) {
        this.type = type;
        this.fragment = fragment;
        this.preference = checkBoxPreference;
    }

    /**
     * This constructor always uses type 0.
     */
    public UpgradePreferenceListener(CheckBoxPreference checkBoxPreference, OverlaysPreferencesFragment fragment) {
        this.type = 0;
        this.preference = checkBoxPreference;
        this.fragment = fragment;
    }

    @Override
    public final boolean g(Preference clickedPreference) {
        switch (type) {
            case 0: {
                // Type 0 unchecks the box before the dialog is built. Types 1 and 2 uncheck it
                // after the dialog is shown.
                this.preference.setChecked(false);
                UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putSourceArgument("upgrade_to_pro_source_arg", "overlay enter settings", upgradeToProDialog);
                FragmentManager supportFragmentManager = this.fragment.c0().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                upgradeToProDialog.q0(supportFragmentManager, "upgrade");
                return true;
            }
            case 1: {
                UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putSourceArgument("upgrade_to_pro_source_arg", "main-settings", upgradeToProDialog);
                FragmentManager supportFragmentManager = this.fragment.c0().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                upgradeToProDialog.q0(supportFragmentManager, "upgrade");
                preference.setChecked(false);
                return true;
            }
            case 2: {
                UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putSourceArgument("upgrade_to_pro_source_arg", "sidebar", upgradeToProDialog);
                FragmentManager supportFragmentManager = this.fragment.c0().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                upgradeToProDialog.q0(supportFragmentManager, "upgrade");
                preference.setChecked(false);
                return true;
            }
            case 3: {
                UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putSourceArgument("upgrade_to_pro_source_arg", "main-settings", upgradeToProDialog);
                FragmentManager supportFragmentManager = this.fragment.c0().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                upgradeToProDialog.q0(supportFragmentManager, "upgrade");
                // Types 3 and 4 leave the box checked, unlike types 0 to 2.
                preference.setChecked(true);
                return true;
            }
            case 4: {
                UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putSourceArgument("upgrade_to_pro_source_arg", "main-settings", upgradeToProDialog);
                FragmentManager supportFragmentManager = this.fragment.c0().getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
                upgradeToProDialog.q0(supportFragmentManager, "upgrade");
                preference.setChecked(true);
                return true;
            }
        }
        // Any type outside 0 to 4 behaves like types 3 and 4.
        UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
        FragmentNavigator.putSourceArgument("upgrade_to_pro_source_arg", "main-settings", upgradeToProDialog);
        FragmentManager supportFragmentManager = this.fragment.c0().getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        upgradeToProDialog.q0(supportFragmentManager, "upgrade");
        preference.setChecked(true);
        // Returning true marks the click as handled.
        return true;
    }
}
