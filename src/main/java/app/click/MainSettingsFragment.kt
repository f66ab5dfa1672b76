/*
 * Shows the top-level settings screen from R.xml.preferences and titles the host's action bar with
 * the settings menu string when the view is created.
 */
package app.click

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.preferences.PreferenceBaseFragment as BasePreferenceFragment
import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.PreferencesActivity

class MainSettingsFragment : BasePreferenceFragment() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        addPreferencesFromResource(R.xml.preferences)
    }

    override fun p0() {}

    /**
     * Assumes the host is a PreferencesActivity with a support action bar, because the cast and
     * the !! throw otherwise.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        (activity as PreferencesActivity).supportActionBar!!.setTitle(R.string.menu_settings)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

}
