/*
 * Guides the user through granting the draw-over-apps permission and the battery optimization
 * exemption before MainActivity opens. onCreate binds the views by hand, reads both permission
 * states, sets up the pager, registers a receiver, and on first run stores a preference and
 * launches profile creation. The flags overlayGranted, batteryOptimizationIgnored and overlayShown
 * are shared with the pager listener, the click handler and OnboardingReceiver, and they decide
 * when the next button shows. refreshPermissionState re-reads the flags after a settings screen
 * returns and shows the permission overlay once both grants are present. The receiver's broadcasts
 * then either mark that overlay shown or finish onboarding, which removes the overlay and opens
 * MainActivity.
 */
package com.ixvinix.overlay.activity

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isInvisible
import androidx.viewpager.widget.ViewPager
import app.analytics.AppLogger
import databinding.OnboardingBinding as PopupMenu2
import content.ContentHelper
import repository.OverlayRepository
import app.dialogs.ScreenPagerAdapter
import app.handler.MultiRoleHandler
import manager.OverlayManager as OverlayFactory
import app.notifications.OverlayManager
import app.overlay.tasks.OverlayUtils
import app.overlay.tasks2.OnboardingClickHandler
import app.overlay.tasks2.OnboardingPageListener
import app.overlay.tasks2.queryAppsProfilesCoroutine
import app.overlay.core.OverlayPreferences as OnboardingPreferences
import com.ixvinix.overlay.R
import com.ixvinix.overlay.service.OverlayService
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.h4_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** First-run onboarding flow, walking the user through the overlay and battery optimization permissions. */
class OnboardingActivity : BaseActivity() {

    companion object {
        const val INITIAL_PAGE = 0
    }

    // region variables
    lateinit var binding: PopupMenu2
    /**
     * overlayShown can only become true after overlayGranted is true. It is set here, in
     * refreshPermissionState, or by ACTION_OVERLAY_SHOWN.
     */
    @JvmField var overlayGranted = false
    @JvmField var batteryOptimizationIgnored = false
    @JvmField var overlayShown = false

