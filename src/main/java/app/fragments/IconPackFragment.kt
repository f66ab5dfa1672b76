/*
 * Lets the user pick an icon pack from a list and then an icon from that pack's grid, both inside
 * one bottom sheet. onViewCreated binds the views and attaches the click, touch and back
 * listeners, each keyed by an index. It then either refreshes packsAdapter or starts a
 * BackgroundTask to load the packs. toggleListVisibility flips between the pack list and the icon
 * grid, and the title and back button follow whichever view is shown.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.isVisible
import app.click.ClickDispatcher
import app.dialogs.BackgroundTask
import app.list.ItemListAdapter
import app.model.item.IconPack
import base.BaseDialogFragment as BaseBottomSheetFragment
import com.ixvinix.overlay.R

/** Bottom-sheet showing available icon packs, and the icons inside the selected pack. */
class IconPackFragment : BaseBottomSheetFragment() {

    lateinit var mBackButton: TextView
    lateinit var mTitleView: TextView
    lateinit var packListView: ListView
    lateinit var iconsGridView: GridView
    lateinit var packsAdapter: ItemListAdapter

    @JvmField var iconsAdapter: IconPickListener? = null

    /**
     * iconPacks holds the loaded packs for the list, and packIcons holds the icons of the selected
     * pack for the grid.
     */
    @JvmField val iconPacks = arrayListOf<IconPack>()
    @JvmField val packIcons = arrayListOf<Any>()

    @JvmField var selectedIconPack: IconPack? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = View.inflate(requireContext(), R.layout.bottom_sheet_pack_icon_select, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBackButton = view.findViewById<View>(R.id.icon_pack_back) as TextView
        mTitleView = view.findViewById<View>(R.id.icon_pack_title) as TextView
        iconsGridView = view.findViewById<View>(R.id.icons_grid_view) as GridView
        packListView = view.findViewById<View>(R.id.pack_list_view) as ListView

        // The same handler class serves both views, and the index tells the pack list (0) apart
        // from the icon grid (1).
        packListView.onItemClickListener = ItemClickHandler(this, 0)
        iconsGridView.onItemClickListener = ItemClickHandler(this, 1)

        packListView.setOnTouchListener(IconTouchListener(this, 0))
        iconsGridView.setOnTouchListener(IconTouchListener(this, 1))

        mBackButton.setOnClickListener(ClickDispatcher(this, 3))

        // The packs adapter is only set once the packs were loaded; load them otherwise
        try {
            packsAdapter.notifyDataSetChanged()
        } catch (e: UninitializedPropertyAccessException) {
            // Reading packsAdapter before it is assigned throws, so the first view creation always
            // goes through this load.
            BackgroundTask(this, 1).execute()
        }
    }

    /** Closes the sheet once an icon was handed to the listener. */
    fun dismissPicker() = dismiss()

    fun toggleListVisibility() {
        // The title is chosen from the state before the flip: when the pack list is visible, the
        // grid title is set, because the list is about to hide.
        mTitleView.text = if (packListView.isVisible)
            getString(R.string.profiles_dialog_icon_source_select_icon)
        else getString(R.string.profiles_dialog_icon_source_packs)

        // Each view is inverted on its own, so list and grid stay opposite only if they start
        // opposite.
        packListView.isVisible = !packListView.isVisible
        iconsGridView.isVisible = !iconsGridView.isVisible
        // This must run after the grid flips, so the back button shows exactly while the grid is
        // visible.
        mBackButton.isVisible = iconsGridView.isVisible

    }
}
