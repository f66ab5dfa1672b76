/*
 * Handles preference callbacks on the overlay settings screen, with caseId selecting the behaviour
 * of both d and g. d opens an upgrade dialog tagged minimizer-icon for every caseId except 0,
 * which uses the animations source and puts the animation list back to its old value. g either
 * opens an upgrade dialog with a source string, builds a ringtone picker or media selection
 * intent, shows the position, profile or icon source dialogs, or clears minimizer flags and passes
 * the overlay to OverlayServiceController.updateOverlay.
 */
package app.click;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.ixvinix.overlay.activity.MediaSelectActivity;
import com.google.android.gms.internal.measurement.b5_2;

import app.coroutines.FragmentNavigator;
import repository.OverlayRepository;
import app.dialogs.BaseDialog;
import app.dialogs.OverlayPositionDialogFragment;
import app.dialogs.ProfileDialogFragment;
import app.dialogs.UpgradeToProDialog;
import app.model.AppItem;
import app.model.OverlaySettings;
import app.overlay.core.OverlayPreferences;
import app.overlay.tasks.OverlayUtils;
import app.service.OverlayServiceController;
import registry.OverlayStateRegistry;

import java.io.Serializable;

/**
 * The two switches number their cases differently: in d only caseId 0 stands apart, while g has
 * its own branch for most values from 1 to 14.
 */
