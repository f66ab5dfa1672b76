/*
 * Hosts three tabs (overlays, triggers and sidebar) in one activity. Each tab has its own frame
 * container, and each fragment is added on first use and found again by tag. onCreate counts
 * launches, stores the status bar height, asks for notification permission on Android 13 and
 * later, and registers a receiver for app-wide actions. It then posts MainActivityTask steps and
 * may show a what's-new or rate dialog. A permission card shows at most one missing requirement
 * and is re-checked whenever a started activity returns. The backPressed flag and the companion
 * flags are shared with onResume and onUserLeaveHint, so leaving through Back and leaving through
 * Home are handled differently.
 */
package com.ixvinix.overlay.activity

import android.Manifest
import com.ixvinix.overlay.view.sidebar.SideBar
import android.annotation.SuppressLint
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.b1_2
import com.ixvinix.overlay.R
import com.ixvinix.overlay.model.provider.preferences.MultiProvider
import com.ixvinix.overlay.service.MonitorService
import com.ixvinix.overlay.service.SidebarService
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.b4_2
import app.model.item.AdManager
import app.model.item.ShortcutCache
import app.analytics.AnalyticsLogger
import app.analytics.AppLogger
import callbacks.DismissListener
import database.DatabaseHelper
import repository.OverlayRepository
import databinding.ActivityMainBinding
import app.dialogs.ManualRateDialog
import app.dialogs.UpgradeToProDialog
import app.dialogs.WhatsNewDialog
import app.click.AppsTabFragment
import app.click.OverlayTaskRunnable as BackgroundTask
import app.click.EditSidebarFragment
import fragments.NavigationItemListener
import app.click.ProfilesFragment
import handlers.ErrorHandler
import app.listeners.MainActivityListener
import app.notifications.OverlayManager
import app.model.AppItem
import androidx.core.app.ActivityCompat as Permission
import app.overlay.core.OverlayPreferences
import runnables.DelayedRunnable
import registry.OverlayStateRegistry
import app.widgets.WidgetPicker as WidgetDialogTag
import app.overlay.tasks2.MainActivityTask
import app.overlay.tasks2.MainClickHandler
import app.overlay.tasks2.queryAppsCoroutine
import app.ui.SnackbarHelper as SnackbarUtils
import app.overlay.tasks.OverlayUtils
import utils.ThemeHelper
import app.fragments.ViewHolderCallback
import app.fragments.WidgetPickerDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Acts as the MainActivityListener and ViewHolderCallback for its fragments and dialogs. The three
 * fragment getters return null until switchTab has added the matching fragment, so every caller
 * null-checks them.
 */
class MainActivity : BaseActivity(), MainActivityListener, ViewHolderCallback {

    /**
     * Assigned in onCreate before anything else touches views, so it must not be read earlier, for
     * example from a field initializer.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy, so each
     * activity instance holds exactly one registration.
     */
    private val receiver = MainActivityReceiver(this)
    /**
     * Starts empty; onCreate adds every action the receiver's when-branches match before
     * registering.
     */
    private val intentFilter = IntentFilter()

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    /**
     * Set true only on a real exit in onBackPressed and cleared in onResume; while true,
     * onUserLeaveHint does not post its delayed task.
     */
    var backPressed = false
    /**
     * Holds the tab key last shown, or null before the first switch and after a Back exit.
     * switchTab uses it to load ads only on a change between two known tabs, and onResume passes
     * it to refreshAds.
     */
    var currentTab: String? = null

    /**
     * Looked up by the same tag that switchTab uses when adding the fragment; a mismatch between
     * the two tags would make switchTab add a second copy.
     */
    val overlaysFragment: AppsTabFragment?
        get() = supportFragmentManager.findFragmentByTag(
            e_2.F(AppsTabFragment::class.java)
        ) as? AppsTabFragment

    /**
     * Uses a nullable hard cast, so it yields null when no fragment has the tag. It would throw
     * only if another fragment type were stored under this tag.
     */
    val triggersFragment: ProfilesFragment?
        get() {
            return supportFragmentManager.findFragmentByTag(e_2.simpleName(ProfilesFragment::class)) as ProfilesFragment?
        }

