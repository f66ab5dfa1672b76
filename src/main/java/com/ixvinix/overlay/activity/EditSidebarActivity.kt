/*
 * Runs the sidebar editor: a live sidebar preview sits beside a tabbed pager of candidate
 * applications, shortcuts and profiles. On creation it puts the preview into edit state, has
 * SidebarManager prepare for editing and broadcasts a toggle to the sidebar service. Each tab is
 * an EditSidebarTabFragment whose state picks an adapter, and each adapter gets this activity as
 * its EditSidebarCallbacks, so picks come back to addProfile, addApplication or addShortcut. After
 * a stored change the preview reloads and a reload-data broadcast goes out so the service
 * refreshes too.
 */
package com.ixvinix.overlay.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.support.design.widget.TabLayout
import androidx.fragment.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.ixvinix.overlay.R
import com.ixvinix.overlay.analytics.AnalyticsTracker
import com.ixvinix.overlay.config.SidebarDimens
import com.ixvinix.overlay.databinding.ActivityEditSidebarBinding as EditSidebarBinding
import com.ixvinix.overlay.databinding.RecyclerViewBinding
import com.ixvinix.overlay.fragment.dialog.UpgradeDialogFragment
import com.ixvinix.overlay.model.EditSidebarCallbacks
import com.ixvinix.overlay.model.SidebarManager
import com.ixvinix.overlay.model.adapter.ApplicationsAdapter
import com.ixvinix.overlay.model.adapter.ProfilesAdapter
import com.ixvinix.overlay.model.adapter.ShortcutsAdapter
import com.ixvinix.overlay.model.database.ProfileManager
import com.ixvinix.overlay.model.dto.Profile
import com.ixvinix.overlay.model.dto.SidebarItem
import com.ixvinix.overlay.model.utils.AppSettings

class EditSidebarActivity : BaseActivity(), EditSidebarCallbacks {
    companion object

