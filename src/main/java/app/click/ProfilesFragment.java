package app.click;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.b1_2;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.BaseActivity;
import com.ixvinix.overlay.activity.MainActivity;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.model.dto.AttachedProfile;
import com.ixvinix.overlay.service.OverlayService;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b4_2;

import app.actions.ActionModeCallback;
import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;
import repository.OverlayRepository;
import app.dialogs.BlacklistDialog;
import app.dialogs.ProfileDialogFragment;
import app.dialogs.UpgradeToProDialog;
import app.fragments.ProfileIconDialog;
import app.fragments.TriggerSelectBottomSheet;
import app.fragments.ViewHolderCallback;
import app.listeners.MainActivityListener;
import app.model.AppItem;
import app.model.item.ObjectRegistry;
import app.notifications.DayEventAlarms;
import app.notifications.MonitorStopTask;
import app.notifications.OverlayManager;
import app.overlay.core.OverlayPreferences;
import app.overlay.tasks.OverlayUtils;
import registry.OverlayStateRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class ProfilesFragment extends androidx.fragment.app.s_2 implements ViewHolderCallback {

    public static final int DEFAULT_CHOICE               = 0;

    public        BaseActivity activity;
    public        ListView listView;
    public        LinearLayout emptyView;
    public        ImageButton addButton;
    public        ArrayList profiles;
    public        ProfileAdapter adapter;
    public        MainActivityListener createProfileListener;
    /**
     * Integer profile ids of the rows picked in action mode; its size drives the action mode
     * title, and deselect-all empties it and ends the mode.
     */
    public        HashSet selectedIds;
    /**
     * Ids from selectedIds that DayEventAlarms.isDayEventProfile accepts; cleared together with
     * selectedIds.
     */
    public        HashSet overlayIds;
    public        int selectedPosition;
    public        TriggerSelectBottomSheet newProfileDialog;
    /**
     * Null outside multi-select; updateActionTitle and deselect-all both check for that before
     * touching it.
     */
    public        androidx.appcompat.view.ActionMode actionMode;
    public        boolean noDeletePending = true;
    // True while a row's overflow menu is open.
    public        boolean menuShown;

    /**
     * FragmentRef instances told apart only by their mode number; mode 1 is created separately in
     * Y for the add button.
     */
    public final FragmentRef
            onCheckedListener = new FragmentRef(this, 2),
            onSelectAllListener = new FragmentRef(this, 3),
            onDeleteListener = new FragmentRef(this, 4);
    public final ProfileLongClickListener onItemLongClickListener = new ProfileLongClickListener(this);
    public final ActionModeCallback onRefreshListener = new ActionModeCallback(this, 2);

    /**
     * For types 1 and 2 the active profile id is set to the global's own id before resolution. If
     * the picker is shown, it is reset to -2 afterwards. With one attached profile it keeps the
     * global's id while the dialog is built for the inner profile. The resolved profile is stored
     * in ObjectRegistry, and only its string key travels in the bundle.
     */
    public static void showProfileDialog(ProfilesFragment fragment, AppItem profile)
    {
        AppItem resolved;

        if(profile.type == 1 || profile.type == 2)
        {
            OverlayStateRegistry.forContext(fragment.p()).activeProfileId = profile.id;
        }

        // Check if profile has multiple globals, if yes show them to select from
        if((resolved = resolveProfile(profile)) == null)
        {
            fragment.showBatchActionPicker(0, profile);
            OverlayStateRegistry.forContext(fragment.p()).activeProfileId = -2;

            return;
        }

        String objectKey = ObjectRegistry.INSTANCE.store(resolved);
        ProfileDialogFragment dialog = new ProfileDialogFragment();
        Bundle parameters = new Bundle();
        parameters.putInt("profileTypeKey", 0);
        parameters.putString("profileObjectKey", objectKey);
        parameters.putInt("Consts.EXTRA_PROFILE_DIALOG_STATE", 1);
        dialog.h0(parameters);
        dialog.q0(fragment.t(), "dialog");
    }

    public static void setMenuShown(ProfilesFragment fragment, boolean shown)
    {
        fragment.menuShown = shown;
    }

    public static void checkSingleSelection(ProfilesFragment fragment)
    {
        if(fragment.selectedIds.size() == 1)
        {
            Iterator<Integer> iterator = fragment.selectedIds.iterator();
            while(iterator.hasNext())
            {
                if(iterator.next().intValue() < 0)
                {
                    continue;
                }
            }
        }
    }

    /**
     * The funnel event is logged only when consumeFlag returns true for its key; the sheet is then
     * created fresh and kept in newProfileDialog, so bind can later dismiss it.
     */
    public static void showNewProfileDialog(ProfilesFragment fragment)
    {
        if(OverlayPreferences.consumeFlag("funnel_click_new_profile"))
        {
            AnalyticsLogger.logEvent("funnel_click_new_profile");
        }

        fragment.newProfileDialog = new TriggerSelectBottomSheet();
        fragment.newProfileDialog.q0(fragment.t(), e_2.F(TriggerSelectBottomSheet.class));
    }

    /**
     * Selecting all adds each listed profile id not yet in selectedIds and also puts day-event
     * profiles into overlayIds; ids already present are skipped entirely. Deselecting clears both
     * sets and finishes the action mode. Either way the adapter redraws and the title is
     * recomputed, e.g. 4 listed profiles with 1 already picked gives 3 adds and the title "4
     * profiles".
     */
    public static void setAllSelected(ProfilesFragment fragment, boolean selectAll)
    {
        if(selectAll)
        {
            Iterator<AppItem> iterator = fragment.profiles.iterator();
            while(iterator.hasNext())
            {
                AppItem profile = iterator.next();
                if(!fragment.selectedIds.contains(Integer.valueOf(profile.id)))
                {
                    fragment.selectedIds.add(Integer.valueOf(profile.id));
                    if(DayEventAlarms.isDayEventProfile(profile))
                    {
                        fragment.overlayIds.add(Integer.valueOf(profile.id));
                    }
                }
            }
        }
        else
        {
            fragment.selectedIds.clear();
            fragment.overlayIds.clear();
            if(fragment.selectedIds.isEmpty() && fragment.actionMode != null)
            {
                fragment.actionMode.finish();
            }
        }

        fragment.adapter.notifyDataSetChanged();
        fragment.updateActionTitle();
    }

    /**
     * Three gates run in order, and each one ends the method when it fails: the pro check shows
     * the upgrade dialog with source "blacklist", the accessibility check prompts through the host
     * activity, and resolution may hand off to the picker with action 2. Only a resolved profile
     * reaches BlacklistDialog, which gets its id and the title looked up by that id.
     */
    public static void showBlacklistDialog(ProfilesFragment fragment, AppItem profile)
    {
        // In the free version, the blacklist feature is not available. Display a little nag dialog here
        if(!OverlayUtils.reportProUsage(fragment.activity))
        {
            UpgradeToProDialog upgradeProDialog = new UpgradeToProDialog();
            Bundle parameters = new Bundle();
            parameters.putString("upgrade_to_pro_source_arg", "blacklist");
            upgradeProDialog.h0(parameters);
            upgradeProDialog.q0(fragment.t(), "dialog");

            return;
        }

        // Check if accessibility service is enabled
        if(!OverlayUtils.isAccessibilityServiceEnabled(fragment.p()))
        {
            // createProfileListener stays null when the host did not implement
            // MainActivityListener (see J); then the missing accessibility service only ends the
            // method, with no prompt.
            if(fragment.createProfileListener != null)
            {
                // The listener is the attached activity itself, so it is used here as MainActivity
                // to register the accessibility observer before the dialog is shown.
                BaseActivity mainActivity = (MainActivity)fragment.createProfileListener;
                mainActivity.registerAccessibilityObserver(MainActivity.class);
                OverlayUtils.showAccessibilityDialog(mainActivity, true);
            }

            return;
        }

        // Show blacklist dialog or its options
        AppItem resolved;
        if((resolved = resolveProfile(profile)) == null)
        {
            fragment.showBatchActionPicker(2, profile);
            return;
        }

        BlacklistDialog blacklistDialog = new BlacklistDialog();
        Bundle parameters = new Bundle();
        parameters.putInt("profileIdArgument", resolved.id);
        parameters.putString("profileTitleArgument", OverlayRepository.getProfileTitle(resolved.id));
        blacklistDialog.h0(parameters);
        blacklistDialog.q0(fragment.t(), "dialog");
    }

    /**
     * Uses the same resolution as the other dialogs, with picker action 3; the resolved profile
     * reaches ProfileIconDialog only as an ObjectRegistry key under icon_dialog_profile_key.
     */
    public static void showMinimizerDialog(ProfilesFragment fragment, AppItem profile)
    {
        ProfileIconDialog minimizerDialogFragment = null;
        AppItem resolved;

        if((resolved = resolveProfile(profile)) == null)
        {
            fragment.showBatchActionPicker(3, profile);
            return;
        }

        String objectKey = ObjectRegistry.INSTANCE.store(resolved);
        minimizerDialogFragment = new ProfileIconDialog();
        Bundle parameters = new Bundle();
        parameters.putString("icon_dialog_profile_key", objectKey);
        minimizerDialogFragment.h0(parameters);
        minimizerDialogFragment.q0(fragment.t(), "minimizerDialog");
    }

    /**
     * Turns a single profile on or off, saves it and redraws the list view.
     * When the profile is turned off, its overlays are stopped.
     *
     * @param fragment The fragment showing the profiles
     * @param profile  The profile to toggle
     */
    public static void toggleProfile(ProfilesFragment fragment, AppItem profile)
    {
        profile.isOn = !profile.isOn;
        // The flip is saved and the list redrawn before any broadcast or alarm work, so those
        // steps see profile.isOn already inverted.
        OverlayRepository.updateProfile(profile);
        fragment.adapter.notifyDataSetChanged();

        // The profile has been disabled so we need to stop its overlays
        if(!profile.isOn)
        {
            FragmentActivity activity = fragment.p();
            // Types 0 and 3 are signalled only while the overlay service runs; when it does not,
            // the else branch is skipped for them too because it requires type 1 or 2, so nothing
            // is sent.
            if(OverlayManager.isOverlayServiceRunning(activity) && (profile.type == 0 || profile.type == 3))
            {
                // Send broadcast
                Intent intent = new Intent(OverlayService.ACTION_GLOBAL_PROFILE_DISABLED);
                intent.putExtra(OverlayService.EXTRA_PROFILE_ID, profile.id);
                e_2.w(activity, intent);
            }
            else if(profile.type == 1 || profile.type == 2)
            {
                // Retrieve attached Profiles
                ArrayList attachedIds = new ArrayList(profile.attachedProfiles.keySet());

                // Send broadcasts
                OverlaysApp app = a4_2.f();
                Intent intent = new Intent(OverlayService.ACTION_MULTIPLE_GLOBALS);
                // All attached ids go in one intent with action 1 rather than one intent per id;
                // this path does not check whether the service is running.
                intent.putExtra(OverlayService.EXTRA_PROFILE_ID, attachedIds);
                intent.putExtra(OverlayService.EXTRA_PROFILE_ACTION, 1);
                e_2.w(app, intent);

                // Start a new Task to monitor the Global stop
                qf.w_2.k(qf.r0.x, vf.n_2.a, new MonitorStopTask(activity, null), 2);
            }
        }

        // Set alarm for day event
        if(profile.type == 2 && profile.eventType == 11)
        {
            String logMessage;
            AppLogger logger;
            // isOn is already the new state here: turning off cancels the day-event alarms and
            // turning on schedules them.
            if(!profile.isOn)
            {
                logger = AppLogger.instance;
                logMessage = "Cancelling alarm for profile";
                logger.info("g0", logMessage);
                DayEventAlarms.cancelAlarms(profile);
            }
            else
            {
                logger = AppLogger.instance;
                logMessage = "Setting alarm for profile";
                logger.info("g0", logMessage);
                DayEventAlarms.scheduleAlarms(profile);
            }
        }
    }

    /**
     * Returns the profile to act on. For types 1 and 2 with exactly one attached entry, it is the
     * repository profile under that entry's key. With two or more entries it returns null, which
     * each caller here treats as a cue to call showBatchActionPicker. Otherwise, including an
     * empty map or any other type, it returns the argument itself. For example, keys {5} yield
     * getProfile(5), and a null from that lookup takes the same picker path; keys {5, 7} yield
     * null.
     */
    public static AppItem resolveProfile(AppItem profile)
    {
        AppItem resolved = profile;

        if(profile.type == 1 || (profile.type == 2))
        {
            HashMap<Integer, AttachedProfile> attachedProfiles = (HashMap<Integer, AttachedProfile>) profile.attachedProfiles;

            // Check if global profile has one or multiple profiles
            if(!OverlayUtils.isEmpty(attachedProfiles))
            {
                if(attachedProfiles.size() == 1)
                {
                    Iterator<Integer> iterator = attachedProfiles.keySet().iterator();
                    if(iterator.hasNext())
                    {
                        // One profile, show its dialog
                        return OverlayRepository.getProfile(iterator.next());
                    }
                }
                else
                {
                    resolved = null;
                }
            }
        }

        return resolved;
    }

    /**
     * Acts only for result code 33 with EXTRA_OPEN_FOR_RESULT true, a profile id other than -1 and
     * request type 2; the profile is reloaded by id and passed with false to b4_2.s. Missing
     * extras fall back to false or -1, so a reply without them is ignored.
     */
    @Override
    public final void I(int requestCode, int resultCode, Intent data)
    {
        super.I(requestCode, resultCode, data);

        if(resultCode == 33 && data != null)
        {
            AppItem profile;
            boolean openForResult = data.getBooleanExtra(ProfileOverlaysActivity.EXTRA_OPEN_FOR_RESULT, false);
            int profileId = data.getIntExtra(ProfileOverlaysActivity.EXTRA_PROFILE_ID_ARG, -1);
            int type = data.getIntExtra(ProfileOverlaysActivity.EXTRA_REQUEST_TYPE, -1);
            if(openForResult && profileId != -1
                    && (type == 2) && (profileId != -1) && ((profile = OverlayRepository.getProfile(profileId)) != null))
            {
                b4_2.s(profile, false);
            }
        }
    }

    /**
     * Stores the host as the listener. When the cast fails, the error is logged instead of thrown,
     * createProfileListener stays null, and showBlacklistDialog then skips its accessibility
     * prompt.
     */
    @Override
    public final void J(Activity attachedActivity)
    {
        this.k0 = true;
        try
        {
            this.createProfileListener = (MainActivityListener)attachedActivity;
        }
        catch(ClassCastException e)
        {
            AppLogger.instance.error("g0", "Activity must implement OnCreateNewProfileClickListener", e);
        }
    }

    /**
     * Each attached TriggerSelectBottomSheet gets this fragment as its callback and is kept as the
     * sheet that bind() dismisses.
     */
    @Override
    public final void L(androidx.fragment.app.s_2 childFragment)
    {
        if(childFragment instanceof TriggerSelectBottomSheet)
        {
            ((TriggerSelectBottomSheet)childFragment).listener = this;
            this.newProfileDialog = (TriggerSelectBottomSheet)childFragment;
        }
    }

    @Override
    public final View N(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Turn on the options menu and refresh it when the fragment is shown
        if(!this.i0)
        {
            this.i0 = true;
            if(this.E() && !this.F())
            {
                this.Z.K.invalidateOptionsMenu();
            }
        }

        // Inflated without attaching to container; Y then looks up the add button, list and empty
        // view inside this view.
        return inflater.inflate(R.layout.profiles_fragment, container, false);
    }

    /**
     * Sets up multiple choice and long-click selection, points the add button at FragmentRef mode
     * 1, and creates both selection sets before loadProfiles starts its thread. The static
     * selection helpers dereference those sets, so they must not run before Y.
     */
    @Override
    public final void Y(View view, Bundle savedInstanceState)
    {
        this.addButton = ((ImageButton)view.findViewById(R.id.profiles_fragment_add));
        this.listView = ((ListView)view.findViewById(R.id.profiles_fragment_listview));
        this.emptyView = ((LinearLayout)view.findViewById(R.id.profiles_fragment_empty));
        this.listView.setOnItemLongClickListener(this.onItemLongClickListener);
        this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        this.selectedPosition = -1; // No item is selected

        // Register listeners
        this.addButton.setOnClickListener(new FragmentRef(this, 1));

        // Initialize variables and load profiles
        this.activity = ((BaseActivity)this.p());
        this.selectedIds = new HashSet();
        this.overlayIds = new HashSet();
        this.loadProfiles();
    }

    /**
     * noDeletePending is cleared even when E() fails and no dialog is shown. The positive button
     * uses ConfirmDialogListener mode 1, and the negative button uses mode 0.
     */
    public final void confirmDeleteProfiles()
    {
        this.noDeletePending = false;

        if(!this.E())
        {
            return;
        }

        // Show Alert Dialog to let user confirm the deletion
        new fb.b_2(this.activity).o(this.A(R.string.delete_profile_alert)).j(null)
                .m(android.R.string.ok, new ConfirmDialogListener(this, 1))
                .j(new ConfirmDialogListener(this, 0))
                .g();
    }

    /**
     * newProfileDialog is set by showNewProfileDialog, or on attach for a sheet restored with
     * this fragment. The sheet is dismissed before the overlays screen opens for the profile with
     * id trigger.a.
     */
    @Override
    public final void bind(int requestType, b1_2 trigger)
    {
        // trigger.b is recorded as the funnel profile only on a call where consumeFlag returns
        // true, and the event is logged right after it.
        if(OverlayPreferences.consumeFlag("funnel_trigger_saved"))
        {
            OverlayPreferences.setInFunnelProfile(trigger.b);
            AnalyticsLogger.logEvent("funnel_trigger_saved");
        }

        newProfileDialog.s0();
        // openForResult is true here, so the overlays screen starts through m0 with 33 and carries
        // requestType as an extra.
        openProfileOverlays(OverlayRepository.getProfile(trigger.a), true, requestType);
    }

    /**
     * A global with one attached profile is replaced by that profile before the intent is built,
     * so the screen opens the inner profile's overlays; several attached profiles go to the picker
     * with action 1. Without openForResult only the id extra is set, and the screen opens through
     * l0.
     */
    public final void openProfileOverlays(AppItem profile, boolean openForResult, int requestType)
    {
        // Do not allow editing global profile, rather edit its inner profile only
        AppItem resolved;
        if((resolved = resolveProfile(profile)) == null)
        {
            this.showBatchActionPicker(1, profile);
            return;
        }

        profile = resolved;

        AnalyticsLogger.instance.logContentSelected("application usage", -1, "profile edit overlays");
        // Open this profile's overlays in the next activity
        Intent intent = new Intent(this.activity, ProfileOverlaysActivity.class);
        intent.putExtra(ProfileOverlaysActivity.EXTRA_PROFILE_ID_ARG, profile.id);
        if(openForResult)
        {
            intent.putExtra(ProfileOverlaysActivity.EXTRA_OPEN_FOR_RESULT, openForResult);
            intent.putExtra(ProfileOverlaysActivity.EXTRA_REQUEST_TYPE, requestType);
            this.m0(33, intent);
        }
        else
        {
            this.l0(intent);
        }
    }

    /**
     * Loads the profiles on a background thread
     */
    public final void loadProfiles()
    {
        new Thread(new ViewUpdateTask(this, 1)).start();
    }

    /**
     * Does nothing outside action mode. Otherwise the title is the count plus a singular or plural
     * noun, e.g. 1 gives "1 profile" and 3 gives "3 profiles", and invalidate refreshes the mode's
     * menu for the new count.
     */
    public final void updateActionTitle()
    {
        if(this.actionMode != null)
        {
            String suffix = this.selectedIds.size() == 1 ? " profile" : " profiles";
            this.actionMode.setTitle(this.selectedIds.size() + suffix);
            this.actionMode.invalidate();
        }
    }

    /**
     * Lists the profiles attached to profile by title and forwards the caller's action code, with
     * the chosen list, to BatchActionListener. globals and globalTitles are filled in the same
     * loop and order, so title i belongs to globals.get(i). Attached ids that the repository does
     * not return are left out of both lists. If none remain, only a log line is written and no
     * dialog appears.
     */
    public final void showBatchActionPicker(int action, AppItem profile)
    {
        fb.b_2 dialogBuilder;
        CharSequence[] titles;
        ArrayList globals = new ArrayList(); // Contains globals that will be shown to the user
        ArrayList globalTitles = new ArrayList(); // Contains global titles that will be shown to the user

        for(Object attached : profile.attachedProfiles.values())
        {
            AppItem global = OverlayRepository.getProfile(((AttachedProfile)attached).profileId);
            if(global != null)
            {
                globals.add(global);
                globalTitles.add(global.title);
            }
        }

        if(!OverlayUtils.isEmpty(globalTitles))
        {
            titles = (CharSequence[]) globalTitles.toArray(new CharSequence[globalTitles.size()]);
        }
        else
        {
            titles = null;
        }

        if(titles != null && titles.length > 0)
        {
            dialogBuilder = new fb.b_2(this.p()).o(this.A(R.string.batch_action_title));
            dialogBuilder.i(titles, new BatchActionListener(this, globals, action));
            dialogBuilder.g();
        }
        else
        {
            AppLogger.instance.info("g0", "No Globals found");
        }
    }
}
