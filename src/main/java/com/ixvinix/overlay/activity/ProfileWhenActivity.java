/*
 * Runs the first wizard step for a new profile: the user picks a global, application or event type
 * with three buttons, then fills in a title or chooses a spinner item. When Next is tapped, the
 * input is validated and the profile is written to ProfilesDatabase. For an application or event
 * profile, a type 3 global profile is also created and attached to it. ProfileOverlaysActivity is
 * then opened with request code 1234. The fields profile, savedProfileId, newGlobalProfileId and
 * userCanceled carry state between onNextClicked, onActivityResult and onResume, so the rows that
 * were written can be deleted again when the overlay step is left without an OK result.
 */
package com.ixvinix.overlay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.model.dto.AttachedProfile;
import com.ixvinix.overlay.model.dto.AppSpinnerItem;
import com.ixvinix.overlay.model.dto.EventSpinnerItem;
import com.ixvinix.overlay.model.dto.Profile;
import com.ixvinix.overlay.model.util.Utils;
import com.ixvinix.overlay.manager.EventsManager;
import com.ixvinix.overlay.manager.TutorialManager;
import com.ixvinix.overlay.database.ProfilesDatabase;
import com.ixvinix.overlay.ui.callback.OnIconUrlLoadedListener;
import com.ixvinix.overlay.util.AnalyticsTracker;
import com.ixvinix.overlay.util.Logger;
import com.ixvinix.overlay.model.adapter.EventAdapter;
import com.c.a.b.d_2;
import com.c.a.b.e_2;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

public class ProfileWhenActivity extends BaseActivity implements OnIconUrlLoadedListener {
  /**
   * Profile being built; its type picks the branches in onNextClicked, and for an app or event
   * that already has a stored profile it is replaced by that stored profile.
   */
  Profile profile;
  /**
   * Read only by copySourceSettings; while it is null nothing is copied.
   */
  Profile sourceProfile;

  /**
   * -1 means no attached global was created in this pass; it holds the new global's row id from a
   * successful insert in onNextClicked until onResume rolls it back.
   */
  private int newGlobalProfileId = -1;
  /**
   * Id passed to the overlay step: for type 0 it is the main profile's id, for types 1 and 2 it is
   * the attached global's id, not the main profile's.
   */
  private int savedProfileId;

  int selectedType;
  int profileType;

  View eventLoading;
  Spinner eventSpinner;

  private Button advancedSettingsButton;
  private Switch alwaysOnSwitch;
  TextView summaryText;
  ImageView arrowImage;
  Button globalButton;
  Button applicationButton;
  Button eventButton;
  private ImageButton globalIcon;
  private EditText globalTitle;
  ScrollView scrollView;
  LinearLayout globalWrapper;
  LinearLayout eventWrapper;
  LinearLayout settingsWrapper;

  /**
   * True from launching the overlay step until an OK result for request 1234 arrives; onResume
   * rolls the wizard's writes back while it is true.
   */
  private boolean userCanceled;

  private com.c.a.b.f imageLoader;

  private d_2 imageOptions = null;

  BaseAdapter adapter;

  private static final String logTag = ProfileWhenActivity.class.getSimpleName();

  static void loadSpinnerItems(ProfileWhenActivity activity) {
    new ProfileWhenLoadTask(activity).execute();
  }

