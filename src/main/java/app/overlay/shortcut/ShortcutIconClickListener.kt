/*
 * Handles a dialog click by choosing the icon for a new launcher shortcut and asking the activity
 * to create it, passing the clicked index as which. A present icon must be a BitmapDrawable, or
 * the cast throws.
 */
package app.overlay.shortcut

import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.model.AppItem
import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.shortcut.ShortcutCreateLauncherActivity
import icons.IconLoader

class ShortcutIconClickListener internal constructor(private val appInfo: AppItem, private val activity: ShortcutCreateLauncherActivity, private val name: String, private val packageName: String?) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (appInfo.icon != null) {
            activity.icon = appInfo.icon as BitmapDrawable?
            activity.createShortcut(name, which, packageName!!)
        } else if (!TextUtils.isEmpty(appInfo.appPackage)) { // load the icon asynchronously, then create the shortcut
            // Creation is deferred to ShortcutIconTarget, which receives the same which, name and
            // packageName.
            IconLoader.loadIcon(activity, appInfo.appPackage, ShortcutIconTarget(activity, which, name, packageName))
        } else {
            // With neither an icon nor a package, the app's own icon resource is used.
            activity.icon = ContextCompat.getDrawable(activity, R.drawable.app_icon) as BitmapDrawable
            activity.createShortcut(name, which, packageName!!)
        }
    }

}