    private lateinit var binding: EditSidebarBinding
    private lateinit var pagerAdapter: SidebarPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(AppSettings.getThemeResId())
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_sidebar)
        setContentView(binding.root)

        // Action Bar
        supportActionBar?.title = getString(R.string.prefs_sidebar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // View Pager
        pagerAdapter = SidebarPagerAdapter(this, supportFragmentManager)
        binding.editSidebarViewpager.adapter = pagerAdapter
        // The two listeners sync the pager and the tabs in both directions: a swipe moves the tab
        // indicator, and a tab tap moves the pager.
        binding.editSidebarViewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.editSidebarViewpager))

        // Sidebar
        binding.sidebarView.layoutParams.width = SidebarDimens.getSidebarWidth() + AppSettings.dpToPx(this, 20)
        binding.sidebarView.setEditState()
        SidebarManager.getInstance(this).prepareForEdit()
        // The action string is matched literally by whatever receiver listens for it, so it must
        // stay identical on both sides.
        sendBroadcast(Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_TOGGLE_SIDEBAR"))

        // Analytics
        AnalyticsTracker.getInstance().trackEvent("application usage", "sidebar edit")
    }

    // EditSidebarCallbacks Overrides
    override fun addProfile(profile: Profile) {
        profile.setShowInSidebar(true)
        // The new profile is appended after the existing sidebar profiles: with three already
        // shown, it gets position 3.
        profile.setSidebarPosition(ProfileManager.getSidebarProfiles().size)
        // The updated profile is saved first, so the preview reload and the service broadcast both
        // read the new data.
        ProfileManager.updateProfile(profile)
        binding.sidebarView.reloadItems()
        sendBroadcast(Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_RELOAD_SIDEBAR_DATA"))
    }

    override fun addApplication(application: SidebarItem) {
        // Without premium, nothing is stored and the upgrade dialog is shown instead.
        if (AppSettings.isPremium(this)) {
            SidebarManager.getItemStore(this).addApplication(application)
            binding.sidebarView.reloadItems()
            sendBroadcast(Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_RELOAD_SIDEBAR_DATA"))
        } else {
            UpgradeDialogFragment.newInstance().show(fragmentManager, "upgradeDialog")
        }
    }

    override fun addShortcut(shortcut: SidebarItem) {
        if (AppSettings.isPremium(this)) {
            // Premium users only start the item's shortcut launcher here; nothing is stored until
            // a result with request code 146 reaches onActivityResult.
            shortcut.getShortcutLauncher()!!.launch(this)
        } else {
            UpgradeDialogFragment.newInstance().show(fragmentManager, "upgradeDialog")
        }
    }

    // Activity Overrides
    override fun onActivityResult(requestCode: Int,
                                  resultCode: Int,
                                  intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled or failed results are dropped, so nothing is added unless the result is
        // RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                146 -> {
                    // The label is read from the standard shortcut-name extra, and the icon is
                    // pulled from the same result intent before both are stored with it.
                    val name = intent!!.getStringExtra("android.intent.extra.shortcut.NAME")
                    val icon = AppSettings.getShortcutIcon(this, intent)
                    SidebarManager.getItemStore(this).addShortcut(intent, name, icon)
                    binding.sidebarView.reloadItems()
                    sendBroadcast(Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_RELOAD_SIDEBAR_DATA"))
                }
                else -> {
                    // Ignore this case
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The action bar up arrow closes the editor, and the item is still passed to the
        // superclass.
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each pager page is one of these; its state picks which item list the page shows (1, 2 or 3,
     * as noted below).
     */
    class EditSidebarTabFragment : Fragment() {
        // Vars
        // 1 = applications, 2 = shortcuts, 3 = profiles
        private var state: Int? = 1
        private lateinit var refreshReceiver: RefreshReceiver
        private lateinit var binding: RecyclerViewBinding

        companion object {
            private val ARG_STATE = "com.ixvinix.overlay.activity.EditSidebarTabFragment.ARG_STATE"
            /**
             * Callers building the fragment's arguments use this key so the key stays in one
             * place.
             */
            fun getArgState(): String {
                return ARG_STATE
            }
        }

        class RefreshReceiver(private val fragment: EditSidebarTabFragment) : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Any matching broadcast rebuilds the list from scratch by creating a fresh
                // adapter.
                fragment.updateAdapter()
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A missing argument keeps the page on applications, because both the field default
            // and the getInt fallback are 1.
            if (arguments != null) state = arguments!!.getInt(ARG_STATE, 1)
            refreshReceiver = RefreshReceiver(this)
            val it = activity
            if (it != null) {
                // The receiver is registered on the host activity here and removed in onDestroy;
                // the two calls must stay paired on the same context.
                it.registerReceiver(refreshReceiver,
                        IntentFilter("com.ixvinix.overlay.activity.EditSidebarActivity.ACTION_REFRESH_ADAPTERS"))
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            val it = activity
            if (it != null) {
                it.unregisterReceiver(refreshReceiver)
            }
        }

        override fun onCreateView(inflater: LayoutInflater,
                                  container: ViewGroup?,
                                  savedInstanceState: Bundle?): View? {
            binding = DataBindingUtil.inflate(inflater,
                    R.layout.recycler_view,
                    container,
                    false)
            binding.recyclerView.setHasFixedSize(true)
            // The items are laid out in a four-column grid that scrolls vertically.
            binding.recyclerView.layoutManager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
            updateAdapter()

            return binding.root
        }

        /**
         * Each call replaces the list's adapter with a new one built for the current state. A
         * state outside 1 to 3 leaves the current adapter in place. The host must be an
         * EditSidebarActivity, because it is cast to one and passed to the adapter as its
         * callbacks.
         */
        fun updateAdapter() {
            when (state) {
                1 -> {
                    val applicationsAdapter = ApplicationsAdapter(activity as EditSidebarActivity)
                    binding.recyclerView.adapter = applicationsAdapter
                }
                2 -> {
                    val shortcutsAdapter = ShortcutsAdapter(activity as EditSidebarActivity)
                    binding.recyclerView.adapter = shortcutsAdapter
                }
                3 -> {
                    val profilesAdapter = ProfilesAdapter(activity as EditSidebarActivity)
                    binding.recyclerView.adapter = profilesAdapter
                }
            }
        }
    }
}
