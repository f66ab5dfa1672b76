/*
 * Feeds a RecyclerView for the sidebar editor, where each adapter instance shows one kind of row,
 * picked by the constructor's viewType rather than per position. A viewType of 0 shows IconEntry
 * rows in SidebarViewHolder, 1 shows AppItem rows in SidebarProfileViewHolder, and any other value
 * shows IconEntry rows in SidebarShortcutViewHolder; all three inflate sidebar_item. Binding sets
 * each holder's data field, its title, a pro badge whose visibility depends on
 * OverlayUtils.reportProUsage, and an icon.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.s_2 as Fragment
import androidx.recyclerview.widget.RecyclerView
import app.click.EditSidebarFragment
import app.model.AppItem
import app.model.IconEntry
import app.notifications.IconBinder
import app.overlay.core.OverlayLabels
import app.overlay.tasks.OverlayUtils
import icons.IconLoader
import com.ixvinix.overlay.R
import com.google.android.gms.internal.measurement.a4_2

class OverlayListAdapter(@JvmField val listener: EditSidebarFragment,
                         @JvmField var items: ArrayList<Any>,
                         val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The per-position viewType argument is ignored; the constructor's value picks the holder,
        // so every item must suit that one type.
        return when (this.viewType) {
            0 -> {
                // listener must also be a Fragment, or this cast throws.
                val view = LayoutInflater.from((listener as Fragment).d0()).inflate(R.layout.sidebar_item, parent, false)
                SidebarViewHolder(this, view)
            }

            1 -> {
                val view = LayoutInflater.from((listener as Fragment).d0()).inflate(R.layout.sidebar_item, parent, false)
                SidebarProfileViewHolder(this, view)
            }

            else -> {
                val view = LayoutInflater.from((listener as Fragment).d0()).inflate(R.layout.sidebar_item, parent, false)
                SidebarShortcutViewHolder(this, view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val gridHolder = holder as SidebarViewHolder
                val item = items[position] as IconEntry
                gridHolder.profile = item
                gridHolder.titleView.text = item.packageName

                // The badge shows when reportProUsage returns false and hides when it returns
                // true.
                OverlayUtils.reportProUsage(gridHolder.proIconView.context).let {
                    if (!it) {
                        gridHolder.proIconView.visibility = View.VISIBLE
                    } else {
                        gridHolder.proIconView.visibility = View.GONE
                    }
                }

                // The icon is loaded from the entry's activityName, while the title shows its
                // packageName.
                IconLoader.loadIcon(gridHolder.iconView.context, item.activityName, gridHolder.iconView)
            }

            1 -> {
                val profileHolder = holder as SidebarProfileViewHolder
                val item = items[position] as AppItem
                profileHolder.profile = item
                // A null or empty title falls back to the overlay name generated from the item's
                // eventType.
                profileHolder.titleView.text = if (item.title.isNullOrEmpty())
                    OverlayLabels.getOverlayName(item.eventType, true)
                else
                    item.title

                val profileId = item.eventType
                // This badge also needs eventType to be 18, 30 or 32: eventType 30 with
                // reportProUsage false shows it, while eventType 5 never does.
                val isPro = !OverlayUtils.reportProUsage(a4_2.f()) && (profileId == 18 || profileId == 30 || profileId == 32)

                if (isPro) {
                    profileHolder.proIcon.visibility = View.VISIBLE
                } else {
                    profileHolder.proIcon.visibility = View.GONE
                }
                IconBinder.bindAppIcon(item, profileHolder.iconView, false)
            }

            else -> {
                val iconHolder = holder as SidebarShortcutViewHolder
                val item = items[position] as IconEntry
                iconHolder.shortcut = item
                iconHolder.titleView.text = item.packageName

                OverlayUtils.reportProUsage(iconHolder.proBadge.context).let {
                    if (!it) {
                        iconHolder.proBadge.visibility = View.VISIBLE
                    } else {
                        iconHolder.proBadge.visibility = View.GONE
                    }
                }
                // The entry's drawable is set directly as the view background instead of going
                // through a loader like the other row kinds.
                iconHolder.iconView.background = item.icon
            }
        }
    }


    /**
     * Every viewType gives the full list size, so an empty list shows no rows.
     */
    override fun getItemCount() = when (viewType) {
        1 -> items.size
        0 -> items.size
        else -> items.size
    }

    /** Redraws every row; the sidebar editor's rows call it after a change. */
    fun refresh() = notifyDataSetChanged()

    fun h() = notifyDataSetChanged()
}