    /**
     * Safe-cast lookup of the sidebar editor; onOverlayChanged and the receiver act on the sidebar
     * only when this is non-null.
     */
    val sidebarFragment: EditSidebarFragment?
        get() = supportFragmentManager.findFragmentByTag(
            e_2.simpleName(EditSidebarFragment::class)) as? EditSidebarFragment

    @SuppressLint("ApplySharedPref")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and inflation, or the layout would inflate
        // with the manifest theme.
        setTheme(ThemeHelper.getTheme())
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        updateAds()

        // The first-launch work runs only for a fresh start; after rotation or process restore
        // savedInstanceState is non-null, so launch counts and permission requests are not
        // repeated.
        if (savedInstanceState == null) {
            b4_2.b()
            val openAppCount = OverlayPreferences.getOpenAppCount()
            // The count is incremented before being read back, so the first launch sees 1 (0 + 1)
            // and takes the overlays-default branch. The second launch sees 2, calls
            // setFirstApplicationRun, and is the only launch on which checkPermissions can show
            // the don't-kill card.
            OverlayPreferences.setOpenAppCount(openAppCount + 1)
            if (OverlayPreferences.getOpenAppCount() <= 1) {
                OverlayPreferences.setDefaultTab(getString(R.string.tab_key_overlays))
            } else {
                OverlayPreferences.setFirstApplicationRun()
            }
            // Fallback for the case where no default tab is stored after the branch above,
            // typically a launch after the first where the preference was never set; the triggers
            // tab is then the default.
            if (OverlayPreferences.getDefaultTab() == null) {
                OverlayPreferences.setDefaultTab(getString(R.string.tab_key_triggers))
            }
            if (OverlayUtils.reportProUsage(this)) {
                // Count app opens of pro users
                val openCount = MultiProvider.getIntValueByKey("prefs_open_app_upgrade_count", 0)
                MultiProvider.setIntValueByKey("prefs_open_app_upgrade_count", openCount + 1)
            }
            val statusBarHeight: Int
            // getIdentifier returns 0 when the platform dimen is not found. Only then does the
            // code fall back to the top edge of the window's visible display frame.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            statusBarHeight = if (resourceId > 0) resources
                .getDimensionPixelSize(resourceId)
            else {
                val rectangle = Rect()
                val window = window
                window.decorView.getWindowVisibleDisplayFrame(rectangle)
                rectangle.top
            }
            // Stored through MultiProvider under a fixed key, so other components reading that key
            // get the value measured here.
            MultiProvider.setIntValueByKey("prefs_status_bar_height", statusBarHeight)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Permission.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    434
                )
            }
            // View.post queues the task until the navigation view is attached, so it runs after
            // onCreate returns rather than inside it.
            binding.navigation.post(MainActivityTask(this, 3))
        }
        intentFilter.addAction("com.ixvinix.overlay.activity.MainActivity.ACTION_HOME_BANNER_LOADED")
        intentFilter.addAction("com.ixvinix.overylay.config.Consts.PROFILE_SAVED_INTENT")
        intentFilter.addAction("com.ixvinix.overylay.config.Consts.IMPORT_COMPLETE_INTENT")
        intentFilter.addAction("com.ixvinix.overylay.config.Consts.RESTART_APPLICATION_INTENT")
        intentFilter.addAction("com.ixvinix.overylay.config.Consts.QUERY_PROFILES_INTENT")
        intentFilter.addAction("com.ixvinix.overylay.config.Consts.QUERY_APPS_INTENT")
        intentFilter.addAction("com.ixvinix.overylay.config.Consts.NO_TRIGGER_EDIT_INTENT")
        intentFilter.addAction("com.ixvinix.overylay.config.Consts.PRO_IAP_PURCHASED")
        intentFilter.addAction("com.ixvinix.overylay.config.Consts.NOTIFY_APPS_DATA_INTENT")
        intentFilter.addAction("com.ixvinix.overlay.activity.MainActivity.ACTION_FIRST_LONG_PRESS")
        // Every action added above must also appear in MainActivityReceiver's when, or its
        // broadcast is received and silently ignored.
        e_2.registerReceiverCompat(
            this,
            receiver,
            intentFilter,
            false
        )
        checkPermissions()
        // suppressLeaveHint is a shared static, so a value left true by an earlier screen would
        // otherwise keep onUserLeaveHint inert in this new instance.
        suppressLeaveHint = false
        // Written only once. The first-open timestamp keeps the milliseconds value from the first
        // launch whose stored value was null or empty.
        val firstOpenTime = OverlayPreferences.getFirstOpenTime()
        if (firstOpenTime.isNullOrEmpty()) {
            OverlayPreferences.setFirstOpenTime(System.currentTimeMillis().toString())
        }
        val navigationItemReselectedListener = NavigationItemListener(this, 26)
        binding.navigation.setOnItemSelectedListener(navigationItemReselectedListener)

        val logger = AppLogger.getInstance()
        // A launch carrying the show-sidebar extra stops SidebarService first and posts task 4
        // instead of task 0. onNewIntent repeats this for an instance that is already running.
        if(intent != null && intent.hasExtra("Consts.EXTRA_SHOW_SIDEBAR")) {
            logger.info(e_2.F(this), "onCreate: Showing sidebar tab")
            stopService(Intent(this, SidebarService::class.java))
            binding.navigation.post(MainActivityTask(this, 4))
        } else {
            binding.navigation.post(MainActivityTask(this, 0))
        }

        val storedVersion: Int
        val versionCode = OverlayUtils.getVersionCode(this)
        // Passes -1 as the default, so when no version has been stored the update branch is
        // skipped. Example: stored 40 with current 41 runs the update path; stored 41 with current
        // 41 falls to the rate-dialog check.
        storedVersion = MultiProvider.getIntValueByKey("prefs_version", -1)
        logger.info(e_2.F(this), "performVersionUpdate: current version is $storedVersion")
        if (storedVersion != -1 && storedVersion < versionCode) {
            logger.info(e_2.F(this), "performVersionUpdate: required.")

            try {
                // launch returns at once and the app query runs later on the main dispatcher, so
                // onCreate continues and the dialog is queued before the query finishes.
                GlobalScope.launch(Dispatchers.Main) {
                    this@MainActivity.queryAppsCoroutine()
                }
            } catch (ex: Exception) {
                logger.error(e_2.F(this), "Error creating start profiles", ex)
            }

            val whatsnew = WhatsNewDialog()
            whatsnew.arguments = Bundle()
            whatsnew.host = ErrorHandler(this, 26)
            Handler(Looper.getMainLooper()).post(DelayedRunnable(15, whatsnew, this))
        } else if (OverlayPreferences.getTimesTriggeredProfile() == 1
                && !OverlayPreferences.hasSeenRateDialog()) {
            showRateDialog()
        }
        // Overwritten only after the comparison above, so the next launch compares against this
        // version; writing it first would hide every update.
        MultiProvider.setIntValueByKey("prefs_version", versionCode)

        // A notification or shortcut can ask to open a profile. Both ids are forwarded, and -1
        // stands for a missing extra, so no activity starts when the profile id is absent.
        if (intent.hasExtra("Consts.EXTRA_OPEN_PROFILE")) {
            if (intent.getIntExtra("Consts.EXTRA_OPEN_PROFILE", -1) != -1) {
                val intentOverlays = Intent(this, ProfileOverlaysActivity::class.java)
                intentOverlays.putExtra(
                    ProfileOverlaysActivity.EXTRA_PROFILE_ID,
                    intent.getIntExtra("Consts.EXTRA_OPEN_PROFILE", -1)
                )
                intentOverlays.putExtra(
                    ProfileOverlaysActivity.EXTRA_PRESSED_OVERLAY,
                    getIntent().getIntExtra("Consts.EXTRA_PRESSED_OVERLAY", -1)
                )
                startActivity(intentOverlays)
            }
        }
    }

    /**
     * Runs at creation and again when the receiver gets the home-banner-loaded action. Pro users
     * return without any change, so the layout's own visibility for the ad views stays in place.
     */
    fun updateAds() {
        val logger = AppLogger.getInstance()
        try {
            if (!OverlayUtils.reportProUsage(applicationContext)) {
                logger.info(e_2.F(this), "Should show ads. Free user")
                // When a banner has been requested, the banner view replaces the labels view;
                // otherwise the ad container is hidden and the labels view is shown until it has
                // been clicked once.
                if (AdManager.HOME_BANNER_REQUESTED) {
                    binding.adView.visibility = View.VISIBLE
                    binding.glabels.visibility = View.GONE
                    try {
                        val homeBanner = AdManager.HOME_BANNER
                        // A View can have only one parent. The shared banner may still sit in a
                        // previous activity's container, so it is detached before addView, which
                        // would otherwise throw.
                        if (homeBanner.parent != null) {
                            (homeBanner.parent as ViewGroup).removeView(homeBanner)
                        }
                        binding.adView.addView(homeBanner)
                    } catch (ex: Exception) {
                        logger.error(e_2.F(this), "Banner already attached to adView", ex)
                    }
                } else {
                    binding.adView.visibility = View.GONE
                    val gLabelsGone = OverlayPreferences.isGLabelsClicked()
                    if (!gLabelsGone) {
                        binding.glabels.visibility = View.VISIBLE
                        binding.glabels.setOnClickListener(MainClickHandler(this, 1))
                    }
                }
            }
        } catch (ex: Exception) {
            // Any failure here is recorded and swallowed, so ad problems never abort onCreate or
            // the receiver.
            logger.recordException(e_2.F(this), "Error handling ads", ex, userSeen = true)
        }
    }

    /**
     * Event types 25 to 27 need the accessibility service. Without it, this method shows the
     * accessibility dialog and returns before saving, so the item is dropped.
     */
    override fun onOverlayChanged(item: AppItem) {
        when(item.eventType) {
            25, 26, 27 -> {
                if (!OverlayUtils.isAccessibilityServiceEnabled(this)) {
                    launchActivity(MainActivity::class.java)
                    OverlayUtils.showAccessibilityDialog(this, true)
                    return
                }
            }
            else -> { }
        }
        // The overlay is saved and the sidebar refreshed only while the sidebar editor fragment
        // exists; otherwise nothing is stored.
        val editSidebarFragment = sidebarFragment
        if (editSidebarFragment != null) {
            item.inSidebar = true
            // Appends at the end: with 4 stored overlays the new item gets position 4, because
            // positions count from 0.
            item.position = OverlayRepository.getOverlays().size
            OverlayRepository.saveOverlay(item)
            val sidebar = editSidebarFragment.binding.sideBar as SideBar
            sidebar.setupBackground()
            sidebar.refreshList()
            // Sends the reload-sidebar action so the running sidebar picks up the new item, after
            // the in-app preview has been rebuilt.
            e_2.w(
                editSidebarFragment.requireContext(),
                Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_RELOAD_SIDEBAR_DATA")
            )
            editSidebarFragment.maybeShowInterstitialAd()
        }
    }

    @SuppressLint("ApplySharedPref", "BatteryLife")
    fun checkPermissions() {
        when {
            !OverlayUtils.hasOverlayPermission(this) -> {
                showPermissionCard(
                    getString(R.string.permission_draw_title),
                    getString(R.string.permission_draw_message),
                    getString(R.string.actions_enable))
                binding.permissionWrapper.permissionButton
                    .setOnClickListener(MainClickHandler(this, 2))
            }
            !(getSystemService(Context.POWER_SERVICE) as PowerManager)
                    .isIgnoringBatteryOptimizations(packageName) -> {
                showPermissionCard(
                    getString(R.string.permission_battery_title),
                    getString(R.string.permission_battery_message),
                    getString(R.string.actions_disable))
                // This branch hides the dismiss control so the battery card can't be closed; only
                // the don't-kill card re-enables it.
                binding.permissionWrapper.permissionHide.visibility = View.GONE
                binding.permissionWrapper.permissionButton
                    .setOnClickListener(MainClickHandler(this, 3))
            }
            // The accessibility card is needed only when there is work for the service. The
            // blacklist table must have a row, or a profile must match type 1 and on_off 1.
            // moveToFirst is false on an empty cursor, use closes each cursor, and the profiles
            // query runs only if the blacklist is empty.
            !OverlayUtils.isAccessibilityServiceEnabled(this)
                    && (DatabaseHelper.database.query("blacklist",
                            null, null, null, null, null, "id ASC")
                            .use { it.moveToFirst() }
                    || DatabaseHelper.database.query("profiles",
                            null, "type = 1 AND on_off = 1",
                            null, null, null, "id ASC")
                            .use { it.moveToFirst() })
            -> {
                showPermissionCard(
                    getString(R.string.permission_accessibility_title),
                    getString(R.string.permission_accessibility_message),
                    getString(R.string.actions_enable))
                binding.permissionWrapper.permissionButton
                    .setOnClickListener(MainClickHandler(this, 4))
            }
            // Shown only when the launch count is exactly 2, so it appears on the second launch
            // and never again unless the user acts on it.
            !OverlayPreferences.isDontKillMyAppChecked()
                    && OverlayPreferences.getOpenAppCount() == 2 -> {
                showPermissionCard(
                    getString(R.string.dont_kill_my_app_title),
                    getString(R.string.dont_kill_my_app_message),
                    getString(R.string.dont_kill_my_app_btn))
                binding.permissionWrapper.permissionButton
                    .setOnClickListener(MainClickHandler(this, 5))
                // Re-shown after showPermissionCard hides it, so this order of calls must stay.
                binding.permissionWrapper.permissionHide.visibility = View.VISIBLE
                binding.permissionWrapper.permissionHide
                        .setOnClickListener(MainClickHandler(this, 0))
            }
            else -> {
                // The tag true marks the tooltip as pending, so switchTab can show it again each
                // time the overlays tab opens until the first long press clears it.
                if (!OverlayPreferences.hasShownAppsTooltip()) {
                    binding.longPressTooltip.root.visibility = View.VISIBLE
                    binding.longPressTooltip.root.tag = true
                }
                binding.permissionWrapper.root.visibility = View.GONE
            }
        }
    }

    override fun showRateDialog() {
        val rateDialog = ManualRateDialog()
        rateDialog.arguments = Bundle()
        // The dismiss listener receives this activity and code 25; any follow-up after the dialog
        // closes happens there.
        rateDialog.dismissListener = DismissListener(this, 25)
        rateDialog.show(supportFragmentManager, "manualRate")
    }

    /**
     * Hides all three frames and then shows only the matching one. An unrecognized key leaves all
     * frames hidden and fragmentLoader untouched but still becomes currentTab.
     */
    override fun switchTab(tab: String) {
        AppLogger.getInstance().info(e_2.F(this), "Switching to tab $tab")
        // Ads reload only on a real change between two known tabs. The first switch after launch
        // or after a Back exit, and a reselect of the same tab, do not trigger a load.
        if (currentTab != null && currentTab != tab) {
            AdManager.instance.loadAdsForTab(tab)
        }
        binding.appsFrame.visibility = View.GONE
        binding.contentFrame.visibility = View.GONE
        binding.sidebarFrame.visibility = View.GONE
        if (tab == getString(R.string.tab_key_overlays)) {
            if (overlaysFragment == null) {
                // commitAllowingStateLoss lets the add go through even if the state has already
                // been saved, since the switch can be triggered from posted tasks.
                supportFragmentManager.beginTransaction().add(
                    binding.appsFrame.id, AppsTabFragment(), e_2.F(AppsTabFragment::class.java)
                ).commitAllowingStateLoss()
            }
            binding.fragmentLoader.visibility = View.GONE
            binding.appsFrame.visibility = View.VISIBLE
            // The tooltip returns on this tab only while its tag is true. The tag is set in
            // checkPermissions and set false by the first-long-press broadcast.
            if(binding.longPressTooltip.root.tag != null
                    && binding.longPressTooltip.root.tag == true) {
                binding.longPressTooltip.root.visibility = View.VISIBLE
            }
        } else if (tab == getString(R.string.tab_key_triggers)) {
            if (triggersFragment == null) {
                supportFragmentManager.beginTransaction()
                    .add(binding.contentFrame.id, ProfilesFragment(), e_2.simpleName(ProfilesFragment::class))
                    .commitAllowingStateLoss()
            }
            binding.fragmentLoader.visibility = View.GONE
            binding.contentFrame.visibility = View.VISIBLE
            binding.longPressTooltip.root.visibility = View.GONE
        } else if (tab == getString(R.string.tab_key_sidebar)) {
            if (sidebarFragment == null) {
                supportFragmentManager.beginTransaction()
                    .add(binding.sidebarFrame.id, EditSidebarFragment(), e_2.simpleName(EditSidebarFragment::class))
                    .commitAllowingStateLoss()
            }
            binding.fragmentLoader.visibility = View.GONE
            binding.sidebarFrame.visibility = View.VISIBLE
            binding.longPressTooltip.root.visibility = View.GONE
        }
        currentTab = tab
        // Rebuilds the menu because onCreateOptionsMenu keeps the filter item only for the
        // profiles navigation entry.
        invalidateOptionsMenu()
    }

    /**
     * Resets the dismiss control to hidden on every call; callers that want it must show it again
     * afterwards.
     */
    override fun showPermissionCard(title: String, message: String, yesText: String) {
        binding.longPressTooltip.root.visibility = View.GONE
        binding.permissionWrapper.root.visibility = View.VISIBLE
        binding.permissionWrapper.permissionHide.visibility = View.GONE
        binding.permissionWrapper.permissionTitle.text = title
        binding.permissionWrapper.permissionMessage.text = message
        binding.permissionWrapper.permissionButton.text = yesText
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val logger = AppLogger.getInstance()
        // A successful result for request 14743 finishes a widget configuration. The widget id
        // goes to the picker dialog inside the overlays fragment's child fragments, or -1 if data
        // or the extra is missing.
        if (resultCode == Activity.RESULT_OK && requestCode == 14743) {
            logger.info(e_2.F(this), "Finalizing non exported widget configuration")
            val overlaysFragment = overlaysFragment
            if (overlaysFragment != null) {
                (overlaysFragment.childFragmentManager.findFragmentByTag(e_2.F(WidgetDialogTag))
                        as WidgetPickerDialog?)?.onWidgetConfigured(
                    data?.getIntExtra(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        -1
                    )
                        ?: -1
                )
            }
        } else {
            // Every other result, including a failed 14743, re-runs the permission check. The
            // result then goes to the overlays fragment's permission helper, and only an unhandled
            // result (false) goes on to the overlay-create handler.
            checkPermissions()
            val tabFragment = overlaysFragment
            if(tabFragment != null && !tabFragment.overlayPermissions.handleActivityResult(requestCode)) {
                tabFragment.overlayCreateHandler.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        // Nested fragment screens are popped first; the exit path below runs only with an empty
        // back stack.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            // Marks a real exit. onUserLeaveHint then skips its delayed task and the next onResume
            // refreshes ads because HOME_BANNER_READY is set true.
            backPressed = true
            currentTab = null
            AdManager.HOME_BANNER_READY = true
            // The shared cache outlives this activity, so its callback reference is cleared here.
            ShortcutCache.getInstance(this).callback = null
            val app = a4_2.f()
            // The background task gets a handler bound to the main looper and runs on its own
            // thread, so it does not block the Back transition.
            if (OverlayUtils.shouldStartBackgroundTask(app)) {
                val backgroundHandler = Handler(Looper.getMainLooper())
                Thread(BackgroundTask(5, backgroundHandler, app)).start()
            }
            AppLogger.getInstance()
                .info(e_2.F(this), "BACK pressed. Overlays is in background, start service")
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        // Pro users lose the upgrade item; menu may be null, so every access is guarded.
        if (menu?.findItem(R.id.menu_main_upgrade) != null && OverlayUtils.reportProUsage(this)) {
            menu.removeItem(R.id.menu_main_upgrade)
        }
        val navigation = binding.navigation
        // Keeps the filter item only when the selected navigation entry's title equals the
        // profiles string; switchTab invalidates the menu so this runs again on each tab change.
        if (navigation.menu.findItem(navigation.selectedItemId).title != getString(R.string.profiles) && menu != null) {
            menu.removeItem(R.id.filter_wrapper)
        }
        // The rate item stays, in the overflow, only while exactly one profile has been triggered;
        // any other count removes it.
        if (OverlayPreferences.getTimesTriggeredProfile() == 1) {
            if (menu != null) {
                menu.findItem(R.id.menu_main_rate)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            }
        } else {
            if (menu != null) {
                menu.removeItem(R.id.menu_main_rate)
            }
        }
        // The checkbox mirrors the stored filter preference, which the hide-attached menu action
        // flips before invalidating the menu.
        menu?.findItem(R.id.menu_hide_attached)?.isChecked = OverlayPreferences.isFilterHideAttached()

        return true
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Same sidebar handling as in onCreate, for an instance that is already running and
        // receives a new launch intent.
        if (intent != null && intent.hasExtra("Consts.EXTRA_SHOW_SIDEBAR")) {
            AppLogger.getInstance().info(e_2.F(this), "onNewIntent: Showing sidebar tab")
            stopService(Intent(this, SidebarService::class.java))
            binding.navigation.post(MainActivityTask(this, 4))
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("WORKAROUND", "WORKAROUND")
        super.onSaveInstanceState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_main_rate -> {
                showRateDialog()
            }
            R.id.menu_main_upgrade -> {
                AnalyticsLogger.getInstance()
                    .logContentSelected("application usage", -1, "menu main upgrade")
                val upgrade = UpgradeToProDialog()
                val bundle = Bundle()
                bundle.putString("upgrade_to_pro_source_arg", "main-menu")
                upgrade.arguments = bundle
                upgrade.show(supportFragmentManager, "upgradeDialog")
            }
            R.id.menu_main_settings -> {
                AnalyticsLogger.getInstance()
                    .logContentSelected("application usage", -1, "menu main settings")
                startActivity(
                    Intent(this, PreferencesActivity::class.java)
                        .putExtra("preferencesActivityFragmentId", 0)
                )
            }
            R.id.menu_hide_attached -> {
                AnalyticsLogger.getInstance()
                    .logContentSelected("application usage", -1, "menu main attached filter")
                // Flips the stored flag, reloads the profile list with it, then rebuilds the menu
                // so the checkbox shows the new value.
                val hideAttached = !OverlayPreferences.isFilterHideAttached()
                MultiProvider.setBooleanValueByKey("prefs_filter_hide_attached", hideAttached)
                triggersFragment?.loadProfiles()
                invalidateOptionsMenu()
            }
            R.id.menu_sort_by_name -> {
                AnalyticsLogger.getInstance()
                    .logContentSelected("application usage", -1, "menu main sort name")
                // Sort modes are stored as 1 for name, 2 for type and 3 for date added; each
                // choice reloads the profile list if its fragment exists.
                OverlayPreferences.setSortBy(1)
                triggersFragment?.loadProfiles()
            }
            R.id.menu_sort_by_type -> {
                AnalyticsLogger.getInstance()
                    .logContentSelected("application usage", -1, "menu main sort type")
                OverlayPreferences.setSortBy(2)
                triggersFragment?.loadProfiles()
            }
            R.id.menu_sort_by_added -> {
                AnalyticsLogger.getInstance()
                    .logContentSelected("application usage", -1, "menu main sort added")
                OverlayPreferences.setSortBy(3)
                triggersFragment?.loadProfiles()
            }
            R.id.menu_main_shutdown -> {
                AnalyticsLogger.getInstance()
                    .logContentSelected("application usage", -1, "menu main shutdown")
                // Stops the services before finishing, then kills this process immediately, so the
                // return below is never reached on this branch.
                OverlayManager.getInstance().stopAllServices()
                finish()
                Process.killProcess(Process.myPid())
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // The shared flag is false whenever this screen is paused; onResume sets it back.
        isActive = false
        try {
            // Banner calls are wrapped so a missing or failing banner never breaks the lifecycle.
            AdManager.HOME_BANNER.pause()
        } catch (_: Exception) {}
    }

    override fun onResume() {
        super.onResume()
        isActive = true
        try {
            val adManager = AdManager.instance
            AdManager.HOME_BANNER.resume()
            // Ads refresh for the current tab only while the ready flag is set, for example after
            // a Back exit set it true.
            if (AdManager.HOME_BANNER_READY) {
               adManager.refreshAds(currentTab)
            }
        } catch (_: Exception) {}
        AnalyticsLogger.getInstance().logScreen("Home", "g0")
        // Cleared on every resume, so a Back exit affects only the leave hint that follows it.
        backPressed = false
    }

    override fun onUserLeaveHint() {
        // Does nothing while suppressLeaveHint is true. After a Home press, and not a Back exit,
        // it posts task 2 with a 500 ms delay.
        if(!suppressLeaveHint) {
            super.onUserLeaveHint()
            if (!backPressed) {
                Handler(Looper.getMainLooper())
                    .postDelayed(MainActivityTask(this, 2), 500)
            }
        }
    }

    /**
     * Required by ViewHolderCallback; this activity binds no rows, so it has no body.
     */
    override fun bind(position: Int, holder: b1_2) { }

    companion object {
        @JvmField var suppressLeaveHint = false
        // Read by the HOME-press task, which starts the services only while Main is not showing.
        var isActive = false
    }

    /**
     * Runs the app-wide actions registered in onCreate against the owning activity; each fragment
     * access is null-safe because a tab may not have been opened yet.
     */
    class MainActivityReceiver(private val activity: MainActivity) : BroadcastReceiver() {
        @SuppressLint("ApplySharedPref", "NotifyDataSetChanged")
        override fun onReceive(context: Context, intent: Intent?) {
            when (intent?.action) {
                "com.ixvinix.overylay.config.Consts.PROFILE_SAVED_INTENT" -> {
                    activity.triggersFragment?.loadProfiles()
                    activity.sidebarFragment?.setupViewPager()
                    val manager = OverlayManager.getInstance()
                    // The monitor service is restarted only if it is already running, so saving a
                    // profile refreshes it but never starts it fresh.
                    if (OverlayManager.isServiceRunning(activity, MonitorService::class.java)) {
                        AppLogger.getInstance()
                                .info(e_2.F(this), "MonitorService is running, refresing")
                        manager.startMonitorService()
                    }
                }

                "com.ixvinix.overylay.config.Consts.RESTART_APPLICATION_INTENT" -> {
                    // Finishes this instance before starting a new MainActivity, which then runs a
                    // full onCreate as a fresh launch.
                    activity.finish()
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                }
                
                "com.ixvinix.overylay.config.Consts.IMPORT_COMPLETE_INTENT",
                "com.ixvinix.overylay.config.Consts.QUERY_PROFILES_INTENT" -> {
                    activity.triggersFragment?.loadProfiles()
                }
                
                "com.ixvinix.overylay.config.Consts.NO_TRIGGER_EDIT_INTENT" -> {
                    val fragment: ProfilesFragment? = activity.triggersFragment
                    fragment?.let {
                        // The snackbar appears only when the profiles fragment exists, but the
                        // selected id is reset to -1 in every case.
                        SnackbarUtils.make(
                            R.string.trigger_edit_no_go,
                            it.requireView().findViewById(R.id.profiles_fragment_wrapper)
                        ).show()
                    }
                    OverlayStateRegistry.getInstance(activity).selectedId = -1
                }

                "com.ixvinix.overylay.config.Consts.PRO_IAP_PURCHASED" -> {
                    activity.runOnUiThread(
                        MainActivityTask(
                            activity,
                            5
                        )
                    )
                }

                "com.ixvinix.overylay.config.Consts.QUERY_APPS_INTENT" -> {
                    // App-list changes refresh both the overlays list and the sidebar editor's
                    // pages.
                    activity.overlaysFragment?.refreshApps()
                    activity.sidebarFragment?.setupViewPager()
                }

                "com.ixvinix.overlay.activity.MainActivity.ACTION_HOME_BANNER_LOADED" -> {
                    activity.updateAds()
                }

                "com.ixvinix.overylay.config.Consts.NOTIFY_APPS_DATA_INTENT" -> { }

                "com.ixvinix.overlay.activity.MainActivity.ACTION_FIRST_LONG_PRESS" -> {
                    // The tag false stops switchTab from showing the tooltip again, and the stored
                    // flag persists this across launches.
                    activity.binding.longPressTooltip.root.tag = false
                    activity.binding.longPressTooltip.root.visibility = View.GONE
                    MultiProvider.setBooleanValueByKey("prefs_shown_apps_tooltip_v3", true)
                }
            }
        }

        companion object {
            // Read (and left unused) by MainActivityTask's notice-hiding branch.
            const val DEFAULT_VALUE = 0
        }
    }
}
