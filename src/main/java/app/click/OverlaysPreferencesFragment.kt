/*
 * Builds one of several settings sub-screens, chosen by the prefScreenKey string in the fragment's
 * arguments, and attaches a listener to each preference on it. p0 loads the matching XML and
 * registers the fragment for shared-preference changes, which onDestroy undoes. It then takes the
 * host BaseActivity as mActivity and, per screen, sets the toolbar title, marks Pro-only options
 * for non-Pro users and attaches PreferenceActionListener or other handlers keyed by an integer
 * id. Later changes to the language, theme or default tab open a restart dialog through
 * onSharedPreferenceChanged. On the global minimizer screen, a picked icon is written through a
 * content resolver and loaded back into its preference.
 */
package app.click

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.widget.Toast
import androidx.core.content.contentValuesOf
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.preferences.PreferenceBaseFragment
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreference
import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.BaseActivity
import com.ixvinix.overlay.service.OverlayService
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.h4_2
import com.jaredrummler.android.colorpicker.ColorPreferenceCompat
import dialogs.IconPickerListener
import icons.IconLoader as ImageLoader
import util.ClickCounter
import logging.Logger
import app.overlay.core.OverlayPreferences as AppPreferences
import pro.ProUtils
import app.click.UpgradePreferenceListener as ProFeatureClickListener
import app.click.MultiActionHandler as SettingsPreferenceListener
import app.click.IconCallback as IconLoadListener
import app.click.DialogClickListener2 as DialogButtonListener

class OverlaysPreferencesFragment : BaseSettingsActivity(), SharedPreferences.OnSharedPreferenceChangeListener, IconPickerListener {

    /**
     * Key of the sub-screen to build, read from the arguments in p0. It stays null when there are
     * no arguments, so no screen branch matches and only the change listener and back arrow are
     * set up.
     */
    var prefScreenKey: String? = null
    /**
     * Set to true only while building the global minimizer screen; onResume checks it before
     * passing an ACTION_REFRESH intent to e_2.w.
     */
    var isGlobalMinimizerScreen = false
    /**
     * Icon preference of the global minimizer screen; p0 assigns it only for that screen, so it
     * stays null on every other screen.
     */
    @JvmField
    var globalMinimizerIconPref: Preference? = null
    /**
     * Assigned only on the look-and-feel screen and only when the language preference exists;
     * onSharedPreferenceChanged reads its key only on that screen.
     */
    lateinit var languagePref: ListPreference

    /**
     * On any screen other than the global minimizer this just defers to the superclass.
     */
    override fun onResume() {
        if(isGlobalMinimizerScreen) activity?.let { com.bumptech.glide.e_2.w(it, Intent(OverlayService.ACTION_REFRESH)) }
        super.onResume()
    }

    /**
     * Unregisters the change listener registered in p0, so the shared preferences stop calling
     * back into a destroyed fragment.
     */
    override fun onDestroy() {
        preferenceScreen?.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
        super.onDestroy()
    }

    /**
     * Asks for a restart after the changes listed in onSharedPreferenceChanged; the OK button is
     * handled by DialogButtonListener with id 1. It uses mActivity, so it must run after p0 has
     * set it.
     */
    fun showRestartDialog() {
        val builder = builders.AlertDialogBuilder(mActivity)
            .setTitle(getString(R.string.prefs_restart_dialog_title))
            .setPositiveButton(android.R.string.ok, DialogButtonListener(this, 1))
        builder.show()
    }

