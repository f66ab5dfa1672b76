/*
 * Handles popup-menu choices for one profile in two menus, chosen by type. Type 0 is the profile
 * overflow menu of ProfilesFragment: it clears the fragment's menu-shown flag, logs the choice and
 * opens the matching dialog, deletion, state toggle or overlays screen for the profile. Any other
 * type is the attached-profile menu of ProfileSelectionDialog, reached through a
 * GlobalProfileAdapter, where the profile can be detached, edited or have its exit action flipped.
 * Every path returns true, reporting the click as handled.
 */
package app.click;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.model.dto.AttachedProfile;

import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;
import app.fragments.ProfileSelectionDialog;
import app.dialogs.ProfileDialogFragment;
import app.list.GlobalProfileAdapter;
import app.model.AppItem;
import app.model.item.AdManager;
import app.model.item.AdType;
import app.model.item.ObjectRegistry;
import app.notifications.DayEventAlarms;

import java.util.ArrayList;
import java.util.HashMap;

public final class ProfileMenuListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * A value of 0 expects the listener to be a FragmentRef; any other value expects an a_2
     * holding a GlobalProfileAdapter, so a mismatch fails at the cast.
     */
    public final int type;
    public final View.OnClickListener clickListener;
    public final AppItem profile;

    public ProfileMenuListener(View.OnClickListener clickListener, AppItem profile, int type) {
        this.type = type;
        this.clickListener = clickListener;
        this.profile = profile;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        View.OnClickListener listener = clickListener;
        AppItem appItem = profile;

        switch (type) {
            case 0: {
                ProfilesFragment fragment = ((FragmentRef) listener).fragment;
                // The flag is cleared before the item id is checked, so even an unmatched id
                // resets it.
                ProfilesFragment.setMenuShown(fragment, false);
                switch (item.getItemId()) {
                    case R.id.menu_actions_blacklist:
                        AnalyticsLogger.instance.logContentSelected("application usage", -1, "profile overflow blacklist");
                        ProfilesFragment.showBlacklistDialog(fragment, appItem);
                        break;

                    case R.id.menu_actions_delete: {
                        AnalyticsLogger.instance.logContentSelected("application usage", -1, "profile overflow delete");
                        java.util.HashSet selectedIds = fragment.selectedIds;
                        // Both sets are reset to hold just this profile before
                        // confirmDeleteProfiles runs, so any earlier multi-selection is discarded;
                        // overlayIds gets the id only for a day-event profile.
                        selectedIds.clear();
                        java.util.HashSet overlayIds = fragment.overlayIds;
                        overlayIds.clear();
                        selectedIds.add(appItem.id);
                        DayEventAlarms alarms = DayEventAlarms.INSTANCE;
                        if (DayEventAlarms.isDayEventProfile(appItem)) overlayIds.add(appItem.id);
                        fragment.confirmDeleteProfiles();
                        break;
                    }

                    case R.id.menu_actions_edit: {
                        AnalyticsLogger.instance.logContentSelected("application usage", -1, "profile overflow advanced");
                        ProfileSelectionDialog dialog = new ProfileSelectionDialog();
                        Bundle bundle = new Bundle();
                        // The profile travels in the arguments Bundle as the string that
                        // ObjectRegistry serializes it to, under attachedGlobalProfileKey.
                        bundle.putString("attachedGlobalProfileKey", ObjectRegistry.instance.serialize(appItem));
                        dialog.setArguments(bundle);
                        dialog.show(fragment.t(), ProfileSelectionDialog.class.getSimpleName());
                        break;
                    }

                    case R.id.menu_actions_minimizer:
                        AnalyticsLogger.instance.logContentSelected("application usage", -1, "profile overflow minimizer");
                        ProfilesFragment.showMinimizerDialog(fragment, appItem);
                        break;

                    case R.id.menu_actions_overlays: {
                        MainActivity activity = (MainActivity) fragment.createProfileListener;
                        activity.getClass();
                        AppLogger logger = AppLogger.instance;

                        // Showing the edit interstitial is best effort: any exception is recorded
                        // and the overlays still open below.
                        try {
                            AdManager adManager = AdManager.instance;
                            if (AdManager.isAdLoaded(AdType.INTERSTITIAL_EDIT)) {
                                logger.info(com.bumptech.glide.e_2.F(activity), "Showing interstetial edit ad");
                                i9.a_2 interstitial = AdManager.interstitialEdit;
                                if (interstitial != null) interstitial.b(activity);
                                // The stored ad is cleared after the show call, so this same ad
                                // object is shown at most once.
                                AdManager.interstitialEdit = null;
                            }
                        } catch (Exception e) {
                            logger.recordException(com.bumptech.glide.e_2.F(activity), "Error showing edit overlays interstitial ad", e, true);
                        }

                        AnalyticsLogger.instance.logContentSelected("application usage", -1, "profile overflow overlays");
                        fragment.openProfileOverlays(appItem, false, -1);
                        break;
                    }

                    case R.id.menu_actions_settings:
                        AnalyticsLogger.instance.logContentSelected("application usage", -1, "profile overflow settings");
                        ProfilesFragment.showProfileDialog(fragment, appItem);
                        break;

                    case R.id.menu_actions_state:
                        AnalyticsLogger.instance.logContentSelected("application usage", -1, "profile overflow toggle state");
                        ProfilesFragment.toggleProfile(fragment, appItem);
                        break;
                }
                // This return is reached for every item id in the overflow menu, whether it
                // matched a case or not.
                return true;
            }
        }
        //attached profiles
        AnalyticsLogger.instance.logContentSelected("application usage", -1, "advanced change action");
        int itemId = item.getItemId();
        androidx.appcompat.app.a_2 ownerListener = (androidx.appcompat.app.a_2) listener;
        // The adapter is read from the listener's y field; it holds both the dialog and the
        // attached-profile map used below.
        GlobalProfileAdapter adapter = (GlobalProfileAdapter) ownerListener.y;
        switch (itemId) {
            case R.id.menu_attached_actions_delete: {
                ProfileSelectionDialog dialog = adapter.selectionListener;
                // Detaching moves the profile back to the available list and drops it from the
                // attached list, removes its id from attachedIds, then calls refreshAdapters.
                dialog.allProfiles.add(appItem);
                dialog.attachedProfiles.remove(appItem);
                dialog.attachedIds.remove(appItem.id);
                dialog.refreshAdapters();
                break;
            }

            case R.id.menu_attached_actions_edit: {
                androidx.fragment.app.s_2 fragment = adapter.selectionListener;
                fragment.getClass();
                String key = ObjectRegistry.instance.serialize(appItem);

                ProfileDialogFragment dialog = new ProfileDialogFragment();
                Bundle bundle = new Bundle();
                // The edit dialog gets profile type 0, the serialized profile and state 1, and is
                // shown through the host activity's support fragment manager under the tag dialog.
                bundle.putInt("profileTypeKey", 0);
                bundle.putString("profileObjectKey", key);
                bundle.putInt("Consts.EXTRA_PROFILE_DIALOG_STATE", 1);
                dialog.h0(bundle);
                FragmentActivity activity = fragment.p();
                if_.g_2.b(activity);
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                if_.g_2.d("getSupportFragmentManager(...)", supportFragmentManager);
                dialog.q0(supportFragmentManager, "dialog");
                break;
            }
            case R.id.menu_attached_actions_exit: {
                AttachedProfile profile = (AttachedProfile) adapter.attachedProfiles.get(appItem.id);
                if (profile != null) {
                    // XOR with true flips the flag, so false becomes true and true becomes false;
                    // a profile missing from the map is left as it is.
                    profile.exitAction ^= true;
                    adapter.attachedProfiles.put(appItem.id, profile);
                }
                ProfileSelectionDialog dialog = adapter.selectionListener;
                HashMap map = adapter.attachedProfiles;
                dialog.getClass();
                if_.g_2.e("attachedProfileHashMap", map);
                // The dialog's attachedIds is replaced by the adapter's map object itself, so
                // later changes made through either one are seen by both.
                dialog.attachedIds = map;
                break;
            }
        }
        return true;
    }
}
