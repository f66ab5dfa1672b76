/*
 * Builds the settings screen for one overlay. onCreate picks one preference XML by overlay type,
 * removes the preferences that don't apply, and adds the requires_pro suffix to some titles when
 * OverlayUtils.reportProUsage returns false. It also attaches click and change handlers that take
 * this fragment and call back into it. The overlay comes from ObjectRegistry through the fragment
 * arguments, or from the saved-state bundle after recreation, and onSaveInstanceState writes it
 * back under the same key. Icon choices arrive through onIconSelected or onActivityResult and
 * update mSetIcon and the overlay; for type 102 they also update the stored profile and send a
 * broadcast. onCreateView, onPause and onResume attach, pause and resume a banner ad view.
 */
package app.click

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreference
import com.ixvinix.overlay.R
import app.model.OverlaySettings as Overlay
import com.bumptech.glide.AndroidUtils
import com.google.android.gms.internal.measurement.ContextProvider
import com.google.android.gms.internal.measurement.DialogUtils
import com.google.android.gms.internal.measurement.ProviderUris
import com.jaredrummler.android.colorpicker.ColorPreferenceCompat
import app.data.DatabaseOpener
import app.analytics.AnalyticsLogger
import app.analytics.AppLogger
import app.dialogs.SelectionCallback
import app.fragments.IconPickListener
import icons.IconLoader
import app.model.item.AdManager
import app.model.item.AdType
import app.model.item.IconPack
import app.model.item.ObjectRegistry
import app.model.item.SystemServices
import app.overlay.core.OverlayLabels
import app.overlay.core.OverlayPreferences
import app.overlay.tasks.OverlayUtils
import app.permissions.PermissionHelper
import app.preferences.PreferenceBaseFragment
import repository.OverlayRepository
import content.ContentHelper
import androidx.core.content.ContextCompat
import app.click.DialogClickListener2 as DialogActionListener
import java.io.FileNotFoundException

/**
 * Settings fragment that also receives icon picks and selection results. Each
 * PreferenceClickHandler built here gets this fragment and a different int code, and several
 * CheckBoxPreferenceHandler, DummySettingsListener and MultiActionHandler instances are built the
 * same way.
 */
