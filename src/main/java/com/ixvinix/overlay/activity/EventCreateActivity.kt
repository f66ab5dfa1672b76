/*
 * Lets the user change what triggers a stored profile (an application or an event) and which
 * profiles are attached to it. onCreate loads the profile by the id in the intent extras, adds
 * AttachProfilesFragment with its attached ids, and fills the spinner with applications loaded by
 * AppsLoadTask in mode 1 or with EventSpinnerAdapter in mode 2. For event profiles, onItemPicked
 * writes the picked item into mProfile and updateDetails refreshes the details row. The save menu
 * item checks the attachments and details, copies the spinner choice into mProfile and passes it
 * to PackageUsageChecker.check. mProfile is the mutable state that all of these steps read and
 * change.
 */
package com.ixvinix.overlay.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.ixvinix.overlay.LogTags
import com.ixvinix.overlay.R
import com.ixvinix.overlay.events.ProfileTypeHelper
import com.ixvinix.overlay.logging.DebugLog
import com.ixvinix.overlay.fragment.AttachProfilesFragment
import com.ixvinix.overlay.fragment.sheet.SheetItemListener
import com.ixvinix.overlay.model.adapter.EventSpinnerAdapter
import com.ixvinix.overlay.model.store.ProfileStore
import com.ixvinix.overlay.model.db.PackageUsageChecker
import com.ixvinix.overlay.model.dto.Event
import com.ixvinix.overlay.model.dto.PInfo
import com.ixvinix.overlay.model.dto.Profile
import com.ixvinix.overlay.model.dto.SelectableItem
import com.ixvinix.overlay.model.helper.EventFormatter
import com.ixvinix.overlay.model.helper.ThemeManager

/**
 * Edits what triggers a profile (an application or an event) and which profiles are attached to it.
 */
class EventCreateActivity : BaseActivity(), SheetItemListener {