    /**
     * Handles only request code 11118 and ignores all other codes. An empty result array (an
     * interrupted request) or a denied first permission shows a toast and passes
     * WRITE_EXTERNAL_STORAGE to PermissionHelper.notifyDenied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            11118 -> {
                if (grantResults.isEmpty() || grantResults[0] != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(activity, "Permission denied, can't write/read to/from external storage", Toast.LENGTH_LONG).show()
                    app.permissions.PermissionHelper.notifyDenied(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
        }
    }

    /**
     * Loads the XML for prefScreenKey and then configures only the preferences of that screen. A
     * key matching none of the known screens loads nothing, and every branch below is skipped.
     */
    override fun p0() {
        if (arguments != null) {
            prefScreenKey = arguments?.getString("prefScreenKey")

            when(prefScreenKey) {
                getString(R.string.prefs_key_screen_general) -> {
                    addPreferencesFromResource(R.xml.preferences_screen_general)
                }
                getString(R.string.prefs_key_screen_look) -> {
                    addPreferencesFromResource(R.xml.preferences_screen_look_feel)
                }
                getString(R.string.prefs_key_screen_drag_area) -> {
                    addPreferencesFromResource(R.xml.preferences_screen_drag_area)
                }
                getString(R.string.prefs_key_screen_sidebar) -> {
                    addPreferencesFromResource(R.xml.preferences_screen_sidebar)
                }
                getString(R.string.prefs_key_screen_global_minimizer) -> {
                    addPreferencesFromResource(R.xml.preferences_screen_global_minimizer)
                }
                getString(R.string.prefs_key_screen_export) -> {
                    addPreferencesFromResource(R.xml.preferences_screen_export)
                }
                getString(R.string.prefs_key_screen_application) -> {
                    addPreferencesFromResource(R.xml.preferences_screen_application)
                }
                getString(R.string.prefs_key_screen_overlay_nav_bar) -> {
                    addPreferencesFromResource(R.xml.preferences_screen_overlay_drag_area)
                }
            }
        }

        // Registered here and unregistered in onDestroy; the callbacks arrive in
        // onSharedPreferenceChanged.
        preferenceScreen.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)

