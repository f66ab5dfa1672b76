/*
 * Runs the sidebar editing screen: a tabbed pager of items to pick, a preview sidebar view and an
 * on/off switch. Picks arrive through the SidebarEditListener callbacks. Each pick is saved to the
 * profile or sidebar repository, then the preview is refreshed and a reload broadcast tells
 * SidebarService to pick up the change. Every resume stops the floating sidebar service, and
 * onPause starts it again only when the screen was opened from edit and settings were not opened.
 * Free users see a banner ad, and pro-only actions show upgrade dialogs instead.
 */
package com.ixvinix.overlay.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.ixvinix.overlay.OverlaysApp
import com.ixvinix.overlay.R
import com.ixvinix.overlay.databinding.ActivityEditSidebarBinding
import com.ixvinix.overlay.fragment.dialog.UpgradeDialogFactory
import com.ixvinix.overlay.helpers.AdPlacement
import com.ixvinix.overlay.helpers.OverlayPermissionsHandler
import com.ixvinix.overlay.helpers.SidebarEditListener
import com.ixvinix.overlay.helpers.SidebarRepository
import com.ixvinix.overlay.helpers.ads.AdManager
import com.ixvinix.overlay.helpers.data.ProfileRepository
import com.ixvinix.overlay.helpers.utils.CommonUtils
import com.ixvinix.overlay.helpers.utils.OverlayServiceController
import com.ixvinix.overlay.helpers.utils.ThemeUtils
import com.ixvinix.overlay.logging.Analytics
import com.ixvinix.overlay.logging.Logger
import com.ixvinix.overlay.model.dto.ProfileItem
import com.ixvinix.overlay.model.dto.ShortcutDto
import com.ixvinix.overlay.prefs.AppPreferences
import com.ixvinix.overlay.service.SidebarService
import com.google.android.material.tabs.TabLayout

class SidebarEditActivity : BaseActivity(), SidebarEditListener {

    private lateinit var binding: ActivityEditSidebarBinding

    /**
     * Read from the launch intent; together with settingsOpened it decides whether onPause starts
     * the floating sidebar again.
     */
    private var startedFromEdit: Boolean = false
    /**
     * Created only when a profile of type 4 passes the pro check. While it is null, both result
     * callbacks fall back to default handling.
     */
    private var overlayPermissionsHandler: OverlayPermissionsHandler? = null
    /**
     * Set just before preferences are opened so the next onPause does not restart the sidebar;
     * onResume clears it.
     */
    private var settingsOpened: Boolean = false
    private lateinit var pagerAdapter: SidebarPagerAdapter

    /**
     * A view can have only one parent, so the shared banner is detached from any earlier container
     * before it is added here. Any failure is logged as a warning, not thrown.
     */
    private fun attachBannerView() {
        binding.sidebarAdView.visibility = View.VISIBLE
        try {
            if (AdManager.getBannerView().parent != null) {
                (AdManager.getBannerView().parent as ViewGroup).removeView(AdManager.getBannerView()) // Remove from existing parent view
            }
            binding.sidebarAdView.addView(AdManager.getBannerView()) // Add the banner view
        } catch (e: Exception) {
            Logger.warn(androidx.core.app.i_2.L0(this), "Banner already attached to adView", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(ThemeUtils.getThemeResId())

        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_sidebar)
        setContentView(binding.root)

        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // A missing extra counts as false, so the sidebar is not restarted on pause.
                startedFromEdit = extras.getBoolean("isSidebarStartFromEdit", false)
            }
        }

        try {
            // Only non-pro users get ads. A banner that is already loaded is attached now;
            // otherwise loading is requested with a listener bound to this activity. Exceptions
            // are only logged, so ad problems never stop the screen from opening.
            if (!CommonUtils.isProUser(applicationContext)) {
                Logger.debug(androidx.core.app.i_2.L0(this), "Should show ads. Free user")
                if (AdManager.isBannerLoaded()) {
                    attachBannerView()
                } else {
                    AdManager.loadBanner(AdPlacement.BANNER_SIDEBAR, AdLoadListener(this))
                }
            }
        } catch (e: Exception) {
            Logger.error(androidx.core.app.i_2.L0(this), "Error handling ads", e, true)
        }