    /**
     * Loaded once in onCreate; onItemPicked and the save handler change this same object in place.
     */
    private lateinit var mProfile: Profile
    // 1: triggered by an application, 2: triggered by an event
    private var mode = 0
    /**
     * Which of these views are assigned depends on mode: the loading view only in mode 1, and the
     * details and change views only in mode 2 when the package name is an event. Code that reads
     * them must only run after that assignment.
     */
    private lateinit var mTitleView: TextView
    private lateinit var mSpinner: Spinner
    private lateinit var mEventDetailsView: TextView
    private lateinit var mEventChangeView: TextView
    private lateinit var mSpinnerLoadingView: ProgressBar
    private lateinit var mAdapter: BaseAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so that the inflated views use
        // it.
        this@EventCreateActivity.setTheme(ThemeManager.getTheme(this@EventCreateActivity))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_create)

        val extras = intent.extras
        val id = extras?.getString("profileObjectKey")
        if (id != null) {
            // The cast throws an exception if the store returns null or an object that is not a
            // Profile.
            mProfile = ProfileStore.load(id) as Profile
            mode = mProfile.type
        } else {
            // finish() does not stop onCreate, so without an id the method keeps running until the
            // isInitialized check below returns.
            finish()
        }

        if (!::mProfile.isInitialized) {
            finish()
            Toast.makeText(this@EventCreateActivity, "Error showing profile",
                    Toast.LENGTH_LONG).show()
            return
        }

        // When the activity is recreated, the fragment manager restores the fragment, so adding it
        // again would create a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.event_create_attach_profiles_container,
                    AttachProfilesFragment().apply {
                        arguments = Bundle().apply {
                            val temp = mProfile
                            // The attached profile ids go to the fragment as a Serializable under
                            // "attachedGlobalIds".
                            putSerializable("attachedGlobalIds", temp.attachedProfiles)
                        }
                    }).commit()
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.attach_profiles_edit_profile)

        mTitleView = findViewById(R.id.event_create_title)
        mSpinner = findViewById(R.id.event_create_events_spinner)
        // Any mode other than 1 or 2 leaves the spinner without an adapter.
        when (mode) {
            1 -> {
                mSpinnerLoadingView = findViewById(R.id.event_create_spinner_loading)
                mSpinner.visibility = View.GONE
                mSpinnerLoadingView.visibility = View.VISIBLE
                mTitleView.text = getString(R.string.attach_profiles_select_application)
                // The spinner stays hidden behind the progress bar while the task runs with this
                // activity.
                AppsLoadTask(this@EventCreateActivity).execute()
            }
            2 -> {
                mTitleView.text = getString(R.string.attach_profiles_select_event)
                mAdapter = EventSpinnerAdapter(this@EventCreateActivity)
                mSpinner.adapter = mAdapter
                // Selects the spinner entry that matches the stored package name.
                mSpinner.setSelection(ProfileTypeHelper.spinnerPosition(mProfile.packageName))
                // The details row and both listeners are set up only when the stored package name
                // is an event.
                if (ProfileTypeHelper.isEvent(mProfile.packageName)) {
                    mEventDetailsView = findViewById(R.id.event_extra_data)
                    mEventChangeView = findViewById(R.id.event_change_data)
                    findViewById<LinearLayout>(R.id.event_details_wrapper).visibility = View.VISIBLE
                    updateDetails()
                    mEventChangeView.setOnClickListener(EventChangeClickListener(this@EventCreateActivity))
                    mSpinner.onItemSelectedListener = SpinnerItemSelectedListener(this@EventCreateActivity)
                }
            }
            else -> {
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.event_create_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item == null) {
            return false
        }
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.menu_save_event -> {
                val attachedProfiles = mProfile.attachedProfiles
                // A null list and an empty list both show the same "nothing attached" message.
                if (attachedProfiles == null) {
                    Toast.makeText(this@EventCreateActivity,
                            getString(R.string.save_event_error_nothing_attached),
                            Toast.LENGTH_LONG).show()
                } else if (attachedProfiles.size <= 0) {
                    Toast.makeText(this@EventCreateActivity,
                            getString(R.string.save_event_error_nothing_attached),
                            Toast.LENGTH_LONG).show()
                } else {
                    // Event profiles also need non-empty details text. Otherwise saving stops here
                    // and the activity stays open.
                    if (ProfileTypeHelper.isEvent(mProfile.packageName)) {
                        val eventDetailsText = mEventDetailsView.text
                        if (eventDetailsText == null || eventDetailsText.isEmpty()) {
                            Toast.makeText(this@EventCreateActivity,
                                    getString(R.string.add_device_error),
                                    Toast.LENGTH_LONG).show()
                            return super.onOptionsItemSelected(item)
                        }
                    }
                    // Holds the name shown in the in-use message: the package name for an
                    // application or a non-event choice, the event key for an event, and null for
                    // any other mode.
                    val error: String?
                    if (mode == 2) {
                        // Assumes every spinner item in mode 2 is an Event.
                        val event = mSpinner.selectedItem as Event
                        mProfile.eventKey = event.key
                        // Only a non-event choice overwrites packageName. An event keeps the
                        // packageName that onItemPicked set.
                        if (!ProfileTypeHelper.isEvent(event.key)) {
                            mProfile.packageName = event.packageName
                            error = event.packageName
                        } else {
                            error = mProfile.eventKey
                        }
                    } else if (mode == 1) {
                        val info = mSpinner.selectedItem as PInfo
                        mProfile.packageName = info.packageName
                        mProfile.activityName = info.activityName
                        mProfile.label = info.label
                        error = info.packageName
                    } else {
                        error = null
                    }
                    // A result of -1 means the trigger is already in use. For example, if app "x"
                    // is in use, the message is formatted with "x" and the activity stays open.
                    // Any other value sends the refresh broadcast and closes the activity.
                    val id = PackageUsageChecker.check(mProfile)
                    if (id == -1) {
                        Toast.makeText(this@EventCreateActivity, String.format(
                                getString(R.string.profiles_dialog_error_package_in_use), error),
                                Toast.LENGTH_LONG).show()
                    } else {
                        // The broadcast action is given as a literal string, so receivers must
                        // match it exactly.
                        sendBroadcast(Intent("com.ixvinix.overylay.config.Consts.QUERY_PROFILES_INTENT"))
                        finish()
                    }
                }
            }
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * If EventFormatter.usesExtraData accepts the profile, the row shows main and secondary
     * formatted together and hides the change link. Otherwise it shows the raw main value and
     * shows the link. The link is looked up by id again and is the same view as mEventChangeView.
     */
    private fun updateDetails() {
        if (EventFormatter.usesExtraData(mProfile)) {
            var main = this@EventCreateActivity.mProfile.extraDataMain
            var secondary = this@EventCreateActivity.mProfile.extraDataSecondary
            this@EventCreateActivity.mEventDetailsView.text = EventFormatter.format(main, secondary)
            this@EventCreateActivity.findViewById<TextView>(R.id.event_change_data)
                    .visibility = View.GONE
        } else {
            this@EventCreateActivity.mEventDetailsView.text = this@EventCreateActivity
                    .mProfile.extraDataMain
            this@EventCreateActivity.findViewById<TextView>(R.id.event_change_data)
                    .visibility = View.VISIBLE
        }
    }

    /**
     * Uses the picked item's main value as both extraDataMain and packageName and its secondary
     * value as eventKey, relabels the link, then redraws the row. This relies on mEventChangeView
     * and mEventDetailsView having been assigned in onCreate.
     */
    override fun onItemPicked(item: SelectableItem) {
        DebugLog.log(LogTags.tag(this@EventCreateActivity), "Selected item: ${item.main} secondary: ${item.secondary}")
        mEventChangeView.text = getString(R.string.change)
        mProfile.extraDataMain = item.main
        mProfile.eventKey = item.secondary
        mProfile.packageName = item.main
        updateDetails()
    }

}