class OverlaySettingsFragment :
    SettingsFragment(),
    IconPickListener,
    SelectionCallback {
    /**
     * Root screen of the inflated XML, assigned near the start of onCreate's block. dummySettings
     * reads it, so dummySettings must only run after that assignment.
     */
    lateinit var mPrefsScreen: PreferenceScreen
    /**
     * Assigned only in the branches of onCreate that look it up. Reading it for a type that
     * skipped them throws UninitializedPropertyAccessException.
     */
    lateinit var mUniqueCategory: PreferenceCategory
    lateinit var mGeneralCategory: PreferenceCategory
    /**
     * mShowIcon and mTemperatureUnit are assigned and read only inside the in-house branch of
     * onCreate.
     */
    lateinit var mShowIcon: CheckBoxPreference
    lateinit var mTemperatureUnit: SwitchPreference
    /**
     * Removed from the general category for type 10 only.
     */
    lateinit var mOrientation: ListPreference
    /**
     * Icon preference used by the special-overlay, shortcut (7, 8, 9) and type 102 paths.
     * onActivityResult code 100 and onIconSelected(IconPack, String) both write its icon, so they
     * depend on one of those paths having assigned it.
     */
    lateinit var mSetIcon: Preference
    @JvmField
    var overlayTypeId: Int = 0
    @JvmField
    var overlayAnimationPreference: ListPreference? = null
    @JvmField
    var overlay: Overlay? = null
    /**
     * A single handler with code 10. It is attached to the click-action preference in the in-house
     * branch, and again in dummySettings when reportProUsage returns true.
     */
    val clickActionListener = PreferenceClickHandler(this, 10)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When arguments exist they must carry the registry key, or the !! below throws.
        val bundle = arguments
        if (bundle != null) {
            overlayTypeId = bundle.getInt("overlayTypeId")
            val overlayObjectKey = bundle.getString("overlayObjectKey")
            overlay =
                ObjectRegistry.instance
                    .take(overlayObjectKey!!) as Overlay?
        }

        // If the registry returned nothing, the copy that onSaveInstanceState stored under this
        // same key is used instead.
        if (overlay == null && savedInstanceState != null) {
            overlay = savedInstanceState.getSerializable("profileObjectExra") as Overlay
        }

        // The layout is inflated and every preference is wired on every creation, including a
        // recreated fragment, since the preference hierarchy itself is not restored.
        run {
            // The first matching case wins. Type 102 therefore gets the minimizer XML before
            // isPluginType is consulted, and types 0 and 10 never reach isSpecialOverlay.
            when {
                overlayTypeId == 0 || overlayTypeId == 10 -> addPreferencesFromResource(R.xml.overlay_widget_preferences)
                OverlayLabels.isSpecialOverlay(overlayTypeId) -> addPreferencesFromResource(R.xml.overlay_dummy_preferences)
                overlayTypeId == 7 || overlayTypeId == 8 -> addPreferencesFromResource(R.xml.overlay_shortcut_preferences)
                overlayTypeId == 102 -> addPreferencesFromResource(R.xml.overlay_minimizer_preferences)
                OverlayLabels.isPluginType(overlayTypeId) -> addPreferencesFromResource(R.xml.overlay_pro_preferences)
                overlayTypeId == 24 -> addPreferencesFromResource(R.xml.overlay_volume_preferences)
                overlayTypeId == 25 -> addPreferencesFromResource(R.xml.overlay_navigation_preferences)
                overlayTypeId == 26 -> addPreferencesFromResource(R.xml.overlay_system_preferences)
                overlayTypeId == 27 -> addPreferencesFromResource(R.xml.overlay_screenshot_preferences)
                overlayTypeId == 28 -> addPreferencesFromResource(R.xml.overlay_speedometer_preferences)
                overlayTypeId == 20 -> addPreferencesFromResource(R.xml.overlay_screenfilter_preferences)
                overlayTypeId == 33 -> addPreferencesFromResource(R.xml.overlay_single_stock_preferences)
                overlayTypeId == 35 -> addPreferencesFromResource(R.xml.overlay_image_preferences)
                overlayTypeId == 31 || overlayTypeId == 34 -> addPreferencesFromResource(R.xml.overlay_app_notif_preferences)
                overlayTypeId == 36 -> addPreferencesFromResource(R.xml.overlay_player_control_preferences)
                overlayTypeId == 1 || overlayTypeId == 37 || overlayTypeId == 38 -> addPreferencesFromResource(R.xml.overlay_datetime_preferences)
                else -> addPreferencesFromResource(R.xml.overlay_in_house_preferences)
            }
            // Logs the screen under a name built from the overlay's label for this type.
            AnalyticsLogger.instance.logScreen("Settings -> " + OverlayLabels.getOverlayName(overlayTypeId, false), OverlaySettingsFragment::class.java.simpleName)

            // These three keys must exist in every XML chosen above; a missing one makes the !!
            // throw.
            mPrefsScreen = findPreference<PreferenceScreen>(getString(R.string.prefs_key_screen))!!
            mGeneralCategory = findPreference<PreferenceCategory>(getString(R.string.prefs_key_general_prefs))!!
            mOrientation = findPreference<ListPreference>(getString(R.string.prefs_key_orientation))!!

            // Preferences that don't apply to the overlay type are removed from the inflated screen
            if (overlayTypeId != 0 &&
                overlayTypeId != 10 &&
                !OverlayLabels.isSpecialOverlay(overlayTypeId) &&
                !OverlayLabels.isPluginType(overlayTypeId) &&
                overlayTypeId != 1 && overlayTypeId != 37 && overlayTypeId != 38 &&
                overlayTypeId != 20 && overlayTypeId != 24 && overlayTypeId != 25 &&
                overlayTypeId != 26 && overlayTypeId != 27 && overlayTypeId != 28 &&
                overlayTypeId != 33 && overlayTypeId != 35 && overlayTypeId != 31 &&
                overlayTypeId != 34 && overlayTypeId != 36
            ) {
                mUniqueCategory = findPreference<PreferenceCategory>(getString(R.string.prefs_key_unique_prefs))!!
                // Type 8 titles the category with the notification string; every other type here
                // uses the overlay name.
                if (overlayTypeId == 8) {
                    mUniqueCategory.title = getString(R.string.prefs_app_overlay_notification_category)
                } else {
                    mUniqueCategory.title = OverlayLabels.getOverlayName(overlayTypeId, true)
                }

                // Type 7 drops the four notification entries and then the whole unique category.
                if (overlayTypeId == 7) {
                    val showNotif = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_app_overlay_notification))!!
                    val clearNotif = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_app_overlay_clear_notification))!!
                    val textColor = findPreference<ColorPreferenceCompat>(getString(R.string.prefs_key_notification_text_color))!!
                    val bgColor = findPreference<ColorPreferenceCompat>(getString(R.string.prefs_key_notification_bg_color))!!

                    mUniqueCategory.removePreference(showNotif)
                    mUniqueCategory.removePreference(clearNotif)
                    mUniqueCategory.removePreference(textColor)
                    mUniqueCategory.removePreference(bgColor)
                    mPrefsScreen.removePreference(mUniqueCategory)
                } else if (overlayTypeId == 8) {
                    // The secure setting holds the enabled notification listeners as one string. A
                    // substring test for this package name decides whether access is granted, and
                    // a null value counts as not granted.
                    val showNotif = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_app_overlay_notification))!!
                    val enabledListeners =
                        Settings.Secure.getString(
                            ContextProvider.get().contentResolver,
                            "enabled_notification_listeners",
                        )
                    val listening = enabledListeners != null && enabledListeners.contains(ContextProvider.get().packageName)
                    if (!listening) {
                        // Without listener access the checkbox is forced off and its clicks go to
                        // CheckBoxPreferenceHandler.
                        showNotif.isChecked = false
                        showNotif.onPreferenceClickListener = CheckBoxPreferenceHandler(showNotif, this)
                    }
                } else {
                    val clickActionPreference = findPreference<Preference>(getString(R.string.prefs_key_click_action))!!
                    clickActionPreference.onPreferenceClickListener = clickActionListener
                    mShowIcon = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_show_icon))!!
                    mTemperatureUnit = findPreference<SwitchPreference>(getString(R.string.prefs_key_temperature_unit))!!

                    // Worked cases: type 22 keeps the ringtone entry but loses temperature unit
                    // and show icon. Type 3 loses only the ringtone. Any other type here loses
                    // both the ringtone and the temperature unit.
                    if (overlayTypeId == 22) {
                        mUniqueCategory.removePreference(mTemperatureUnit)
                        mUniqueCategory.removePreference(mShowIcon)
                    } else {
                        val ringtonePreference = findPreference<Preference>(getString(R.string.prefs_key_timer_ringtone))!!
                        mUniqueCategory.removePreference(ringtonePreference)
                        if (overlayTypeId != 3) {
                            mUniqueCategory.removePreference(mTemperatureUnit)
                        }
                    }
                    // A category left empty by the removals above is dropped from the screen as
                    // well.
                    if (mUniqueCategory.preferenceCount <= 0) {
                        mPrefsScreen.removePreference(mUniqueCategory)
                    }
                }
            } else if (OverlayLabels.isSpecialOverlay(overlayTypeId)) {
                // dummySettings needs mPrefsScreen, which was already assigned above.
                dummySettings()
                mSetIcon = findPreference<Preference>(getString(R.string.prefs_key_dummy_background_prefs))!!
                // When reportProUsage returns false, the title gets the suffix and no overlay icon
                // is shown. Otherwise the overlay's icon is shown when it has one.
                if (!OverlayUtils.reportProUsage(activity)) {
                    mSetIcon.title = getString(R.string.prefs_dummy_background) + " " + getString(R.string.requires_pro)
                } else if (overlay?.icon != null) {
                    mSetIcon.icon = overlay?.icon
                }
                mSetIcon.onPreferenceClickListener = PreferenceClickHandler(this, 2)
            } else if (OverlayLabels.isPluginType(overlayTypeId)) {
                mUniqueCategory = findPreference<PreferenceCategory>(getString(R.string.prefs_key_unique_prefs))!!
                mUniqueCategory.title = OverlayLabels.getOverlayName(overlayTypeId, true)
                // The browser entries stay only for types 11 and 102.
                if (overlayTypeId != 11 && overlayTypeId != 102) {
                    mUniqueCategory.removePreference(findPreference<Preference>(getString(R.string.prefs_key_browser_tabs))!!)
                    mUniqueCategory.removePreference(findPreference<Preference>(getString(R.string.prefs_key_browser_save_session))!!)
                    mUniqueCategory.removePreference(findPreference<Preference>(getString(R.string.prefs_key_browser_location))!!)
                    mUniqueCategory.removePreference(findPreference<Preference>(getString(R.string.prefs_key_browser_url))!!)
                    mUniqueCategory.removePreference(findPreference<Preference>(getString(R.string.prefs_key_browser_show_address))!!)
                    mUniqueCategory.removePreference(findPreference<Preference>(getString(R.string.prefs_key_browser_auto_refresh))!!)
                    mUniqueCategory.removePreference(findPreference<Preference>(getString(R.string.prefs_key_browser_start_desk))!!)
                    mUniqueCategory.removePreference(findPreference<Preference>(getString(R.string.prefs_key_video_fullscreen))!!)
                    mUniqueCategory.removePreference(findPreference<Preference>(getString(R.string.prefs_key_browser_nav_bar))!!)
                }
                // The unique category itself survives only for types 11, 102, 105, 108, 109, 111
                // and 112.
                if (overlayTypeId != 11 && overlayTypeId != 102 && overlayTypeId != 105 && overlayTypeId != 108 &&
                    overlayTypeId != 109 && overlayTypeId != 111 && overlayTypeId != 112
                ) {
                    mPrefsScreen.removePreference(mUniqueCategory)
                }
                // Every plugin type except 11 loses the background colour. Type 11 instead gets a
                // location handler and, when reportProUsage returns false, suffixed save-session
                // and nav-bar checkboxes.
                if (overlayTypeId != 11) {
                    val lookAndFeelCategory = findPreference<PreferenceCategory>(getString(R.string.prefs_key_look_feel_prefs))!!
                    lookAndFeelCategory.removePreference(findPreference<Preference>(getString(R.string.prefs_key_background_color))!!)
                } else {
                    val locationPref = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_browser_location))
                    if (locationPref != null) {
                        locationPref.onPreferenceClickListener = CheckBoxPreferenceHandler(this, locationPref, 3)
                    }
                    if (!OverlayUtils.reportProUsage(requireContext())) {
                        val saveSession = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_browser_save_session))
                        if (saveSession != null) {
                            saveSession.title = saveSession.title.toString() + " " + getString(R.string.requires_pro)
                            saveSession.onPreferenceClickListener = CheckBoxPreferenceHandler(this, saveSession, 4)
                        }
                        val navBar = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_browser_nav_bar))
                        if (navBar != null) {
                            navBar.title = navBar.title.toString() + " " + getString(R.string.requires_pro)
                            navBar.onPreferenceClickListener = CheckBoxPreferenceHandler(this, navBar, 5)
                        }
                    }
                }
                // The minimizer remove entry gets handler code 5.
                if (overlayTypeId == 102) {
                    val removePreference = findPreference<Preference>(getString(R.string.prefs_key_minimizer_remove))!!
                    removePreference.onPreferenceClickListener = PreferenceClickHandler(this, 5)
                }
            }
            // Type 10 has no orientation setting.
            if (overlayTypeId == 10) {
                mGeneralCategory.removePreference(mOrientation)
            }
            // Widget types 0 and 10 get the only-transparent-widgets note on stroke width and
            // corner radius.
            if (overlayTypeId == 0 || overlayTypeId == 10) {
                val colorPreference = findPreference<Preference>(getString(R.string.prefs_key_stroke_color))
                val strokeWidthPreference = findPreference<SeekBarPreference>(getString(R.string.prefs_key_stroke_width))
                val cornerRadiusPreference = findPreference<SeekBarPreference>(getString(R.string.prefs_key_corner_radius))

                if (strokeWidthPreference != null) {
                    // The suffix is appended to the XML summary. This runs once per inflation of
                    // the layout.
                    strokeWidthPreference.summary = (strokeWidthPreference.summary.toString() + " " + getString(R.string.prefs_only_transparent_widgets))
                }
                if (cornerRadiusPreference != null) {
                    cornerRadiusPreference.summary = (cornerRadiusPreference.summary.toString() + " " + getString(R.string.prefs_only_transparent_widgets))
                }

                // When reportProUsage returns false, stroke colour, stroke width and corner radius
                // get the suffix. They also get handler code 6 and DummySettingsListener codes 0
                // and 1.
                if (!OverlayUtils.reportProUsage(requireContext())) {
                    if (colorPreference != null) {
                        colorPreference.title = (colorPreference.title.toString() + " " + getString(R.string.requires_pro))
                    }
                    if (strokeWidthPreference != null) {
                        strokeWidthPreference.title = (strokeWidthPreference.title.toString() + " " + getString(R.string.requires_pro))
                    }
                    if (cornerRadiusPreference != null) {
                        cornerRadiusPreference.title = (cornerRadiusPreference.title.toString() + " " + getString(R.string.requires_pro))
                    }
                    if (colorPreference != null) {
                        colorPreference.onPreferenceClickListener = PreferenceClickHandler(this, 6)
                    }
                    if (strokeWidthPreference != null) {
                        strokeWidthPreference.onPreferenceChangeListener = DummySettingsListener(strokeWidthPreference, this, 0)
                    }
                    if (cornerRadiusPreference != null) {
                        cornerRadiusPreference.onPreferenceChangeListener = DummySettingsListener(cornerRadiusPreference, this, 1)
                    }
                }
            }
            // Shortcut types 7, 8 and 9 get the shortcut icon entry with handler code 7.
            if (overlayTypeId == 8 || overlayTypeId == 7 || overlayTypeId == 9) {
                mSetIcon = findPreference<Preference>(getString(R.string.prefs_key_shortcut_icon_prefs))!!

                if (!OverlayUtils.reportProUsage(activity)) {
                    mSetIcon.title = getString(R.string.prefs_shortcut_icon) + " " + getString(R.string.requires_pro)
                }

                // A type 8 overlay with no icon passes its clickAction to the String overload of
                // onIconSelected, which loads that package's icon asynchronously. Every other case
                // shows the stored icon, which may be null.
                if (overlayTypeId == 8 && overlay!!.icon == null) {
                    onIconSelected(overlay!!.clickAction)
                } else {
                    mSetIcon.icon = overlay!!.icon
                }

                mSetIcon.onPreferenceClickListener = PreferenceClickHandler(this, 7)
            }

            // Type 102 shows the linked profile's icon in this order: a stored drawable, then the
            // icon loaded for appPackage through IconCallback, then the app's own drawable. If no
            // profile is found, the preference icon is left as it is.
            if (overlayTypeId == 102) {
                mSetIcon = findPreference<Preference>(getString(R.string.prefs_key_shortcut_icon_prefs))!!
                val profile = OverlayRepository.get(overlay!!.profileId)
                if (profile != null) {
                    val profileIcon = profile.icon
                    if (profileIcon != null) {
                        mSetIcon.icon = profileIcon
                    } else if (!TextUtils.isEmpty(profile.appPackage)) {
                        IconLoader.instance.loadIcon(requireContext(), profile.appPackage, IconCallback(this, 0))
                    } else {
                        mSetIcon.icon = ContextCompat.getDrawable(requireContext(), R.drawable.app_icon) as BitmapDrawable
                    }
                }
                mSetIcon.setOnPreferenceClickListener(PreferenceClickHandler(this, 12))
            }

            // The position entry is optional; when present it gets handler code 13.
            findPreference<Preference>(getString(R.string.prefs_key_position_prefs))?.apply {
                setOnPreferenceClickListener(PreferenceClickHandler(this@OverlaySettingsFragment, 13))
            }

            // For every type except 102 and 104, the allow-move summaries depend on
            // OverlayLabels.isShortcutAllowed.
            if (overlayTypeId != 102 && overlayTypeId != 104) {
                val moveAllowed = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_allow_move))
                if (OverlayLabels.isShortcutAllowed(overlayTypeId)) {
                    moveAllowed?.summaryOn = getString(R.string.prefs_allow_move_scrollable_summary_on)
                    moveAllowed?.summaryOff = getString(R.string.prefs_allow_move_scrollable_summary_off)
                } else {
                    moveAllowed?.summaryOn = getString(R.string.prefs_allow_move_non_scrollable_summary_on)
                    moveAllowed?.summaryOff = getString(R.string.prefs_allow_move_non_scrollable_summary_off)
                }
            }

            // Type 16 drops the unique category together with text colour, text size and
            // background colour.
            if (overlayTypeId == 16) {
                mUniqueCategory = findPreference<PreferenceCategory>(getString(R.string.prefs_key_unique_prefs))!!
                mPrefsScreen.removePreference(mUniqueCategory)

                val lookAndFeelCategory = findPreference<PreferenceCategory>(getString(R.string.prefs_key_look_feel_prefs))
                lookAndFeelCategory?.removePreference(findPreference<Preference>(getString(R.string.prefs_key_text_color))!!)
                lookAndFeelCategory?.removePreference(findPreference<Preference>(getString(R.string.prefs_key_text_size))!!)
                lookAndFeelCategory?.removePreference(findPreference<Preference>(getString(R.string.prefs_key_background_color))!!)
            }

            // These six types drop the unique category and, when present, the click-action entry.
            if (overlayTypeId == 17 ||
                overlayTypeId == 18 ||
                overlayTypeId == 19 ||
                overlayTypeId == 21 ||
                overlayTypeId == 30 ||
                overlayTypeId == 32
            ) {
                mUniqueCategory = findPreference<PreferenceCategory>(getString(R.string.prefs_key_unique_prefs))!!
                mPrefsScreen.removePreference(mUniqueCategory)
                val clickActionPreference = findPreference<Preference>(getString(R.string.prefs_key_click_action))
                if (clickActionPreference != null) {
                    mGeneralCategory.removePreference(clickActionPreference)
                }
            }

            // Show-text stays only for types 2, 7 and 8.
            if (overlayTypeId != 2 &&
                overlayTypeId != 8 &&
                overlayTypeId != 7
            ) {
                val lookAndFeelPreference = findPreference<Preference>(getString(R.string.prefs_key_look_feel_prefs)) as? PreferenceCategory
                if (lookAndFeelPreference != null) {
                    val showText = findPreference<Preference>(getString(R.string.prefs_key_show_text))
                    if (showText != null) {
                        lookAndFeelPreference.removePreference(showText)
                    }
                }
            }

            // Type 22 wires the timer ringtone entry to handler code 14.
            if (overlayTypeId == 22) {
                val timerRingtone = findPreference<Preference>(getString(R.string.prefs_key_timer_ringtone))
                timerRingtone?.setOnPreferenceClickListener(PreferenceClickHandler(this, 14))
            }

            // For types 25, 26 and 27, when reportProUsage returns false, icon size and icon
            // colour get the suffix plus handler codes 15 and 16.
            if (overlayTypeId == 26 ||
                overlayTypeId == 25 ||
                overlayTypeId == 27
            ) {
                if (!OverlayUtils.reportProUsage(activity)) {
                    findPreference<SeekBarPreference>(getString(R.string.prefs_key_icon_size))?.apply {
                        title = title.toString() + " " + getString(R.string.requires_pro)
                        setOnPreferenceChangeListener(PreferenceClickHandler(this@OverlaySettingsFragment, 15))
                    }
                    findPreference<ColorPreferenceCompat>(getString(R.string.prefs_key_icon_color))?.apply {
                        title = title.toString() + " " + getString(R.string.requires_pro)
                        setOnPreferenceClickListener(PreferenceClickHandler(this@OverlaySettingsFragment, 16))
                    }
                }
            }

            // Any global allow-move policy other than 3 disables the per-overlay move policy list.
            // In androidx, setting a summary throws IllegalStateException when a SummaryProvider
            // is already set, so that failure is recorded rather than thrown.
            if (OverlayPreferences.getAllowMovePolicy() != 3) {
                val policyPref = findPreference<ListPreference>(getString(R.string.prefs_key_overlay_move_policy))
                if (policyPref != null) {
                    policyPref.isEnabled = false
                    try {
                        policyPref.summary = "Disabled. Change allow move policy to per overlay through General settings"
                    } catch (e: Exception) {
                        AppLogger.instance.recordException(
                            AndroidUtils.objectSimpleName(this),
                            "Preference already has a SummaryProvider set.",
                            e,
                            true,
                        )
                    }
                }
            }

            // The key must exist in every XML as a ListPreference; otherwise the !! or the cast
            // throws. The change handler uses code 0.
            if (!OverlayUtils.reportProUsage(activity)) {
                overlayAnimationPreference = findPreference<Preference>(getString(R.string.prefs_key_overlay_animation))!! as ListPreference
                overlayAnimationPreference!!.title = overlayAnimationPreference!!.title.toString() + " " + getString(R.string.requires_pro)
                overlayAnimationPreference!!.onPreferenceChangeListener = PreferenceClickHandler(this, 0)
            }

            // Keep-position and ignore-controls get the suffix and CheckBoxPreferenceHandler codes
            // 0 and 1.
            if (!OverlayUtils.reportProUsage(activity)) {
                val keepPosition = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_keep_position))
                if (keepPosition != null) {
                    keepPosition.title = keepPosition.title.toString() + " " + getString(R.string.requires_pro)
                    keepPosition.onPreferenceClickListener = CheckBoxPreferenceHandler(this, keepPosition, 0)
                }
                val ignoreControls = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_ignore_controls))
                if (ignoreControls != null) {
                    ignoreControls.title = ignoreControls.title.toString() + " " + getString(R.string.requires_pro)
                    ignoreControls.onPreferenceClickListener = CheckBoxPreferenceHandler(this, ignoreControls, 1)
                }
            }

            // The always-show-resize entry is removed for these ten types.
            if (overlayTypeId == 7 ||
                overlayTypeId == 8 ||
                overlayTypeId == 9 ||
                overlayTypeId == 19 ||
                overlayTypeId == 20 ||
                overlayTypeId == 29 ||
                overlayTypeId == 102 ||
                overlayTypeId == 104 ||
                overlayTypeId == 106 ||
                overlayTypeId == 107
            ) {
                val alwaysShowResize = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_always_show_resize))
                if (alwaysShowResize != null) {
                    mGeneralCategory.removePreference(alwaysShowResize)
                }
            }

            // The nav-bar entry is enabled only when the policy value parses to 4; for example "4"
            // enables it and "3" disables it. isEnabled must be set before updateNavBarSummary,
            // which reads it to choose the summary. Later policy changes go to MultiActionHandler
            // along with this entry.
            val movePolicy = findPreference<ListPreference>(getString(R.string.prefs_key_overlay_move_policy))
            if (movePolicy != null) {
                val currentValue = movePolicy.value.toString().toInt()
                val navBarPreference = findPreference<Preference>(getString(R.string.prefs_key_screen_overlay_nav_bar))
                if (navBarPreference != null) {
                    navBarPreference.isEnabled = currentValue == 4
                    updateNavBarSummary(navBarPreference)

                    movePolicy.setOnPreferenceChangeListener(MultiActionHandler(0, navBarPreference, this))
                }
            }

            // Only one of these tails runs: image type 35, player type 36, or date-time types 1,
            // 37 and 38.
            if (overlayTypeId == 35) {
                // dummySettings takes its text-summary branch for type 35, so the unique category
                // stays.
                dummySettings()
                val colorPreference = findPreference<Preference>(getString(R.string.prefs_key_dummy_background_prefs))
                colorPreference?.onPreferenceClickListener = PreferenceClickHandler(this@OverlaySettingsFragment, 1)
                if (!OverlayUtils.reportProUsage(requireContext())) {
                    findPreference<SeekBarPreference>(getString(R.string.prefs_key_transparency))?.apply {
                        title = title.toString() + " " + getString(R.string.requires_pro)
                        // When reportProUsage returns false, transparency gets the suffix and
                        // handler code 3.
                        setOnPreferenceChangeListener(PreferenceClickHandler(this@OverlaySettingsFragment, 3))
                    }
                }
            } else if (overlayTypeId == 36) {
                if (!OverlayUtils.reportProUsage(requireContext())) {
                    val paletteCheckbox = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_match_palette))
                    if (paletteCheckbox != null) {
                        paletteCheckbox.title = paletteCheckbox.title.toString() + " " + getString(R.string.requires_pro)
                        // The palette checkbox uses CheckBoxPreferenceHandler code 2, here as a
                        // change listener.
                        paletteCheckbox.onPreferenceChangeListener = CheckBoxPreferenceHandler(this, paletteCheckbox, 2)
                    }
                    val controlsColor = findPreference<ColorPreferenceCompat>(getString(R.string.prefs_key_icon_color))
                    if (controlsColor != null) {
                        controlsColor.title = controlsColor.title.toString() + " " + getString(R.string.requires_pro)
                        controlsColor.setOnPreferenceClickListener(PreferenceClickHandler(this, 4))
                    }
                }
            } else if (overlayTypeId == 1 || overlayTypeId == 37 || overlayTypeId == 38) {
                val uniquePrefs = findPreference<PreferenceCategory>(getString(R.string.prefs_key_unique_prefs))
                val hoursFormatPreference = findPreference<SwitchPreference>(getString(R.string.prefs_key_hours_format))
                val dateFormatPreference = findPreference<ListPreference>(getString(R.string.prefs_key_date_format))
                // Type 1 keeps the hours format and drops the date format, type 37 does the
                // reverse, and type 38 drops both.
                when (overlayTypeId) {
                    1 -> if (dateFormatPreference != null && uniquePrefs != null) {
                        uniquePrefs.removePreference(dateFormatPreference)
                    }
                    37 -> if (hoursFormatPreference != null && uniquePrefs != null) {
                        uniquePrefs.removePreference(hoursFormatPreference)
                    }
                    38 -> {
                        if (hoursFormatPreference != null && uniquePrefs != null) {
                            uniquePrefs.removePreference(hoursFormatPreference)
                        }
                        if (dateFormatPreference != null && uniquePrefs != null) {
                            uniquePrefs.removePreference(dateFormatPreference)
                        }
                    }
                }
                // Time font gets the suffix and a MultiActionHandler as its click listener.
                if (!OverlayUtils.reportProUsage(context)) {
                    findPreference<SwitchPreference>(getString(R.string.prefs_key_time_font))?.apply {
                        title = title.toString() + " " + getString(R.string.requires_pro)
                        setOnPreferenceClickListener(MultiActionHandler(this@OverlaySettingsFragment, this))
                    }
                }
            }
        }
    }

    /**
     * Adds a banner only when reportProUsage returns false; otherwise the base view is returned
     * unchanged.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        if (!OverlayUtils.reportProUsage(context)) {
            try {
                // The base view is expected to be a LinearLayout. Any failure, including a failed
                // cast, falls back to a fresh call to super.onCreateView.
                val adHolder = super.onCreateView(inflater, container, savedInstanceState) as LinearLayout
                val adManager = AdManager.instance
                if (adManager.isAdLoaded(AdType.BANNER_OVERLAY_SETTINGS)) {
                    val adView = adManager.overlayBanner
                    // A View can have only one parent, so a banner still attached elsewhere is
                    // detached first; otherwise addView would throw.
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                    adHolder.addView(adView)
                } else {
                    // If no banner is loaded yet, loading starts with a DatabaseOpener callback
                    // that holds this fragment and the holder layout.
                    adManager.loadAd(AdType.BANNER_OVERLAY_SETTINGS, DatabaseOpener(this, adHolder))
                }
                return adHolder
            } catch (e: Exception) {
                return super.onCreateView(inflater, container, savedInstanceState)
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Pauses the shared banner; any exception is ignored so onPause still completes.
     */
    override fun onPause() {
        super.onPause()
        try {
            val adManager = AdManager.instance
            adManager.overlayBanner.pause()
        } catch (e: Exception) {
        }
    }

    /**
     * Resumes the shared banner, ignoring failures the same way as onPause.
     */
    override fun onResume() {
        super.onResume()
        try {
            val adManager = AdManager.instance
            adManager.overlayBanner.resume()
        } catch (e: Exception) {
        }

        // Listener access can change in system settings while the fragment is paused, so type 8
        // repeats the onCreate check. The box is only ever unchecked here, never checked.
        if (overlayTypeId == 8) {
            val showNotif = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_app_overlay_notification))
            val enabledListeners =
                Settings.Secure.getString(
                    ContextProvider.get().contentResolver,
                    "enabled_notification_listeners",
                )
            val listening = enabledListeners != null && enabledListeners.contains(ContextProvider.get().packageName)
            if (!listening) {
                showNotif?.isChecked = false
            }
        }
    }

    /**
     * Stores the overlay under the key that onCreate falls back to.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (overlay != null) {
            outState.putSerializable("profileObjectExra", overlay)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        val logger = AppLogger.instance
        when (requestCode) {
            // Code 100 handles an image URI in data.data. A FileNotFoundException shows a toast;
            // any other exception is only logged.
            100 -> try {
                val selectedImage = data?.data
                // A null overlay throws here, before the preference or profile is touched, and the
                // generic catch below handles it.
                overlay!!
                val bitmap = OverlayUtils.decodeSampledBitmap(activity, selectedImage)
                val drawableBmp = BitmapDrawable(resources, bitmap)
                mSetIcon.icon = drawableBmp

                // For type 102 the image becomes the profile icon and appPackage is cleared. The
                // profile is saved, then a QUERY_PROFILES intent is sent through
                // AndroidUtils.broadcastToSelf.
                if (overlayTypeId == 102) {
                    val profile = OverlayRepository.get(overlay!!.profileId)
                    if (profile != null) {
                        profile.icon = drawableBmp
                        profile.appPackage = null
                        OverlayRepository.save(profile)
                        val currentActivity = activity
                        if (currentActivity != null) {
                            AndroidUtils.broadcastToSelf(
                                currentActivity,
                                Intent("com.ixvinix.overylay.config.Consts.QUERY_PROFILES_INTENT"),
                            )
                        }
                    }
                }

                if (overlay != null) {
                    overlay!!.icon = drawableBmp
                }
            } catch (e: FileNotFoundException) {
                logger.error(AndroidUtils.objectSimpleName(this), "File not found", e)
                Toast.makeText(activity, getString(R.string.profiles_dialog_icon_image_not_found_err), Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                logger.error(AndroidUtils.objectSimpleName(this), "Exception", e)
            }

            // Code 11111 acts only if Wi-Fi scanning is now always available. It then asks for
            // fine location (request 11110) when that is missing, or checks the location box when
            // it is already granted.
            11111 -> {
                if (SystemServices.wifiManager.isScanAlwaysAvailable) {
                    if (PermissionHelper.checkPermission(requireActivity().applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 11110)
                    } else {
                        val locationPref = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_browser_location))
                        locationPref?.isChecked = true
                    }
                }
            }

            // Code 500 takes the picked ringtone URI as a string and writes it under
            // prefs_timer_ringtone with ContentHelper.update.
            500 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val newRingtone = data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                    // Stored through the multi-process preferences provider
                    val ringtoneValue = newRingtone.toString()
                    val preferenceUri = ProviderUris.buildUri(1, ringtoneValue, "prefs_timer_ringtone")
                    val values = ContentHelper.contentValuesOf("key", "prefs_timer_ringtone", "value", ringtoneValue)
                    ContentHelper.update(preferenceUri, values, null, null)
                }
            }

            // Code 783 saves the returned media string through OverlayPreferences.setImagePath.
            783 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val selectedMedia = data?.getStringExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_MEDIA_TYPE")
                    logger.info(AndroidUtils.objectSimpleName(this), "Saving image $selectedMedia")
                    OverlayPreferences.setImagePath(selectedMedia.toString())
                }
            }
        }
    }

    /**
     * Handles only request 11110, the second half of the location flow with onActivityResult
     * 11111.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            11110 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted but scanning isn't always available, so the system
                    // request starts with code 11111 and its result re-enters onActivityResult. If
                    // starting it throws, a confirmation dialog is shown instead.
                    if (!SystemServices.wifiManager.isScanAlwaysAvailable) {
                        try {
                            startActivityForResult(
                                Intent(WifiManager.ACTION_REQUEST_SCAN_ALWAYS_AVAILABLE),
                                11111,
                            )
                        } catch (e: Exception) {
                            DialogUtils.showConfirmation(
                                activity,
                                getString(R.string.browser_location_permissions),
                                getString(android.R.string.ok),
                                getString(android.R.string.cancel),
                                DialogActionListener(this@OverlaySettingsFragment, 0),
                            )
                        }
                    } else {
                        val locationPref = findPreference<CheckBoxPreference>(getString(R.string.prefs_key_browser_location))
                        locationPref?.isChecked = true
                    }
                } else {
                    // When the permission is denied or the result is empty, a toast is shown and
                    // PermissionHelper is told about the denial.
                    Toast.makeText(
                        activity,
                        "Permissions denied, location will not work properly",
                        Toast.LENGTH_LONG,
                    ).show()
                    PermissionHelper.notifyDenied(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
        }
    }

    /**
     * Same update path as onActivityResult code 100, but the drawable comes from the icon pack.
     */
    override fun onIconSelected(
        iconPack: IconPack?,
        iconName: String?,
    ) {
        // A null iconPack gives a null icon. That clears the preference icon, the profile icon for
        // type 102 and the overlay icon.
        val selectedIcon = iconPack?.getIcon(iconName)
        mSetIcon.icon = selectedIcon

        if (overlayTypeId == 102) {
            val profile = OverlayRepository.get(overlay!!.profileId)
            if (profile != null) {
                profile.icon = selectedIcon
                profile.appPackage = null
                OverlayRepository.save(profile)
                val currentActivity = activity
                if (currentActivity != null) {
                    AndroidUtils.broadcastToSelf(
                        currentActivity,
                        Intent("com.ixvinix.overylay.config.Consts.QUERY_PROFILES_INTENT"),
                    )
                }
            }
        }

        if (overlay != null) {
            overlay!!.icon = selectedIcon
        }
    }

    /**
     * Cancelling a pick changes nothing.
     */
    override fun onCancelled() {
    }

    /**
     * Loads the package's icon asynchronously; the result goes to ProfileIconCallback together
     * with the package name.
     */
    override fun onIconSelected(applicationPackage: String) {
        IconLoader.instance.loadIcon(requireContext(), applicationPackage, ProfileIconCallback(this, applicationPackage))
    }

    /**
     * Empty; all preference wiring happens in onCreate.
     */
    override fun setupPreferences() {
    }

    /**
     * Shared setup for special overlays and type 35. It must run after mPrefsScreen is assigned.
     */
    fun dummySettings() {
        val colorPreference = findPreference<Preference>(getString(R.string.prefs_key_stroke_color))
        val strokeWidthPreference = findPreference<SeekBarPreference>(getString(R.string.prefs_key_stroke_width))
        val cornerRadiusPreference = findPreference<SeekBarPreference>(getString(R.string.prefs_key_corner_radius))
        val textPreference = findPreference<EditTextPreference>(getString(R.string.prefs_key_text_value))
        val textColorPreference = findPreference<Preference>(getString(R.string.prefs_key_text_stroke_color))
        val textStrokeWidthPreference = findPreference<SeekBarPreference>(getString(R.string.prefs_key_text_stroke_width))

        // Types 23, 28 and 35 show the overlay's text value as the text summary, or null when
        // there is no overlay. Every other type drops the unique category.
        when (overlayTypeId) {
            23, 28, 35 -> {
                if (textPreference != null) {
                    textPreference.summary = overlay?.textValue
                }
            }
            else -> {
                val uniquePrefs = findPreference<PreferenceCategory>(getString(R.string.prefs_key_unique_prefs))
                if (uniquePrefs != null) {
                    mPrefsScreen.removePreference(uniquePrefs)
                }
            }
        }

        // When reportProUsage returns false, each present entry gets the suffix and its own
        // handler code.
        val clickActionPreference = findPreference<Preference>(getString(R.string.prefs_key_click_action))
        if (!OverlayUtils.reportProUsage(activity)) {
            if (colorPreference != null) {
                colorPreference.title = colorPreference.title.toString() + " " + getString(R.string.requires_pro)
            }
            if (strokeWidthPreference != null) {
                strokeWidthPreference.title = strokeWidthPreference.title.toString() + " " + getString(R.string.requires_pro)
            }
            if (cornerRadiusPreference != null) {
                cornerRadiusPreference.title = cornerRadiusPreference.title.toString() + " " + getString(R.string.requires_pro)
            }
            if (textColorPreference != null) {
                textColorPreference.title = textColorPreference.title.toString() + " " + getString(R.string.requires_pro)
            }
            if (textStrokeWidthPreference != null) {
                textStrokeWidthPreference.title = textStrokeWidthPreference.title.toString() + " " + getString(R.string.requires_pro)
            }
            if (clickActionPreference != null) {
                clickActionPreference.title = clickActionPreference.title.toString() + " " + getString(R.string.requires_pro)
            }
            // Hides the numeric value on the three seek bars.
            if (strokeWidthPreference != null) {
                strokeWidthPreference.showSeekBarValue = false
            }
            if (cornerRadiusPreference != null) {
                cornerRadiusPreference.showSeekBarValue = false
            }
            if (textStrokeWidthPreference != null) {
                textStrokeWidthPreference.showSeekBarValue = false
            }
            if (clickActionPreference != null) {
                clickActionPreference.onPreferenceClickListener = PreferenceClickHandler(this, 8)
            }
            if (colorPreference != null) {
                colorPreference.onPreferenceClickListener = PreferenceClickHandler(this, 9)
            }
            if (strokeWidthPreference != null) {
                strokeWidthPreference.onPreferenceChangeListener = DummySettingsListener(strokeWidthPreference, this, 2)
            }
            if (cornerRadiusPreference != null) {
                cornerRadiusPreference.onPreferenceChangeListener = DummySettingsListener(cornerRadiusPreference, this, 3)
            }
            if (textColorPreference != null) {
                textColorPreference.onPreferenceClickListener = PreferenceClickHandler(this, 11)
            }
            if (textStrokeWidthPreference != null) {
                textStrokeWidthPreference.onPreferenceChangeListener = DummySettingsListener(textStrokeWidthPreference, this, 4)
            }
        } else if (clickActionPreference != null) {
            clickActionPreference.onPreferenceClickListener = clickActionListener
        }
    }

    /**
     * Picks the summary from isEnabled, so callers set isEnabled before calling this. A
     * SummaryProvider conflict is recorded instead of thrown.
     */
    override fun updateNavBarSummary(preference: Preference) {
        try {
            if (preference.isEnabled) {
                preference.summary = getString(R.string.prefs_category_drag_area_summary)
            } else {
                preference.summary = getString(R.string.nav_bar_disabled_summary)
            }
        } catch (e: Exception) {
            AppLogger.instance.recordException(
                AndroidUtils.objectSimpleName(this),
                "Preference already has a SummaryProvider set.",
                e,
                true,
            )
        }
    }
}