        // mActivity must be set before setToolbarTitle, showRestartDialog or any listener uses it,
        // and the cast throws if the host is not a BaseActivity.
        mActivity = activity as BaseActivity
        val actionBar = mActivity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        /**
         * GENERAL
         */
        if (prefScreenKey == getString(R.string.prefs_key_screen_general)) {
            setToolbarTitle(R.string.prefs_overlays_general_category)

            // Each findPreference result is null-checked, so a preference that the loaded XML
            // lacks is simply left without a listener.
            val clearProfilePreference = findPreference<Preference>(getString(R.string.prefs_key_clear_home_profile))
            val helper = ClickCounter()
            if (clearProfilePreference != null) {
                clearProfilePreference.onPreferenceClickListener = SettingsPreferenceListener(2, helper, this)
            }

            val defaultProfilePreference = findPreference<Preference>(getString(R.string.prefs_key_default_home_profile))
            if (defaultProfilePreference != null) {
                // Action id 2 makes a click open the system voice input settings, or shows a toast
                // if no activity handles that screen.
                defaultProfilePreference.onPreferenceClickListener = PreferenceActionListener(this, 2)
            }

            val secondaryScreenPreference = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_secondary_screen))
            if (secondaryScreenPreference != null) {
                // Pro gating pattern used on several screens: for non-Pro users a title T becomes
                // "T " followed by the requires_pro text, and the click goes to
                // ProFeatureClickListener with this option's id. Pro users get the normal handler
                // instead.
                if (!ProUtils.isPro(activity)) {
                    secondaryScreenPreference.title = "${secondaryScreenPreference.title} ${getString(R.string.requires_pro)}"
                    secondaryScreenPreference.onPreferenceClickListener = ProFeatureClickListener(this, secondaryScreenPreference, 1)
                } else {
                    secondaryScreenPreference.onPreferenceClickListener = ActionClickListener(0)
                }
            }
        }
        /**
         * LOOK & FEEL
         */
        else if (prefScreenKey == getString(R.string.prefs_key_screen_look)) {
            setToolbarTitle(R.string.prefs_look_and_feel_category)

            // The Pro-only alpha and color options are set up only when the language preference
            // exists, because they sit inside this null check.
            val _languagePref = findPreference<ListPreference>(getString(R.string.prefs_key_language))
            if (_languagePref != null) {
                languagePref = _languagePref

                if (!ProUtils.isPro(activity)) {
                    val overlayButtonsAlpha = findPreference<SeekBarPreference>(getString(R.string.prefs_key_overlay_buttons_alpha))
                    if (overlayButtonsAlpha != null) {
                        overlayButtonsAlpha.title = "${overlayButtonsAlpha.title} ${getString(R.string.requires_pro)}"
                        // Attached as a change listener. Id 11 has no branch of its own in either
                        // of PreferenceActionListener's methods, so both fall to their default
                        // branch, which shows the upgrade dialog.
                        overlayButtonsAlpha.onPreferenceChangeListener = PreferenceActionListener(this, 11)
                    }

                    val overlayButtonsColor = findPreference<ColorPreferenceCompat>(getString(R.string.prefs_key_overlay_buttons_color))
                    if (overlayButtonsColor != null) {
                        overlayButtonsColor.title = "${overlayButtonsColor.title} ${getString(R.string.requires_pro)}"
                        // Id 12 likewise has no branch of its own, so a click on the color option
                        // shows the upgrade dialog.
                        overlayButtonsColor.onPreferenceClickListener = PreferenceActionListener(this, 12)
                    }
                }
            }
        }
        /**
         * DRAG AREA
         */
        else if (prefScreenKey == getString(R.string.prefs_key_screen_drag_area)) {
            setToolbarTitle(R.string.prefs_category_drag_area)

            // Pro users get no listeners from this code on the drag-area screen.
            if (!ProUtils.isPro(activity)) {
                val dragAreaMinimizePreference = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_drag_area_minimize))
                if (dragAreaMinimizePreference != null) {
                    dragAreaMinimizePreference.title = "${dragAreaMinimizePreference.title} ${getString(R.string.requires_pro)}"
                    dragAreaMinimizePreference.onPreferenceClickListener = ProFeatureClickListener(this, dragAreaMinimizePreference, 3)
                }

                val dragAreaClosePreference = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_drag_area_close))
                if (dragAreaClosePreference != null) {
                    dragAreaClosePreference.title = "${dragAreaClosePreference.title} ${getString(R.string.requires_pro)}"
                    dragAreaClosePreference.onPreferenceClickListener = ProFeatureClickListener(this, dragAreaClosePreference, 4)
                }


                val dragAreaFullscreenPreference = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_drag_area_fullscreen))
                if (dragAreaFullscreenPreference != null) {
                    dragAreaFullscreenPreference.title = "${dragAreaFullscreenPreference.title} ${getString(R.string.requires_pro)}"
                    dragAreaFullscreenPreference.onPreferenceClickListener = ProFeatureClickListener(this, dragAreaFullscreenPreference, 5)
                }
            }
        }
        else if (prefScreenKey == getString(R.string.prefs_key_screen_sidebar)) {
            setToolbarTitle(R.string.prefs_sidebar)

            // Id 3 opens SidebarSwipeAreaActivity on click. Id 4 on the state switch retitles this
            // swipe-area preference according to the switch's new value.
            val sidebarSwipeAreaPreference = findPreference<Preference>(getString(R.string.prefs_key_sidebar_swipe_area))
            if (sidebarSwipeAreaPreference != null) {
                sidebarSwipeAreaPreference.onPreferenceClickListener = PreferenceActionListener(this, 3)
            }

            val sidebarStatePreference = findPreference<SwitchPreference>(getString(R.string.prefs_key_sidebar_config))
            if (sidebarStatePreference != null) {
                sidebarStatePreference.onPreferenceChangeListener = PreferenceActionListener(this, 4)
            }

            if (!ProUtils.isPro(activity)) {
                val sidebar2ColumnsPreference = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_sidebar_2_columns))
                if (sidebar2ColumnsPreference != null) {
                    sidebar2ColumnsPreference.title = "${sidebar2ColumnsPreference.title} ${getString(R.string.requires_pro)}"
                    sidebar2ColumnsPreference.onPreferenceClickListener = ProFeatureClickListener(this, sidebar2ColumnsPreference, 2)
                }

                val sidebarOrientationPreference = findPreference<ListPreference>(getString(R.string.prefs_key_sidebar_orientation))
                if (sidebarOrientationPreference != null) {
                    sidebarOrientationPreference.title = "${sidebarOrientationPreference.title} ${getString(R.string.requires_pro)}"
                    // Unlike the checkboxes, the orientation list gets a change listener, built by
                    // SettingsPreferenceListener from id 3, this fragment and the preference
                    // itself.
                    sidebarOrientationPreference.onPreferenceChangeListener = SettingsPreferenceListener(3, this, sidebarOrientationPreference)
                }
            }
            else {
                val sidebar2ColumnsPreference = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_sidebar_2_columns))
                val sidebarStackBottom = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_sidebar_stack_bottom))
                if (sidebar2ColumnsPreference != null) {
                    // For Pro users, changes to the 2-columns checkbox go to
                    // LinkedPreferenceListener together with the stack-bottom checkbox, which is
                    // null if the XML lacks it.
                    sidebar2ColumnsPreference.onPreferenceChangeListener = LinkedPreferenceListener(sidebarStackBottom, 0)

                }
            }
        }
        /**
         * GLOBAL MINIMIZER
         */
        else if (prefScreenKey == getString(R.string.prefs_key_screen_global_minimizer)) {
            setToolbarTitle(R.string.prefs_global_minimizer)

            // Read by onResume to decide whether to send the refresh intent.
            isGlobalMinimizerScreen = true

            // The !! requires this screen's XML to contain the icon preference; otherwise building
            // the screen throws.
            globalMinimizerIconPref = findPreference<Preference>(getString(R.string.prefs_key_global_minimizer_icon))!!
            globalMinimizerIconPref!!.onPreferenceClickListener = PreferenceActionListener(this, 5)

            // The stored icon is loaded into the preference only if one is saved, with
            // IconLoadListener id 1 passed as the callback.
            if (AppPreferences.getGlobalMinimizerIcon() != null) {
                ImageLoader.getInstance().loadIcon(requireContext(), AppPreferences.getGlobalMinimizerIcon(), IconLoadListener(this, 1))
            }
        }
        /**
         * EXPORT & IMPORT
         */
        else if (prefScreenKey == getString(R.string.prefs_key_screen_export)) {
            setToolbarTitle(R.string.prefs_export)

            val exportPreference = findPreference<Preference>(getString(R.string.prefs_key_export))
            val importPreference = findPreference<Preference>(getString(R.string.prefs_key_import))

            // Ids 0 and 1 launch the system create-document and open-document pickers, whose
            // results return to mActivity with request codes 11 and 22.
            if (exportPreference != null) {
                exportPreference.onPreferenceClickListener = PreferenceActionListener(this, 0)
            }

            if (importPreference != null) {
                importPreference.onPreferenceClickListener = PreferenceActionListener(this, 1)
            }

        }
        /**
         * APPLICATION
         */
        else if (prefScreenKey == getString(R.string.prefs_key_screen_application)) {
            setToolbarTitle(R.string.prefs_application_category)

            val aboutPreference = findPreference<Preference>(getString(R.string.prefs_key_application_about))
            val updatesPreference = findPreference<Preference>(getString(R.string.prefs_key_application_changelog))
            val recommendPreference = findPreference<Preference>(getString(R.string.prefs_key_application_feedback))

            // Version
            var version = ""
            // The version stays empty if the package-info lookup throws, and the about summary
            // then reads just "Overlays ".
            try {
                version = mActivity.packageManager?.getPackageInfo(mActivity.packageName , 0)!!.versionName.toString()
            } catch (e: Exception) {
                Logger.getInstance().error(OverlaysPreferencesFragment::class.java.simpleName, "Can't get app version name", e)
                version = ""
            }

            if (aboutPreference != null) {
                aboutPreference.summary = "Overlays $version"
            }

            if (aboutPreference != null)
                // Id 6 opens a web page in a browser and id 7 a tutorial dialog, while the
                // feedback entry uses ActionClickListener with id 1.
                aboutPreference.onPreferenceClickListener = PreferenceActionListener(this, 6)

            updatesPreference?.onPreferenceClickListener = PreferenceActionListener(this, 7)

            recommendPreference?.onPreferenceClickListener = ActionClickListener(1)


            val troubleCategory = findPreference<PreferenceCategory>(getString(R.string.prefs_key_trouble_category))
            val batteryOptimizePreference = findPreference<Preference>(getString(R.string.prefs_key_battery_optimize))
            // Id 8 opens the battery optimization settings and id 9 a tutorial dialog in the
            // fragment's child manager.
            batteryOptimizePreference?.onPreferenceClickListener = PreferenceActionListener(this, 8)

            val dontKillPreference = findPreference<Preference>(getString(R.string.prefs_key_dont_kill))
            dontKillPreference?.onPreferenceClickListener = PreferenceActionListener(this, 9)

            val verifyPurchasePreference = findPreference<Preference>(getString(R.string.prefs_key_restore_purchase))
            // The restore-purchase entry is kept only for non-Pro users, where id 10 starts
            // purchase verification. For Pro users it is removed from the trouble category, if
            // that category is found.
            if (verifyPurchasePreference != null) {
                if (!ProUtils.isPro(activity)) {
                    verifyPurchasePreference.onPreferenceClickListener = PreferenceActionListener(this, 10)
                } else troubleCategory?.removePreference(verifyPurchasePreference)
            }
        }
        /**
         * SYSTEM NAVIGATION BAR
         */
        else if (prefScreenKey == getString(R.string.prefs_key_screen_overlay_nav_bar)) {

            val overlayDragAreaOverridePreference = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_drag_area_override))
            if (overlayDragAreaOverridePreference != null) {
                // Only non-Pro users get a listener here, through the two-argument
                // ProFeatureClickListener constructor; this branch does not change the toolbar
                // title.
                if (!ProUtils.isPro(requireContext())) {
                    overlayDragAreaOverridePreference.title = "${overlayDragAreaOverridePreference.title} ${getString(R.string.requires_pro)}"
                    overlayDragAreaOverridePreference.onPreferenceClickListener = ProFeatureClickListener(overlayDragAreaOverridePreference, this)
                }
            }
        }
    }

    /**
     * Cancelling the picker changes nothing.
     */
    override fun onIconPickCanceled() {}

    /**
     * Receives the chosen icon's URI string and writes it as the value for key
     * prefs_global_minimizer_icon. The update goes through a content resolver on the URI built by
     * h4_2.c, with no selection. The icon is then loaded into the preference again if
     * AppPreferences now returns one.
     */
    override fun saveGlobalMinimizerIcon(uri: String) {
        val preferenceUri = h4_2.c(1, uri, "prefs_global_minimizer_icon")
        val values = contentValuesOf("key" to "prefs_global_minimizer_icon", "value" to uri)

        a4_2.f().contentResolver.update(
            preferenceUri,
            values,
            null,
            null
        )

        // Refresh icon in preference screen
        if (AppPreferences.getGlobalMinimizerIcon() != null) {
            ImageLoader.getInstance().loadIcon(requireContext(), AppPreferences.getGlobalMinimizerIcon(), IconLoadListener(this, 1))
        }
    }

    /**
     * Acts only when E() returns true. The language key counts only on the look-and-feel screen,
     * where languagePref is set, while theme and default-tab changes count on any screen. Each
     * return skips the remaining checks once a dialog has been shown.
     */
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        if (E()) {
            if (prefScreenKey == getString(R.string.prefs_key_screen_look)) {
                if (key == languagePref.key) {
                    showRestartDialog()
                    return
                }
            }
            if (key == getString(R.string.prefs_key_selected_theme)) {
                showRestartDialog()
                return
            }
            if (key == getString(R.string.prefs_key_default_tab)) {
                showRestartDialog()
            }
        }
    }

    /**
     * Relies on mActivity, so it is called only after p0 assigns it; it does nothing if the host
     * has no support action bar.
     */
    fun setToolbarTitle (title: Int) {
        val actionBar = mActivity.supportActionBar

        actionBar?.setTitle(title)
    }
}