    @JvmField val contextHelper = MultiRoleHandler(this)
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    val onboardingReceiver = OnboardingReceiver(this)
    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_onboarding, null, false)
        // missingId tracks the view currently being looked up, so the exception below names the
        // first one that is absent: onboarding_next if the button is missing, otherwise
        // onboarding_viewpager.
        var missingId = R.id.onboarding_next
        val nextButton = h4_2.f(R.id.onboarding_next, view) as AppCompatImageView?
        if (nextButton != null) {
            missingId = R.id.onboarding_viewpager
            val viewPager = h4_2.f(R.id.onboarding_viewpager, view) as ViewPager?
            if (viewPager != null) {
                binding = PopupMenu2(view as LinearLayout, nextButton, viewPager, 17)
                setContentView(binding.root)

                overlayGranted = OverlayUtils.hasOverlayPermission(this)
                if (overlayGranted) overlayShown = true
                // Both flags must be read before the adapter is built, because the pages and the
                // next button depend on them.
                checkBatteryOptimization()

                binding.viewPager.adapter = ScreenPagerAdapter(this@OnboardingActivity, 1)
                binding.viewPager.addOnPageChangeListener(OnboardingPageListener(this))
                binding.nextButton.setOnClickListener(OnboardingClickHandler(this, 0))

                val filter = IntentFilter()
                filter.addAction(OnboardingReceiver.ACTION_OVERLAY_SHOWN)
                filter.addAction(OnboardingReceiver.ACTION_GET_STARTED)
                e_2.registerReceiverCompat(this, onboardingReceiver, filter, true)

                // Both permissions already granted, let the user continue
                if (overlayGranted && batteryOptimizationIgnored) onOverlayPermissionGranted()

                if (OnboardingPreferences.isFirstApplicationRun()) {
                    OnboardingPreferences.setFirstApplicationRun()
                    AppLogger.i(e_2.F(this), "First run, create profiles and floating apps")
                    // Start profiles are created only when the repository is empty, so a reinstall
                    // that still has data keeps it.
                    if (OverlayRepository.count() == 0) {
                        // Store the new-measurements preference through the preferences provider
                        val uri = h4_2.c(4, true, "prefs_use_new_measurements")
                        val values = ContentValues()
                        values.put("key", "prefs_use_new_measurements")
                        values.put("value", true)
                        ContentHelper.update(uri, values, null, null)
                        try {
                            GlobalScope.launch(Dispatchers.Main) { queryAppsProfilesCoroutine() }
                        } catch (e: Exception) {
                            AppLogger.e(e_2.F(this), "Error creating start profiles", e)
                        }
                    }
                }
                return
            }
        }
        // Reached only when one of the two required views is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every return from a launched screen re-checks both permissions, since the user may have
        // changed them in system settings.
        refreshPermissionState()
    }

    override fun onBackPressed() {
        // On page 1 with the permission granted, back finishes onboarding. On a later page, such
        // as page 2, it goes back one page to page 1. On page 0 it marks onboarding complete and
        // leaves.
        if (binding.viewPager.currentItem == 1 && overlayGranted) {
            finishOnboarding()
        } else if (binding.viewPager.currentItem >= 1) {
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        } else {
            OnboardingPreferences.setCompleteOnboarding()
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(onboardingReceiver)
    }

    override fun onPause() {
        super.onPause()
        // Every service is stopped each time the activity leaves the foreground.
        OverlayManager.stopAllServices()
    }

    // endregion

    // region Helper methods
    fun refreshPermissionState() {
        AppLogger.d(e_2.F(this), "Back from battery optimization screen")
        overlayGranted = OverlayUtils.hasOverlayPermission(this)
        if (overlayGranted) overlayShown = true
        checkBatteryOptimization()
        // Notifying the adapter lets the pages redraw with the updated flags.
        binding.viewPager.adapter?.notifyDataSetChanged()
        if (batteryOptimizationIgnored && overlayGranted) {
            // The overlay is shown only when both permissions are present.
            showPermissionOverlay()
        }
    }

    fun finishOnboarding() {
        // Type 113 is the same overlay type that showPermissionOverlay builds, so this removes
        // that overlay before MainActivity starts.
        val removeExtra = Intent(OverlayService.ACTION_REMOVE_BY_TYPE).putExtra(OverlayService.EXTRA_OVERLAY_TYPE, 113)
        e_2.w(this@OnboardingActivity, removeExtra)
        OnboardingPreferences.setCompleteOnboarding()
        this.startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    fun onOverlayPermissionGranted() {
        AppLogger.d(e_2.F(this), "Draw permission granted, allowed to continue")
        overlayGranted = true
        OnboardingPreferences.setCompleteOnboarding()
        binding.viewPager.adapter?.notifyDataSetChanged()
        if (binding.viewPager.currentItem == 1) {
            // overlayGranted was just set to true, so on page 1 the button's visibility depends
            // only on overlayShown. On any other page the button is always visible.
            binding.nextButton.isInvisible = overlayGranted.not() || overlayShown.not()
        } else binding.nextButton.isInvisible = false
    }

    fun checkBatteryOptimization() {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        // This is true when the app is exempt from battery optimizations.
        batteryOptimizationIgnored = pm.isIgnoringBatteryOptimizations(packageName)
    }

    fun showPermissionOverlay() {
        AppLogger.d(e_2.F(this), "Showing permission overlay")
        val overlayData = OverlayFactory.getInstance(this@OnboardingActivity).buildOverlayData(113, -1, null, false)
        overlayData.profileId = -6000
        val screenSize = IntArray(2)
        val screenWidth = OnboardingPreferences.getScreenWidth()
        val screenHeight = OnboardingPreferences.getScreenHeight()
        // Width and height swap according to the stored orientation, so screenSize[0] is always
        // the horizontal extent in that orientation.
        if (Configuration.ORIENTATION_PORTRAIT == OnboardingPreferences.getStoredOrientation()) {
            screenSize[0] = screenWidth
            screenSize[1] = screenHeight
        } else {
            screenSize[1] = screenWidth
            screenSize[0] = screenHeight
        }
        // The overlay is centered horizontally, and its center sits two thirds down the screen.
        // For a 1080x2400 portrait screen and a 400x300 overlay, x = 540 - 200 = 340 and y = 1600
        // - 150 = 1450. Math.abs turns a negative offset positive, so a 1200-wide overlay gives 60
        // rather than -60.
        overlayData.locationX = Math.abs((screenSize[0] / 2 - overlayData.width / 2).toFloat())
        overlayData.locationY = Math.abs((screenSize[1] / 1.5 - overlayData.height / 2).toFloat())
        // The landscape position uses the swapped dimensions, with the separate landscape width
        // and height of the overlay.
        overlayData.locationXLand = Math.abs((screenSize[1] / 2 - overlayData.widthLand / 2).toFloat())
        overlayData.locationYLand = Math.abs((screenSize[0] / 1.5 - overlayData.heightLand / 2).toFloat())

        val intent = Intent(this@OnboardingActivity, OverlayService::class.java)
        intent.putExtra(OverlayService.START_TYPE, 8)
        intent.putExtra(OverlayService.EXTRA_OVERLAY_DTO, overlayData)
        OverlayManager.startServiceSafely(intent)
    }

    class OnboardingReceiver constructor(val activity: OnboardingActivity) : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                // Actions other than these two, and a null intent, are ignored.
                ACTION_GET_STARTED -> activity.finishOnboarding()
                ACTION_OVERLAY_SHOWN -> {
                    // overlayShown must be set before the call, because onOverlayPermissionGranted
                    // reads it to decide whether the next button shows.
                    activity.overlayShown = true
                    activity.onOverlayPermissionGranted()
                }
            }
        }

        companion object {
            /**
             * These two actions make up the filter registered in onCreate.
             */
            const val ACTION_OVERLAY_SHOWN = "com.ixvinix.overlay.activity.OnboardingActivity.INTENT_PERMISSION_OVERLAY_SHOWN"
            const val ACTION_GET_STARTED = "com.ixvinix.overlay.activity.OnboardingActivity.INTENT_PERMISSION_GET_STARTED"
        }
    }

    // endregion

}
