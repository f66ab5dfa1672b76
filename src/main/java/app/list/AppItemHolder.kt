/*
 * Binds one row of the apps list and turns its clicks into actions: a tap on the menu icon opens a
 * two-entry popup, and a tap anywhere else on the row launches that row's app. Both paths read the
 * row's IconEntry from the owning adapter's items and cast the adapter's listener to AppsListView,
 * so the holder only works inside an adapter whose listener is that view. The launch path calls
 * beforeLaunch, notifies the enclosing OverlayHolder, starts the activity, then calls afterLaunch.
 */
package app.list

import android.content.Intent
import android.view.View
import android.widget.TextView
import menu.MenuItem2
import menu.PopupMenu2
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.w1_2
import app.analytics.AppLogger
import app.model.IconEntry
import com.ixvinix.overlay.R
import com.ixvinix.overlay.view.OverlayHolder
import com.ixvinix.overlay.view.overlay.AppsListView
import com.bumptech.glide.e_2

class AppItemHolder(@JvmField val owner: ItemAdapter, view: View) : w1_2(view),
    View.OnClickListener {

    @JvmField val titleView = itemView.findViewById<TextView>(R.id.app_list_item_title)
    @JvmField val iconView = itemView.findViewById<AppCompatImageView>(R.id.app_list_item_icon)
    @JvmField val menuView = itemView.findViewById<AppCompatImageView>(R.id.app_list_item_menu)

    /**
     * Both the menu icon and the whole row route to the same onClick, which tells them apart by
     * view id.
     */
    init {
        menuView.setOnClickListener(this)
        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.app_list_item_menu -> {
                // The item here must be an IconEntry; any other item type throws
                // ClassCastException.
                val data = owner.items[e()] as IconEntry
                val appsFragment = owner.listener as AppsListView
                val menuItems = listOf(
                    MenuItem2(
                        R.id.menu_launcher_info, android.R.drawable.ic_menu_info_details,
                        appsFragment.context.getString(R.string.launcher_app_info), null
                    ),

                    MenuItem2(
                        R.id.menu_launcher_uninstall, android.R.drawable.ic_menu_delete,
                        appsFragment.context.getString(R.string.launcher_app_uninstall), null
                    )
                )

                // MenuActionHandler gets the entry so the chosen action applies to this app; the
                // popup is anchored to the title and then stored in appsFragment.popup.
                val menu = PopupMenu2(
                    appsFragment.context, menuItems,
                    MenuActionHandler(1, appsFragment, data))
                menu.show(titleView, false)
                appsFragment.popup = menu
            }

            else -> {
                val data = owner.items[e()] as IconEntry
                val appsView = owner.listener as AppsListView
                // Any exception from this sequence, including a null activityName failing the !!
                // check, is logged instead of propagated, and afterLaunch is then skipped.
                try {
                    appsView.beforeLaunch()
                    (appsView.parent.parent.parent.parent as OverlayHolder).callback?.onAppLaunched(appsView.parent.parent.parent.parent as OverlayHolder)

                    // activityName is passed as a package name; if it has no launch intent,
                    // nothing is started but afterLaunch still runs.
                    val launcher = appsView.context.packageManager.getLaunchIntentForPackage(data.activityName!!)
                    launcher?.let {
                        it.setPackage(null)
                        // NEW_TASK lets startActivity work from a context that is not an Activity,
                        // and RESET_TASK_IF_NEEDED brings an existing task to its start state.
                        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        appsView.context.startActivity(it)
                    }

                    appsView.afterLaunch()
                } catch (e: Exception) {
                    AppLogger.instance.error(e_2.F(appsView), "Error starting activity", e)
                }
            }
        }
    }


}
