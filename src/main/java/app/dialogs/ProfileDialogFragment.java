/*
 * Creates the profile dialog in one of two layouts: profileType -1 shows a spinner of click
 * actions that saveAction stores in OverlayPreferences, and profileType 0 shows general profile
 * check boxes that saveProfile stores through OverlayRepository. dialogState 1 means editing a
 * profile taken from ObjectRegistry; otherwise a new AppItem is built. o0 fills the views and
 * attaches ExclusiveCheckListener and DialogShowListener(this, 1), which routes button clicks
 * through ProfileDialogClickListener to saveProfile or saveAction. V writes the profile into the
 * saved-state bundle, and o0 reads it back when the registry lookup yields null.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.ixvinix.overlay.R;

import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;
import app.common.DeferredRunnable;
import app.fragments.TriggerSelectBottomSheet;
import app.list.IconPickerAdapter;
import app.model.AppItem;
import app.model.IconEntry;
import app.model.item.ObjectRegistry;
import app.overlay.core.OverlayPreferences;
import app.overlay.tasks.OverlayUtils;
import repository.OverlayRepository;
import registry.OverlayStateRegistry;
import builders.AlertDialogBuilder;

public class ProfileDialogFragment extends BaseDialog {

    public final String logTag = ProfileDialogFragment.class.getSimpleName();

    public CheckBox lockScreenCheckBox;
    public CheckBox lockScreenOnlyCheckBox;
    public CheckBox hideOnClickCheckBox;
    public CheckBox closeAllCheckBox;
    public Spinner actionSpinner;
    public String dialogTitle;
    public AppItem profile;
    public FragmentActivity activity;
    public View contentView;
    public AlertDialog profileDialog;
    /**
     * 1 means edit mode: the profile comes from ObjectRegistry, the edit title and the extra save
     * button are used, and saveProfile updates instead of inserting when profileType is 0.
     */
    public int dialogState;
    /**
     * -1 selects the click-action layout and 0 the general profile layout; read from the bundle in
     * o0.
     */
    public int profileType;

    /**
     * profileType -1 is forwarded to saveAction. A new profile (any dialogState other than 1) is
     * forced to type 0 before the four check box states are copied in.
     */
    public static void saveProfile(ProfileDialogFragment dialog, boolean showLogs) {
        if (dialog.profileType == -1) {
            dialog.saveAction();
            return;
        }

        if (dialog.dialogState != 1) {
            dialog.profile.type = 0;
        }
        dialog.profile.hideOnClick = dialog.hideOnClickCheckBox.isChecked();
        dialog.profile.showOnLockScreen = dialog.lockScreenCheckBox.isChecked();
        dialog.profile.showOnlyOnLockScreen = dialog.lockScreenOnlyCheckBox.isChecked();
        dialog.profile.closeAllProfiles = dialog.closeAllCheckBox.isChecked();

        AppItem profile = dialog.profile;
        int profileId;
        // Only an edited profile with profileType 0 is updated in place and keeps its id; a new
        // profile is inserted, and the id returned by insertProfile is used for the lookup below.
        if (dialog.dialogState == 1 && dialog.profileType == 0) {
            profileId = profile.id;
            OverlayRepository.updateProfile(profile);
        } else {
            profileId = OverlayRepository.insertProfile(profile);
        }

        com.bumptech.glide.e_2.w(dialog.activity, new Intent("com.ixvinix.overylay.config.Consts.QUERY_PROFILES_INTENT"));

        // showLogs gates the follow-up: when activeProfileId in OverlayStateRegistry is -2, a
        // second intent is sent; otherwise the stored profile is reloaded by id and, if found, put
        // into the registry with editing set before TriggerSelectBottomSheet is shown.
        if (showLogs) {
            if (OverlayStateRegistry.getInstance(dialog.p()).activeProfileId == -2) {
                com.bumptech.glide.e_2.w(dialog.activity, new Intent("com.ixvinix.overylay.config.Consts.NO_TRIGGER_EDIT_INTENT"));
            } else {
                AppItem savedProfile = OverlayRepository.getProfile(profileId);

                // Skipped when the lookup returns null or p() returns null; the dialog is still
                // dismissed below.
                if (savedProfile != null && dialog.p() != null) {
                    AnalyticsLogger.instance.logContentSelected("trigger creation", -1, "profile settings edit trigger");
                    OverlayStateRegistry registry = OverlayStateRegistry.getInstance(dialog.p());
                    registry.profile = savedProfile;
                    registry.profileId = savedProfile.id;
                    registry.editing = true;

                    new TriggerSelectBottomSheet().q0(dialog.requireActivity().getSupportFragmentManager(), com.bumptech.glide.e_2.F(TriggerSelectBottomSheet.class));
                } else {
                    AppLogger.instance.info(dialog.logTag, "Crash averted");
                }
            }
        }
        // Reached on every path except profileType -1, including when showLogs is false.
        dialog.profileDialog.dismiss();
    }

    @Override
    public final void V(Bundle outState) {
        super.V(outState);
        outState.putSerializable("profileObjectExra", profile);
    }

    @Override
    public final Dialog o0(Bundle savedInstanceState) {
        // Both values are read with getInt, so a missing key gives 0, which means a general
        // profile in create mode.
        profileType = M.getInt("profileTypeKey");
        dialogState = M.getInt("Consts.EXTRA_PROFILE_DIALOG_STATE");

        // Only edit mode can leave profile null, since the other branch always builds a new
        // AppItem, so the saved-state fallback below applies only there.
        if (dialogState == 1) {
            String key = M.getString("profileObjectKey");
            profile = (AppItem) ObjectRegistry.instance.take(key);
        } else {
            profile = new AppItem();
        }
        if (profile == null && savedInstanceState != null) {
            profile = (AppItem) savedInstanceState.getSerializable("profileObjectExra");
        }

        activity = p();
        LayoutInflater inflater = LayoutInflater.from(activity);

        if (profileType == -1) {
            AnalyticsLogger.instance.logScreen("Select Action Application", ProfileDialogFragment.class.getSimpleName());
            contentView = inflater.inflate(R.layout.new_application_profile_dialog, null);

            actionSpinner = contentView.findViewById(R.id.new_application_profile_dialog_spinner);

            dialogTitle = A(R.string.profiles_dialog_title_click_action);

            // The stored action and the adapter are handed to a DeferredRunnable posted on the
            // spinner, so it runs later from the UI thread's queue rather than inside o0.
            String clickAction = M.getString("overlayClickActionKey");

            IconPickerAdapter iconSpinnerAdapter = new IconPickerAdapter(activity, 0);
            actionSpinner.setAdapter(iconSpinnerAdapter);
            actionSpinner.post(new DeferredRunnable(this, clickAction, iconSpinnerAdapter, 2));

        } else if (profileType == 0) {
            AnalyticsLogger.instance.logScreen("Profile Settings Dialog", ProfileDialogFragment.class.getSimpleName());

            dialogTitle = A(R.string.profiles_dialog_title_general);
            contentView = inflater.inflate(R.layout.new_general_profile_dialog, null);
            lockScreenCheckBox = contentView.findViewById(R.id.new_general_profile_dialog_show_lock_screen);
            lockScreenOnlyCheckBox = contentView.findViewById(R.id.new_general_profile_dialog_show_lock_screen_only);
            hideOnClickCheckBox = contentView.findViewById(R.id.new_general_profile_dialog_hide_on_click);
            closeAllCheckBox = contentView.findViewById(R.id.new_general_profile_dialog_close_all);

            // Lock-screen-only is not offered for type 3 profiles that have a package set
            if (profile.type == 3 && !TextUtils.isEmpty(profile.appPackage)) {
                lockScreenOnlyCheckBox.setVisibility(View.GONE);
            }

            // Lock screen options are hidden from Android 8.0 (API 26) on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lockScreenCheckBox.setVisibility(View.GONE);
                lockScreenOnlyCheckBox.setVisibility(View.GONE);
            }

            // The listeners are attached before the check boxes are filled from the profile in
            // edit mode, so if both lock-screen flags were saved as true, setting
            // lockScreenOnlyCheckBox second clears lockScreenCheckBox.
            lockScreenOnlyCheckBox.setOnCheckedChangeListener(new ExclusiveCheckListener(this, 0));

            lockScreenCheckBox.setOnCheckedChangeListener(new ExclusiveCheckListener(this, 1));

            if (dialogState == 1) {
                dialogTitle = A(R.string.profiles_dialog_title_general_edit);

                hideOnClickCheckBox.setChecked(profile.hideOnClick);
                lockScreenCheckBox.setChecked(profile.showOnLockScreen);
                lockScreenOnlyCheckBox.setChecked(profile.showOnlyOnLockScreen);
                closeAllCheckBox.setChecked(profile.closeAllProfiles);
                // The profile id line is shown only in edit mode and only when reportProUsage is
                // true.
                if (OverlayUtils.reportProUsage(p())) {
                    contentView.findViewById(R.id.new_general_profile_dialog_profile_id).setVisibility(View.VISIBLE);
                    TextView profileId = contentView.findViewById(R.id.new_general_profile_dialog_profile_id);
                    profileId.setText(z().getString(R.string.profile_id, profile.id));
                    contentView.findViewById(R.id.new_general_profile_dialog_profile_id).setOnClickListener(new androidx.appcompat.app.a_2(this, 5));
                }
            }
        }

        AlertDialogBuilder builder;
        if (profileType == -1) {
            builder = new AlertDialogBuilder(activity)
                    .o(dialogTitle)
                    .q(contentView);
            builder.n(A(R.string.profiles_dialog_save_profile), new EmptyClickListener(4));
            builder.k(activity.getString(android.R.string.cancel), new EmptyClickListener(3));
        } else {
            // Create mode labels the neutral button with the add-overlays string and edit mode
            // with the edit title string; only edit mode adds a second save button.
            String saveButtonText = dialogState == 1 ?
                    activity.getString(R.string.trigger_edit_title)
                    : activity.getString(R.string.profiles_dialog_save_add_overlays);

            builder = new AlertDialogBuilder(activity)
                    .o(dialogTitle)
                    .q(contentView);
            EmptyClickListener saveListener = new EmptyClickListener(6);
            // Neutral button text and listener are set on the builder's params directly
            androidx.appcompat.app.e_2 params = builder.a;
            params.k = saveButtonText;
            params.l = saveListener;
            builder.k(activity.getString(android.R.string.cancel), new EmptyClickListener(5));
            if (dialogState == 1) {
                builder.n(activity.getString(R.string.profiles_dialog_save_profile), new EmptyClickListener(2));
            }
        }
        profileDialog = builder.create();
        profileDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // All DialogInterface listeners given to the builder are EmptyClickListener instances;
        // once the dialog is shown, DialogShowListener(this, 1) puts View listeners on the neutral
        // and positive buttons, which close the dialog only through saveProfile or saveAction.
        profileDialog.setOnShowListener(new DialogShowListener(this, 1));


        // The dialog is shown only when the activity is not finishing and a profile exists; edit
        // mode keeps the keyboard hidden and create mode forces it visible. The dialog is returned
        // either way.
        if (!p().isFinishing() && profile != null) {
            if (dialogState == 1) {
                profileDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            } else {
                profileDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            profileDialog.show();
        } else {
            AppLogger.instance.verbose(logTag, "CRASH");
        }

        return profileDialog;
    }

    /**
     * Stores the spinner's selected IconEntry: the entry named "nothing" clears the click action
     * by passing null, and any other entry stores its activityName. The dialog is dismissed
     * afterwards.
     */
    public final void saveAction() {
        IconEntry action = (IconEntry) actionSpinner.getSelectedItem();
        if (action.activityName.equals("nothing")) {
            OverlayPreferences.setClickAction(null);
        } else {
            SharedPreferences preferences = OverlayPreferences.preferences;
            OverlayPreferences.setClickAction(action.activityName);
        }
        profileDialog.dismiss();
    }
}