public final class PreferenceClickHandler
implements androidx.preference.j,
androidx.preference.k_2 {
    // Selects which preference of the settings screen this handler serves.
    public final int caseId;
    /**
     * Host fragment; the handler reads its overlay and overlayAnimationPreference fields and shows
     * every dialog from it.
     */
    public final OverlaySettingsFragment fragment;

    public PreferenceClickHandler(OverlaySettingsFragment overlaySettingsFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = overlaySettingsFragment;
    }

    /**
     * Neither argument is read and caseId alone picks the upgrade source; d returns nothing, so
     * the change itself is not refused here.
     */
    @Override
    public void d(Preference preference, Serializable value) {
        UpgradeToProDialog overlay;
        switch (this.caseId) {
            // Every caseId but 0 ends in the same minimizer-icon upgrade dialog, whether through
            // default, case 3 or case 1's break to the code after the switch.
            default: {
                overlay = new UpgradeToProDialog();
                FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "minimizer-icon", overlay);
                OverlaySettingsFragment overlaySettingsFragment = this.fragment;
                FragmentNavigator.showDialog(overlaySettingsFragment, "getSupportFragmentManager(...)", overlay, "upgrade");
                return;
            }
            case 3: {
                overlay = new UpgradeToProDialog();
                FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "minimizer-icon", overlay);
                OverlaySettingsFragment overlaySettingsFragment = this.fragment;
                FragmentNavigator.showDialog(overlaySettingsFragment, "getSupportFragmentManager(...)", overlay, "upgrade");
                return;
            }
            case 1: {
                break;
            }
            case 0: {
                overlay = new UpgradeToProDialog();
                FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "animations", overlay);
                OverlaySettingsFragment overlaySettingsFragment = this.fragment;
                FragmentNavigator.showDialog(overlaySettingsFragment, "getSupportFragmentManager(...)", overlay, "upgrade");
                ListPreference listPreference = this.fragment.overlayAnimationPreference;
                // The new value is stored after d returns, so the old one is put back after that.
                String previous = listPreference.getValue();
                // previous is a local captured by the lambda; calling getValue inside the posted
                // lambda instead would already see the new value, so a change from A to B would
                // not return to A.
                new Handler(Looper.getMainLooper()).post(() -> listPreference.setValue(previous));
                return;
            }
        }
        OverlaySettingsFragment overlaySettingsFragment = this.fragment;
        UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
        FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "minimizer-icon", upgradeToProDialog);
        FragmentNavigator.showDialog(overlaySettingsFragment, "getSupportFragmentManager(...)", upgradeToProDialog, "upgrade");
    }

    /**
     * Cases 12 and 7 return false; every other path returns true.
     */
    @Override
    public boolean g(Preference preference) {
        UpgradeToProDialog upgradeToProDialog;
        switch (this.caseId) {
            // Reached for caseId 0, 3 and any value above 14, each showing the minimizer-icon
            // upgrade dialog.
            default: {
                OverlaySettingsFragment overlaySettingsFragment = this.fragment;
                upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "minimizer-icon", upgradeToProDialog);
                FragmentNavigator.showDialog(overlaySettingsFragment, "getSupportFragmentManager(...)", upgradeToProDialog, "upgrade");
                return true;
            }
            case 14: {
                // The alarm default is the fallback only when no timer ringtone is stored; a
                // stored string replaces it through Uri.parse, and that URI becomes the picker's
                // preselected entry.
                Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                String ringtone = OverlayPreferences.getTimerRingtone();
                if (ringtone != null) {
                    defaultUri = Uri.parse(ringtone);
                }
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                // The picker lists all ringtone types with Default and Silent entries, even though
                // the fallback URI comes from the alarm type.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL).putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true).putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true).putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, defaultUri);
                // The intent goes to m0 with 500, a different code from the 783 used for media
                // selection at the end of g.
                this.fragment.m0(500, intent);
                return true;
            }
            case 13: {
                // The position dialog is built from the fragment's current overlay with false as
                // its second argument and shown under the tag overlayPositionDialog.
                BaseDialog dialog = OverlayPositionDialogFragment.newInstance(this.fragment.overlay, false);
                OverlaySettingsFragment overlaySettingsFragment = this.fragment;
                androidx.fragment.app.FragmentManager fragmentManager = overlaySettingsFragment.c0().getSupportFragmentManager();
                dialog.q0(fragmentManager, "overlayPositionDialog");
                return true;
            }
            case 12: {
                OverlaySettingsFragment overlaySettingsFragment = this.fragment;
                // Pro users go straight to b5_2.showIconSourceChooser. Everyone else gets an
                // upgrade dialog built by hand with the same argument key FragmentNavigator is given elsewhere.
                if (OverlayUtils.reportProUsage(overlaySettingsFragment.p())) {
                    b5_2.showIconSourceChooser(true, overlaySettingsFragment.p(), overlaySettingsFragment, overlaySettingsFragment, overlaySettingsFragment);
                } else {
                    upgradeToProDialog = new UpgradeToProDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("upgrade_to_pro_source_arg", "minimizer-icon");
                    upgradeToProDialog.h0(bundle);
                    androidx.fragment.app.FragmentManager fragmentManager = this.fragment.c0().getSupportFragmentManager();
                    upgradeToProDialog.q0(fragmentManager, "upgrade");
                }
                // False is returned after either branch, while case 2, the same apart from its
                // source string, returns true.
                return false;
            }
            // Cases 11, 9, 8 and 6 are identical: a dummy-settings upgrade dialog followed by
            // true.
            case 11: {
                OverlaySettingsFragment overlaySettingsFragment = this.fragment;
                upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "dummy-settings", upgradeToProDialog);
                FragmentNavigator.showDialog(overlaySettingsFragment, "getSupportFragmentManager(...)", upgradeToProDialog, "upgrade");
                return true;
            }
            case 10: {
                ProfileDialogFragment profileDialog = new ProfileDialogFragment();
                Bundle bundle = new Bundle();
                // The profile dialog gets profileTypeKey -1 and dialog state 0, plus the click
                // action currently stored in OverlayPreferences.
                bundle.putInt("profileTypeKey", -1);
                bundle.putInt("Consts.EXTRA_PROFILE_DIALOG_STATE", 0);
                bundle.putString("overlayClickActionKey", OverlayPreferences.getClickAction());
                profileDialog.h0(bundle);
                androidx.fragment.app.FragmentManager fragmentManager = this.fragment.c0().getSupportFragmentManager();
                profileDialog.q0(fragmentManager, "dialog");
                return true;
            }
            case 9: {
                OverlaySettingsFragment overlaySettingsFragment = this.fragment;
                upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "dummy-settings", upgradeToProDialog);
                FragmentNavigator.showDialog(overlaySettingsFragment, "getSupportFragmentManager(...)", upgradeToProDialog, "upgrade");
                return true;
            }
            case 8: {
                OverlaySettingsFragment overlaySettingsFragment = this.fragment;
                upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "dummy-settings", upgradeToProDialog);
                FragmentNavigator.showDialog(overlaySettingsFragment, "getSupportFragmentManager(...)", upgradeToProDialog, "upgrade");
                return true;
            }
            // Same as case 12 except that the upgrade source is app_icon.
            case 7: {
                OverlaySettingsFragment overlaySettingsFragment = this.fragment;
                if (OverlayUtils.reportProUsage(overlaySettingsFragment.p())) {
                    b5_2.showIconSourceChooser(true, overlaySettingsFragment.p(), overlaySettingsFragment, overlaySettingsFragment, overlaySettingsFragment);
                } else {
                    upgradeToProDialog = new UpgradeToProDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("upgrade_to_pro_source_arg", "app_icon");
                    upgradeToProDialog.h0(bundle);
                    androidx.fragment.app.FragmentManager fragmentManager = this.fragment.c0().getSupportFragmentManager();
                    upgradeToProDialog.q0(fragmentManager, "upgrade");
                }
                return false;
            }
            case 6: {
                OverlaySettingsFragment overlaySettingsFragment = this.fragment;
                upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "dummy-settings", upgradeToProDialog);
                FragmentNavigator.showDialog(overlaySettingsFragment, "getSupportFragmentManager(...)", upgradeToProDialog, "upgrade");
                return true;
            }
            case 5: {
                // Clears the minimizer flags on the live item if one is registered, otherwise on the stored one.
                if (OverlayStateRegistry.getInstance(this.fragment.p()).currentItem != null) {
                    AppItem appItem = (AppItem) OverlayStateRegistry.getInstance(this.fragment.p()).currentItem;
                    if (appItem != null) {
                        // The live path clears showMinimize, startMinimized, minimizeOnClick and
                        // longPressMinimizer and saves nothing.
                        appItem.showMinimize = false;
                        appItem.startMinimized = false;
                        appItem.minimizeOnClick = false;
                        appItem.longPressMinimizer = false;
                    }
                } else {
                    // The stored path writes the start-minimized preference to false, then clears
                    // showMinimize, startMinimized and runtimeMinimizer on the repository copy and
                    // saves it; when getItem finds no item, only the preference changes.
                    OverlayPreferences.setMinimizerStarMinimized(false);
                    OverlaySettings overlaySettings = this.fragment.overlay;
                    AppItem appItem = OverlayRepository.getItem(overlaySettings.profileId);
                    if (appItem != null) {
                        appItem.showMinimize = false;
                        appItem.startMinimized = false;
                        appItem.runtimeMinimizer = false;
                        OverlayRepository.saveItem(appItem);
                    }
                }
                // The overlay field is read again and passed to updateOverlay only when non-null;
                // onBackPressed on c0() then runs after both paths.
                OverlaySettings overlay = this.fragment.overlay;
                if (overlay != null) {
                    OverlayServiceController.updateOverlay(overlay);
                }
                this.fragment.c0().onBackPressed();
                return true;
            }
            // Case 4 shows the same minimizer-icon dialog as the default branch.
            case 4: {
                OverlaySettingsFragment overlaySettingsFragment = this.fragment;
                upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "minimizer-icon", upgradeToProDialog);
                FragmentNavigator.showDialog(overlaySettingsFragment, "getSupportFragmentManager(...)", upgradeToProDialog, "upgrade");
                return true;
            }
            // Case 2 repeats the case 12 logic with the dummy-settings upgrade source.
            case 2: {
                OverlaySettingsFragment overlaySettingsFragment = this.fragment;
                if (OverlayUtils.reportProUsage(overlaySettingsFragment.p())) {
                    b5_2.showIconSourceChooser(true, overlaySettingsFragment.p(), overlaySettingsFragment, overlaySettingsFragment, overlaySettingsFragment);
                } else {
                    upgradeToProDialog = new UpgradeToProDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("upgrade_to_pro_source_arg", "dummy-settings");
                    upgradeToProDialog.h0(bundle);
                    androidx.fragment.app.FragmentManager fragmentManager = this.fragment.c0().getSupportFragmentManager();
                    upgradeToProDialog.q0(fragmentManager, "upgrade");
                }
                return true;
            }
            // Case 1 falls out of the switch into the media selection intent below.
            case 1: 
        }
        OverlaySettingsFragment overlaySettingsFragment = this.fragment;
        Intent intent = new Intent(overlaySettingsFragment.u(), MediaSelectActivity.class);
        OverlaySettings overlay = overlaySettingsFragment.overlay;
        // With no overlay set, the id and type extras are both put as null rather than left out;
        // otherwise they carry overlay.id and overlay.type.
        intent.putExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_OVERLAY_ID", overlay != null ? Integer.valueOf(overlay.id) : null);
        intent.putExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_MEDIA_TYPE", "image");
        OverlaySettings currentOverlay = overlaySettingsFragment.overlay;
        intent.putExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_OVERLAY_TYPE", currentOverlay != null ? Integer.valueOf(currentOverlay.type) : null);
        // The intent goes to m0 with 783, distinct from the 500 used for the ringtone picker.
        overlaySettingsFragment.m0(783, intent);
        return true;
    }
}
