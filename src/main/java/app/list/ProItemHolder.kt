/*
 * Holds one row of AppsListAdapter, showing an AppItem's title, icon and pro marker, and passes a
 * tap on the row to the adapter's host through onAppClicked.
 */
package app.list

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.model.AppItem
import com.ixvinix.overlay.R

class ProItemHolder(val owner: AppsListAdapter, view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

    val titleView = itemView.findViewById<TextView>(R.id.app_list_item_title)!!

    val iconView = itemView.findViewById<AppCompatImageView>(R.id.app_list_item_icon)!!

    val proView = itemView.findViewById<AppCompatImageView>(R.id.app_list_item_pro)!!

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val fragment = owner.host
        // The position is read at click time, so the item matches the current list rather than the
        // list at bind time.
        val data = owner.apps[bindingAdapterPosition] as AppItem
        fragment.onAppClicked(data)
    }

}