  /**
   * Installs an EventAdapter and preselects the position EventsManager reports for the profile's
   * current event id.
   */
  static void setupEventAdapter(ProfileWhenActivity activity) {
    activity.adapter = new EventAdapter(activity);
    activity.eventSpinner.setAdapter(activity.adapter);
    activity.eventSpinner.setSelection(
        EventsManager.getInstance(activity).getEventPosition(activity.profile.getEventId()));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The theme is set before super.onCreate and setContentView, so the views inflated below use
    // it.
    setTheme(Utils.getThemeResId(this));
    super.onCreate(savedInstanceState);

    // Without the extra, profileType keeps its field default of 0.
    if (getIntent() != null && getIntent().hasExtra("profileTypeKey")) {
      profileType = getIntent().getIntExtra("profileTypeKey",
          -1);
    }

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(getString(R.string.wizard_step_1_title));

    setContentView(R.layout.activity_wizard_when);

    // A fresh profile has no database id until one of the inserts in onNextClicked assigns it.
    profile = new Profile();
    imageLoader = com.c.a.b.f.a();
    imageOptions =
        new e_2().e().c().a().g();

    arrowImage = (ImageView) findViewById(R.id.wizard_when_arrow);
    summaryText = (TextView) findViewById(R.id.wizard_when_summary);
    globalButton = (Button) findViewById(R.id.wizard_when_global_btn);
    applicationButton = (Button) findViewById(R.id.wizard_when_application_btn);
    eventButton = (Button) findViewById(R.id.wizard_when_event_btn);

    globalButton.setOnClickListener(clickListener);
    applicationButton.setOnClickListener(clickListener);
    eventButton.setOnClickListener(clickListener);

    globalButton.setOnLongClickListener(longClickListener);
    applicationButton.setOnLongClickListener(longClickListener);
    eventButton.setOnLongClickListener(longClickListener);

    scrollView = (ScrollView) findViewById(R.id.wizard_when_scroll_view);

    globalWrapper = (LinearLayout) findViewById(R.id.wizard_when_global_wrapper);
    eventWrapper = (LinearLayout) findViewById(R.id.wizard_when_event_wrapper);
    settingsWrapper = (LinearLayout) findViewById(R.id.wizard_when_settings_wrapper);

    globalIcon = (ImageButton) findViewById(R.id.wizard_when_global_icon);
    globalTitle = (EditText) findViewById(R.id.wizard_when_global_title);

    eventSpinner = (Spinner) findViewById(R.id.wizard_when_event_spinner);
    eventLoading = findViewById(R.id.wizard_when_event_loading);

    advancedSettingsButton = (Button) findViewById(R.id.wizard_when_advanced_settings);
    alwaysOnSwitch = (Switch) findViewById(R.id.wizard_when_global_always_on);

    globalTitle.clearFocus();

    globalIcon.setOnClickListener(new ProfileWhenIconClickListener(this));
    advancedSettingsButton.setOnClickListener(new ProfileWhenAdvancedSettingsClickListener(this));

    globalButton.getViewTreeObserver().addOnGlobalLayoutListener(new ProfileWhenGlobalLayoutListener(this));

    // The tutorial for the global button, with read-more enabled, is shown each time until
    // TutorialManager reports it as shown.
    if (!TutorialManager.getInstance(this).isWizardTutorialShown()) {
      showTutorial(globalButton.getId(), true);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Runs when the user comes back from the overlay step without an OK result. Example: a new app
    // profile with attached global 42 has 42 removed from its map; the map is then empty, so the
    // main profile is deleted too. An existing app profile with other attached globals loses only
    // 42. For type 0, newGlobalProfileId stays -1, and the main profile is deleted only if its map
    // is empty.
    if (profile != null && userCanceled) {
      Logger.debug(logTag, "User canceled, deleting...");
      HashSet<Integer> toDelete = new HashSet<Integer>();

      if (newGlobalProfileId != -1) {
        Logger.debug(logTag,
            "User canceled, deleting newly created attached global. ID: " + newGlobalProfileId);
        profile.getAttachedProfiles().remove(newGlobalProfileId);
        toDelete.add(newGlobalProfileId);
      }

      if (profile.getAttachedProfiles().isEmpty()) {
        Logger.debug(logTag, "User canceled, deleting main profile");
        toDelete.add(profile.getId());
      }

      ProfilesDatabase.getInstance(this);
      ProfilesDatabase.deleteProfiles(toDelete);
      ProfilesDatabase.getInstance(this);
      // Writes back the attached map with the rolled-back global removed.
      ProfilesDatabase.updateProfile(profile);

      // Reset so the same global id is not removed again on a later resume.
      newGlobalProfileId = -1;

      // Sends the profile-query broadcast after the database rows changed.
      sendBroadcast(new Intent("com.ixvinix.overylay.config.Consts.QUERY_PROFILES_INTENT"));
    }
  }

  /**
   * Copies seven settings only when both profiles are non-null and Utils.isCopySettingsEnabled
   * allows it; otherwise copyTo is left unchanged. Callers run it before inserting, so the copied
   * values are saved.
   */
  private void copySourceSettings(Profile copyTo) {
    Profile copyFrom = sourceProfile;
    if (copyFrom != null && copyTo != null) {
      if (Utils.isCopySettingsEnabled(this)) {
        copyTo.setOrientation(copyFrom.getOrientation());
        copyTo.setScreenTimeout(copyFrom.getScreenTimeout());
        copyTo.setVolume(copyFrom.getVolume());
        copyTo.setBrightness(copyFrom.getBrightness());
        copyTo.setWifiState(copyFrom.getWifiState());
        copyTo.setBluetoothState(copyFrom.getBluetoothState());
        copyTo.setRingerMode(copyFrom.getRingerMode());
      }
    }
  }

  /**
   * Field initializers run when the object is constructed, before onCreate, so this listener
   * already exists when onCreate assigns it to the buttons.
   */
  private View.OnClickListener clickListener = new ProfileWhenTypeClickListener(this);

  /**
   * Maps each of the three type buttons to its tutorial text; any other view id leaves the text
   * null. showReadMore is passed through to ProfileWhenTutorialListener.
   */
  final void showTutorial(int viewId, boolean showReadMore) {
    String txt = null;
    switch (viewId) {
      case R.id.wizard_when_global_btn:
        txt = getString(R.string.tutorial_what_is_global);
        break;
      case R.id.wizard_when_application_btn:
        txt = getString(R.string.tutorial_what_is_application);
        break;
      case R.id.wizard_when_event_btn:
        txt = getString(R.string.tutorial_what_is_event);
        break;
    }

    new com.github.amlcurran.showcaseview.z(this).b().c().a(
        new com.github.amlcurran.showcaseview.a.c(viewId, this)).a(txt)
        .d().a(new ProfileWhenTutorialListener(this, showReadMore)).a();
  }

  private View.OnLongClickListener longClickListener = new ProfileWhenTypeLongClickListener(this);

  @SuppressWarnings("deprecation")
  @Override
  public final void onIconUrlLoaded(String url) {
    // A null or empty URL is ignored. Otherwise the drawable is cleared and the URL stored, the
    // reverse of request 100 below, so only one icon source is held at a time.
    if (!TextUtils.isEmpty(url)) {
      imageLoader.a(url, globalIcon, imageOptions);
      profile.setIconDrawable((Drawable) null);
      profile.setIconUrl(url);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cleared for every result, whatever the request code.
    MainActivity.waitingForActivityResult = false;
    switch (requestCode) {
      // Request 1234 is the overlay step. An OK result clears userCanceled before finishing, and
      // because results are delivered before onResume, no rollback happens.
      case 1234:
        if (resultCode == Activity.RESULT_OK){
          userCanceled = false;
          finish();
        }
        break;
      // Request 100 returns a picked image. If decoding throws FileNotFoundException, a toast is
      // shown and the profile's icon stays as it was.
      case 100:
        if (resultCode == Activity.RESULT_OK) {
          Uri selectedImage = data.getData();
          try {
            Bitmap selectedBitmap = Utils.decodeBitmap(this,
                selectedImage);
            Drawable d = new BitmapDrawable(
                getResources(), selectedBitmap);

            profile.setIconDrawable(d);
            profile.setIconUrl(null);

            globalIcon.setImageDrawable(d);
          } catch (FileNotFoundException e) {
            Logger.error(logTag, "File not found", e);
            Toast.makeText(this, getString(R.string.profiles_dialog_icon_image_not_found_err),
                Toast.LENGTH_LONG).show();
          }
        }
        break;
    }
  }

  /**
   * Works in two phases: validation, where any early return leaves the database untouched, then
   * saving by type, then launching the overlay step.
   */
  @SuppressWarnings("unchecked")
  public void onNextClicked(View v) {
    // Validate input and get the title
    switch (profile.getType()) {
      case 0:
        // Trimmed, so a title of only spaces counts as empty.
        final String globalTitleText = globalTitle.getText().toString().trim();
        if (TextUtils.isEmpty(globalTitleText)) {
          globalTitle.requestFocus();
          globalTitle.setError(getString(R.string.profiles_dialog_error_empty_name));
          return;
        }

        else {
          ProfilesDatabase.getInstance(this);
          // The name must be unique among stored profiles; unlike the empty case, focus is not
          // moved.
          if (ProfilesDatabase.profileNameExists(globalTitleText)) {
            globalTitle.setError(getString(R.string.profiles_dialog_error_name_exists));
            return;
          }
        }
        profile.setTitle(globalTitleText);
        break;
      case 1:
        // Returns with nothing saved when the spinner has no selection.
        final AppSpinnerItem selectedItem = (AppSpinnerItem) eventSpinner.getSelectedItem();
        if (selectedItem != null) {
          profile.setTitle(selectedItem.getTitle());
          profile.setIconUrl(selectedItem.getIconUrl());
          profile.setPackageName(selectedItem.getPackageName());
        }
        else {
          return;
        }
        break;
      case 2:
        final EventSpinnerItem selectedEvent = (EventSpinnerItem) eventSpinner.getSelectedItem();
        if (selectedEvent == null) {
          return;
        }
        profile.setEventId(selectedEvent.getId());
        profile.setTitle(selectedEvent.getTitle());
        break;
    }

    // Save the main profile
    switch (profile.getType()) {
      case 0:
        // Always-on is taken from the switch only for type 0; the attached global built below is
        // forced to false.
        profile.setAlwaysOn(alwaysOnSwitch.isChecked());
        copySourceSettings(profile);

        ProfilesDatabase.getInstance(this);
        // The returned id becomes both savedProfileId and the profile's id.
        savedProfileId = ProfilesDatabase.insertProfile(profile);
        profile.setId(savedProfileId);
        break;

      case 1:
      case 2:
        try {
          // Look up an existing app/event profile to attach the new global to
          Profile mainProfile;
          if (profile.getType() == 1) {
            // Key for an existing app profile, e.g. package "pkg" and activity "Act" give
            // "pkg<<<@>>>Act".
            String appKey = profile.getPackageName() + "<<<@>>>"
                + profile.getActivityName();
            ProfilesDatabase.getInstance(this);
            mainProfile = ProfilesDatabase.getAppProfile(appKey);
          } else if (profile.getType() == 2) {
            ProfilesDatabase.getInstance(this);
            mainProfile = ProfilesDatabase.getEventProfile(profile.getEventId());
          } else {
            mainProfile = null;
          }

          String title = "";

          if (mainProfile != null) {
            // Numbers the new global after the existing ones: a stored profile with 2 attached
            // globals gives " 3", so a title "Maps" becomes "Maps Global 3". With no stored
            // profile it is just "Maps Global".
            title = " " + (mainProfile.getAttachedProfiles().size() + 1);
          }

          final Profile globalProfile =
              (Profile) profile
                  .clone();
          // Type 3 marks the global that is attached to an app or event profile.
          globalProfile.setType(3);
          globalProfile.setAlwaysOn(false);
          globalProfile.setTitle(globalProfile.getTitle() + " Global" + title);
          if (profile.getType() == 2) {
            globalProfile.setEventId(profile.getEventId());
          }

          copySourceSettings(globalProfile);

          ProfilesDatabase.getInstance(this);
          savedProfileId = ProfilesDatabase.insertProfile(globalProfile);

          // An insert result of -1 is treated as a failure and retried once with a random UUID
          // appended to the title, e.g. "Maps Global 3 <uuid>".
          if (savedProfileId == -1) {
            globalProfile.setTitle(
                globalProfile.getTitle()
                    + " "
                    + UUID
                    .randomUUID());
            ProfilesDatabase.getInstance(this);
            savedProfileId = ProfilesDatabase.insertProfile(globalProfile);
          }

          if (savedProfileId != -1) {
            // Recorded so onResume can delete this global if the overlay step is abandoned.
            newGlobalProfileId = savedProfileId;

            final AttachedProfile attachedGlobal =
                new AttachedProfile(savedProfileId, 0, true,
                    globalProfile.getTitle());

            // With no stored app/event profile, a new main profile is inserted whose attached map
            // holds only the new global; savedProfileId keeps the global's id.
            if (mainProfile == null) {
              final HashMap<Integer, AttachedProfile> attachedProfiles = new HashMap<Integer, AttachedProfile>();
              attachedProfiles.put(savedProfileId, attachedGlobal);
              profile.setAttachedProfiles(attachedProfiles);

              ProfilesDatabase.getInstance(this);
              int mainProfileId = ProfilesDatabase.insertProfile(profile);
              profile.setId(mainProfileId);
            } else {
              Logger.debug(logTag, "App/Event profile exists, adding new global");
              // The stored profile replaces the one being built, so the new global joins its
              // existing map and a later rollback in onResume edits that stored profile.
              profile = mainProfile;
              profile.getAttachedProfiles().put(savedProfileId, attachedGlobal);

              ProfilesDatabase.getInstance(this);
              ProfilesDatabase.updateProfile(profile);
            }
          } else {
            // Both inserts failed: the failure is logged and reported to analytics, and the user
            // stays on this step.
            Logger.debug(logTag, "can't create global for app/event");
            AnalyticsTracker.getInstance()
                .sendEvent("Alert", "Wizard", "Failed to create app/event profile");
            return;
          }
        } catch (CloneNotSupportedException e) {
          Logger.error(logTag, "can't create global for app/event", e);
        }
        break;
    }

    // open overlay selection
    final Intent overlaysIntent = new Intent(this, ProfileOverlaysActivity.class);
    overlaysIntent.putExtra(ProfileOverlaysActivity.EXTRA_PROFILE_ID, savedProfileId);
    overlaysIntent.putExtra(ProfileOverlaysActivity.EXTRA_EDIT_MODE, false);
    overlaysIntent.putExtra(ProfileOverlaysActivity.EXTRA_FROM_WIZARD, true);
    // For types 1 and 2 this is the main profile's type, not the attached global's type 3.
    overlaysIntent.putExtra(ProfileOverlaysActivity.EXTRA_PROFILE_TYPE, profile.getType());

    // Request code 1234 is matched in onActivityResult.
    startActivityForResult(overlaysIntent, 1234);

    // Set after launching, so returning any way other than an OK result makes onResume roll back.
    userCanceled = true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Exactly one of the global and event wrappers is visible after each call.
   */
  static void showGlobalWrapper(ProfileWhenActivity activity, boolean showGlobal) {
    if (showGlobal) {
      activity.globalWrapper.setVisibility(View.VISIBLE);
      activity.eventWrapper.setVisibility(View.GONE);
    } else {
      activity.globalWrapper.setVisibility(View.GONE);
      activity.eventWrapper.setVisibility(View.VISIBLE);
    }
  }
}
