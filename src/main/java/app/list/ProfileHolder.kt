package app.list

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.AppItem
import com.ixvinix.overlay.R

/** A row of OverlayListAdapter (view type 1): a floating app or profile with its pro badge. */
class ProfileHolder(val adapter: OverlayListAdapter, view: View) : RecyclerView.ViewHolder(view) {
    var profile: AppItem? = null
    val titleView: TextView = view.findViewById(R.id.grid_item_title)
    val proIcon: View = view.findViewById(R.id.grid_item_pro)
    val iconView: AppCompatImageView = view.findViewById(R.id.grid_item_icon)
}
