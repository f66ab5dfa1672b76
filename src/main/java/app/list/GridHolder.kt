package app.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.IconEntry
import com.ixvinix.overlay.R

/** A row of OverlayListAdapter (view type 0): an installed app with its pro badge. */
class GridHolder(val adapter: OverlayListAdapter, view: View) : RecyclerView.ViewHolder(view) {
    var item: IconEntry? = null
    val titleView: TextView = view.findViewById(R.id.grid_item_title)
    val proView: View = view.findViewById(R.id.grid_item_pro)
    val iconView: ImageView = view.findViewById(R.id.grid_item_icon)
}