        supportActionBar?.setTitle(getString(R.string.prefs_sidebar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        pagerAdapter = SidebarPagerAdapter(this, supportFragmentManager)

        binding.editSidebarViewpager.setAdapter(pagerAdapter)
        // These two listeners link the pager and the tabs both ways: swiping selects the matching
        // tab, and tapping a tab moves the pager.
        binding.editSidebarViewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.editSidebarTabs))
        binding.editSidebarTabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.editSidebarViewpager))

        updateSidebarWidthForState()

        binding.sidebarView.setEditState()
        binding.sidebarSwitch.setOnCheckedChangeListener(SidebarSwitchListener(this))

        // Set after the listener is attached, so a stored state that differs from the switch's
        // current state also passes through SidebarSwitchListener.
        binding.sidebarSwitch.isChecked = AppPreferences.isSidebarEnabled()

        SidebarRepository.obtain(this).reload()

        Analytics.getInstance().trackEvent("application usage", "sidebar edit", -1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Results go to the overlay permission handler first; the default handling runs only when
        // there is no handler or it declines the request code.
        if (overlayPermissionsHandler == null || !overlayPermissionsHandler!!.handlePermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.sidebar_menu, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        when (id) {
            R.id.menu_sidebar_settings -> {
                settingsOpened = true
                // The flag must be set before startActivity, because this activity's onPause runs
                // as preferences open. Extra value 2 is passed as the fragment id.
                startActivity(Intent(this, PreferencesActivity::class.java).putExtra("preferencesActivityFragmentId", 2))
            }
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        try {
            AdManager.getBannerView().resume()
        } catch (e: Exception) {
            // ignored
        }

        // The floating sidebar is not shown while it is being edited
        stopService(Intent(applicationContext, SidebarService::class.java))

        // Coming back from preferences clears the flag, so a later pause restarts the sidebar
        // again if the screen was opened from edit.
        settingsOpened = false

        val handler = Handler()
        // Posted to this thread's looper, so the refresh runs after onResume returns.
        handler.post(SidebarRefreshTask(6, this))
    }

    override fun onPause() {
        super.onPause()

        try {
            AdManager.getBannerView().pause()
        } catch (e: Exception) {
            // ignored
        }

        // Starts the sidebar again only when leaving for somewhere other than preferences, and
        // only if the screen was opened from edit.
        if (!settingsOpened && startedFromEdit) {
            OverlayServiceController.startSidebar()
        }
    }

    private fun updateSidebarWidthForState() {
        if (AppPreferences.isSidebarTwoColumns()) {
            // Two columns double the icon size and add 40 dp; one column uses a single icon size
            // plus 20 dp. For example, if iconSizeToPx gives 96 px for the doubled size and 40 dp
            // is 120 px, the width is 216 px.
            binding.sidebarView.layoutParams.width = CommonUtils.iconSizeToPx(this, AppPreferences.getSidebarIconSize() * 2) + CommonUtils.dpToPx(this, 40)
        } else {
            binding.sidebarView.layoutParams.width = CommonUtils.iconSizeToPx(this, AppPreferences.getSidebarIconSize()) + CommonUtils.dpToPx(this, 20)
        }

        // The preview is told to resize after its layout width changes.
        binding.sidebarView.updateSize()
    }

    private fun applyProfile(profile: ProfileItem) {
        profile.setInSidebar(true)
        // The position equals the current count, so the profile is appended at the end: with 3
        // sidebar profiles it gets position 3.
        profile.setSidebarPosition(ProfileRepository.getSidebarProfiles().size)
        ProfileRepository.save(profile)

        binding.sidebarView.refreshItems()

        // The preview is refreshed locally, and this broadcast makes a running SidebarService
        // reload its data.
        sendBroadcast(Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_RELOAD_SIDEBAR_DATA"))
    }

    override fun onProfileSelected(profile: ProfileItem) {
        // Only profiles of type 4 go through pro gating and permission checks; every other type is
        // applied at once.
        if (profile.getType() == 4) {
            var shouldUpgrade = false
            val overlayType = profile.getOverlayType()

            if (!CommonUtils.isProUser(OverlaysApp.getContext())) {
                // For free users, overlay types 18, 30 and 32 lead to the upgrade dialog instead
                // of being applied.
                if (overlayType == 18 || overlayType == 30 || overlayType == 32) {
                    shouldUpgrade = true
                }
            }

            if (shouldUpgrade && !CommonUtils.isProUser(this)) {
                UpgradeDialogFactory.newInstance("pro-overlays").show(supportFragmentManager, "upgradeDialog")
            } else {
                // A new handler is made for each selection and stored in the field, so permission
                // and activity results reach it later.
                overlayPermissionsHandler = OverlayPermissionsHandler(this)

                // If checkPermissions returns true, the profile is applied in a posted
                // ProfileRunnable; otherwise this method does nothing more.
                if (overlayPermissionsHandler!!.checkPermissions(profile, ProfileApplyCallback(this))) {
                    val handler = Handler()
                    handler.post(ProfileRunnable(1, this, profile))
                }
            }
        } else {
            applyProfile(profile)
        }
    }

    override fun onShortcutSelected(shortcut: ShortcutDto) {
        if (CommonUtils.isProUser(this)) {
            // Request code 146 is matched again in onActivityResult, where the picked shortcut is
            // stored; nothing is launched when the shortcut has no launcher.
            shortcut.getLauncher()?.launch(this, 146)
        } else {
            UpgradeDialogFactory.newInstance("sidebar").show(supportFragmentManager, "upgradeDialog")
        }
    }

    override fun onApplicationSelected(application: ShortcutDto) {
        if (CommonUtils.isProUser(this)) {
            // The app is stored, the preview is redrawn and the service is told to reload, in the
            // same order as in applyProfile.
            SidebarRepository.getInstance(this).addApplication(application)
            binding.sidebarView.refreshItems()

            sendBroadcast(Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_RELOAD_SIDEBAR_DATA"))
        } else {
            UpgradeDialogFactory.newInstance("sidebar").show(supportFragmentManager, "upgradeDialog")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Codes the permission handler consumes stop here, so they never reach the shortcut
        // branch.
        if (overlayPermissionsHandler != null && overlayPermissionsHandler!!.handleActivityResult(requestCode)) {
            return
        }

        if (resultCode == Activity.RESULT_OK) {
            // Only a successful result for request 146 with data is handled; cancelled or empty
            // results change nothing.
            if (requestCode == 146 && data != null) {
                val label = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)

                // The label and icon are both taken from the returned intent, and that intent is
                // then stored together with them.
                val selectedShortcut = CommonUtils.getShortcutIcon(this, data)

                SidebarRepository.getInstance(this).addShortcut(data, label, selectedShortcut)

                binding.sidebarView.refreshItems()

                sendBroadcast(Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_RELOAD_SIDEBAR_DATA"))
            }
        }
    }
}
