/*
 * Turns preference events from OverlaysPreferencesFragment into actions, selected by the integer
 * actionId given at construction. onPreferenceClick maps ids 0 to 10 to document pickers, system
 * settings screens, an activity, an icon chooser, a browser page, tutorial dialogs and purchase
 * verification. Any other id opens the upgrade-to-Pro dialog. The d method handles only id 4,
 * which retitles the sidebar swipe-area preference, and otherwise also opens the upgrade dialog.
 */
package app.click

import libversion.TypedHolder as FragmentAction
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.preference.Preference
import androidx.preference.j
import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.MainActivity
import com.ixvinix.overlay.activity.SidebarSwipeAreaActivity
import com.google.android.gms.internal.measurement.b5_2
import app.dialogs.WebViewDialogFragment as TutorialDialog
import app.dialogs.UpgradeToProDialog as UpgradeDialog
import app.coroutines.FragmentNavigator
import app.analytics.AnalyticsLogger
import utils.FileHelper
import utils.PurchaseHelper
import java.io.Serializable

class PreferenceActionListener(val fragment: OverlaysPreferencesFragment, val actionId: Int) : Preference.OnPreferenceClickListener, j {

    /**
     * For id 4, newValue must be a Boolean: true selects the tap-area title and summary, false the
     * swipe-area ones. A missing swipe-area preference is skipped.
     */
    override fun d(preference: Preference, newValue: Serializable?) {
        when (actionId) {
            4 -> {
                val newPreference = this.fragment.findPreference<Preference>(this.fragment.getString(R.string.prefs_key_sidebar_swipe_area))
                if (newPreference != null) {
                    newPreference.title = this.fragment.getString(if (newValue as Boolean) R.string.prefs_sidebar_state_tap_area else R.string.prefs_sidebar_state_swipe_area)
                }
                if (newPreference != null) {
                    newPreference.summary = this.fragment.getString(if (newValue as Boolean) R.string.prefs_sidebar_state_tap_area_summary else R.string.prefs_sidebar_state_swipe_area_summary)
                }

                return
            }
            else -> {
                // Same upgrade dialog as in onPreferenceClick, given the source "main-settings"
                // and shown on the activity's fragment manager under the tag "upgrade".
                val upgradeToFragment = UpgradeDialog()
                FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "main-settings", upgradeToFragment)
                upgradeToFragment.show(this.fragment.requireActivity().supportFragmentManager, "upgrade")
                return
            }
        }
    }

    /**
     * Every branch returns true, so each click is reported as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (actionId) {
            0 -> {
                val activity = this.fragment.mActivity
                FileHelper(activity)
                // Set before leaving for the system picker. The result comes back to mActivity
                // with request code 11, and the picker proposes the file name overlays.db.
                MainActivity.suppressLeaveHint = true
                val createFileIntent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                createFileIntent.addCategory(Intent.CATEGORY_OPENABLE)
                createFileIntent.type = "*/*"
                createFileIntent.putExtra(Intent.EXTRA_TITLE, "overlays.db")
                activity.startActivityForResult(createFileIntent, 11)

                return true
            }
            1 -> {
                val activity = this.fragment.mActivity
                FileHelper(activity)
                // Like id 0, but opens an existing document of any type; the result arrives with
                // request code 22.
                MainActivity.suppressLeaveHint = true
                val openDocumentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                openDocumentIntent.addCategory(Intent.CATEGORY_OPENABLE)
                openDocumentIntent.type = "*/*"
                activity.startActivityForResult(openDocumentIntent, 22)
                return true
            }
            2 -> {
                // If no activity handles the voice input settings, a toast is shown instead of
                // letting the exception escape.
                try {
                    this.fragment.startActivity(Intent(Settings.ACTION_VOICE_INPUT_SETTINGS))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this.fragment.activity, this.fragment.getString(R.string.home_button_no_def_needed), Toast.LENGTH_LONG).show()
                }
                return true
            }
            3 -> {
                this.fragment.startActivity(Intent(this.fragment.context, SidebarSwipeAreaActivity::class.java))
                return true
            }
            5 -> {
                b5_2.showIconSourceChooser(false, this.fragment.activity, this.fragment, this.fragment, null)
                return true
            }
            6 -> {
                try {
                    val homepage = Uri.parse("https://developer.example")
                    this.fragment.startActivity(Intent(Intent.ACTION_VIEW, homepage))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this.fragment.mActivity, "Cannot open URL. No browser found.", Toast.LENGTH_SHORT).show()
                }
                return true
            }
            7 -> {
                // Uses tutorial key 2 with a FragmentAction dismiss listener and shows on the
                // activity's fragment manager. Id 9 instead uses key 4, no dismiss listener and
                // the fragment's child manager.
                val tutorialPopup = TutorialDialog()
                tutorialPopup.dismissListener = FragmentAction(this.fragment, 2)
                val args = Bundle()
                args.putInt("tutorialUrlKey", 2)
                tutorialPopup.arguments = args
                tutorialPopup.show(this.fragment.requireActivity().supportFragmentManager, "dialog")
                return true
            }
            8 -> {
                try {
                    this.fragment.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                } catch (e: Exception) {
                    Toast.makeText(this.fragment.activity, "Error opening battery settings", Toast.LENGTH_LONG).show()
                }
                return true
            }
            9 -> {
                val dontKillPopup = TutorialDialog()
                val args = Bundle()
                args.putInt("tutorialUrlKey", 4)
                dontKillPopup.arguments = args
                dontKillPopup.show(this.fragment.childFragmentManager, "DontKillMyApp")
                return true
            }
            10 -> {
                // The click is logged to analytics first, and the host activity is assigned before
                // verifyPurchases runs.
                AnalyticsLogger.getInstance().logContentSelected("upgrade flow", -1, "upgrade verify click")
                PurchaseHelper.hostActivity = this.fragment.requireActivity()
                PurchaseHelper.instance.verifyPurchases(1)
                return true
            }
            else -> {
                val upgradeToFragment = UpgradeDialog()
                FragmentNavigator.putStringArgument("upgrade_to_pro_source_arg", "main-settings", upgradeToFragment)
                upgradeToFragment.show(this.fragment.requireActivity().supportFragmentManager, "upgrade")
                return true
            }
        }
    }
}
