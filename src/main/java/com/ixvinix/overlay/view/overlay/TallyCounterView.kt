/*
 * Shows a list of tally counters inside an overlay window, driven by an observed database query.
 * The view is its own LifecycleOwner: it enters STARTED while being built so loadTallies can
 * observe the query at once, and it moves to DESTROYED on detach so that observer is dropped. One
 * text field serves three uses, chosen by numericInput and selectedEntry before submitEntry runs:
 * adding a named entry, renaming an entry, or setting a count. Writes run on background threads,
 * and the list only changes when the observed query reports them. applyOverlay pushes colors and
 * text size into the widgets and the adapter.
 */
package com.ixvinix.overlay.view.overlay

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvinix.overlay.R
import com.ixvinix.overlay.model.overlay.OverlaysParams
import com.ixvinix.overlay.view.OverlayHolder
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.h4_2
import app.overlay.callbacks.OverlaySettingsConsumer
import app.overlay.db2.DatabaseHolder
import databinding.TallyBinding
import app.list.ItemAdapter
import app.list.TallyListener
import app.overlay.callbacks.ListUpdateObserver
import app.overlay.db.OverlayMenuHandler
import app.analytics.AppLogger
import app.model.OverlaySettings
import app.db.entity.CounterEntry
import menu.MenuItem2
import menu.PopupMenu2

/**
 * Inflates its layout into itself as a vertical LinearLayout; the JvmOverloads constructor lets it
 * be built from code or from XML.
 */
internal class TallyCounterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseMenuView(context, attrs), OverlaySettingsConsumer, TallyListener, LifecycleOwner {

    /**
     * Stays null until it is built; applyOverlay updates it only when present, but keeps textColor
     * and textSize in fields either way.
     */
    @JvmField var adapter: ItemAdapter? = null

    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Only refreshCounters here reads it, behind an isInitialized check; any other read before the
     * first emission throws UninitializedPropertyAccessException.
     */
    lateinit var counters: ArrayList<CounterEntry>

    /**
     * Together with numericInput this picks submitEntry's action: numericInput true writes the
     * typed number into this entry's count, false with an entry renames it, and false with null
     * inserts a new entry.
     */
    @JvmField var selectedEntry: CounterEntry? = null
    @JvmField var numericInput = false

    @JvmField var textColor: Int? = null
    @JvmField var textSize: Int? = null

    @JvmField val binding: TallyBinding

    init {
        orientation = LinearLayout.VERTICAL
        // Set before loadTallies runs, because LiveData only delivers to an observer whose owner
        // is at least STARTED.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        // Passing this as root attaches the layout to this view, and the returned view is the one
        // the binding wraps.
        val view = LayoutInflater.from(context).inflate(R.layout.tally_counter_view, this)
        binding = TallyBinding(view)

        binding.tallyRecyclerview.layoutManager = LinearLayoutManager(context)

        binding.tallyNewAdd.setOnClickListener {
            submitEntry()
        }
        // Cancel discards the typed text without touching selectedEntry or the database.
        binding.tallyNewCancel.setOnClickListener {
            binding.tallyTitleEdit.text?.clear()
            binding.tallyNewWrapper.visibility = View.GONE
        }

        // Only the key-up of Enter submits, so one press submits once; the key-down and every
        // other key return false and fall through to normal handling.
        binding.tallyTitleEdit.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                submitEntry()
                true
            } else {
                false
            }
        }

        // Runs last, after the binding and layout manager exist, since the observer fills the
        // recycler view.
        loadTallies()
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun applyOverlay(overlay: OverlaySettings) {
        setBackgroundColor(overlay.backgroundColor)

        val movePolicy = overlay.resolveMovePolicy()
        // When resolveMovePolicy returns 4 the no-drag menu row is hidden and no listeners are
        // bound; any other value shows it and binds the add and menu clicks again, replacing the
        // earlier ones.
        if (movePolicy == 4) {
            binding.tallyNoDragMenu.visibility = View.GONE
        } else {
            binding.tallyNoDragMenu.visibility = View.VISIBLE
            binding.tallyAdd.setTextColor(overlay.textColor)
            binding.tallyMenu.setTextColor(overlay.textColor)
            binding.tallyAdd.setOnClickListener {
                showAddField()
            }
            binding.tallyNoDragMenu.setOnClickListener {
                onMenuButtonClick()
            }
        }

        textColor = overlay.textColor
        // textSize is the overlay text size, passed on to the adapter.
        textSize = overlay.textSize

        // Skipped while textColor is null, leaving the buttons and field in their layout colors.
        textColor?.let {text ->
            e_2.tintImageView(binding.tallyNewCancel, text)
            e_2.tintImageView(binding.tallyNewAdd, text)
            binding.tallyTitleEdit.setTextColor(text)
            binding.tallyTitleEdit.setHintTextColor(text)
        }

        adapter?.let { a ->
            a.textColor = textColor
            a.textSize = textSize
            // Rebinds every row so rows already on screen pick up the new color and size.
            a.notifyDataSetChanged()
        }

        // Only swaps the list and empty views; the data itself is not reloaded here.
        refreshCounters()
    }

    override fun onMenuButtonClick() {
        // The sort row has id -1 and a child list, so it opens a submenu and its three children
        // carry the ids that are acted on.
        val items = listOf(
            MenuItem2(R.id.menu_tally_add, R.drawable.ic_add,
                context.getString(R.string.add), null),
            MenuItem2(R.id.menu_tally_clear, R.drawable.ic_delete,
                context.getString(R.string.clear), null),
            MenuItem2(R.id.menu_tally_reset, R.drawable.ic_refresh,
                context.getString(R.string.reset), null),
            MenuItem2(-1, R.drawable.ic_sort,
                context.getString(R.string.menu_sort_by), listOf(
                MenuItem2(R.id.menu_tally_sort_by_name, R.drawable.ic_sort_name,
                    context.getString(R.string.menu_sort_by_name), null),
                MenuItem2(R.id.menu_tally_sort_by_count, R.drawable.ic_sort_number,
                    context.getString(R.string.menu_sort_by_count), null),
                MenuItem2(R.id.menu_tally_sort_by_added, R.drawable.ic_sort_recent,
                    context.getString(R.string.menu_sort_by_added), null)
            ))
        )
        // Kind 8 handles every tally menu row: add, clear, reset and the three sort orders.
        PopupMenu2(
            context,
            items,
            OverlayMenuHandler(this, 8)
        ).show(findViewById(R.id.tally_menu_anchor), false)
    }

    //----------------------------------------------------------------------------------------------
    // Public methods - Clicks
    //----------------------------------------------------------------------------------------------

    /**
     * Displays the field used to add a new entry
     */
    fun showAddField() {
        // Resetting these makes submitEntry insert a new entry by name instead of overwriting the
        // selected entry's count or name; Rename sets selectedEntry again after this call.
        numericInput = false
        selectedEntry = null

        // Show the input edittext and focus on input
        binding.tallyNewWrapper.visibility = View.VISIBLE
        binding.tallyTitleEdit.hint = context.getString(R.string.tally_add_hint)
        binding.tallyTitleEdit.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        binding.tallyTitleEdit.requestFocus()
        val imm = context.getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.tallyTitleEdit, InputMethodManager.SHOW_FORCED)
    }

    /**
     * The keyboard is hidden before the empty check, so an empty submit closes the keyboard but
     * leaves the field open.
     */
    fun submitEntry() {
        val imm = context.getSystemService(
            Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.tallyTitleEdit.windowToken, 0)
        if (binding.tallyTitleEdit.text.isNullOrEmpty()) {
            return
        }

        // The count comes from the field's full text, parsed as a Long.
        if (numericInput) {
            val count = binding.tallyTitleEdit.text.toString().toLong()
            Thread {
                // selectedEntry is read when the thread runs. If it is null by then, nothing
                // is written.
                selectedEntry?.let {
                    it.count = count
                    DatabaseHolder.getDatabase().tallyDao().update(it)
                }
            }.start()
        } else {
            // The name is captured before the field is cleared below, so the thread stores the
            // typed text: as the new name of the entry Rename picked, or as a new entry.
            val name = binding.tallyTitleEdit.text.toString()
            // Captured on the UI thread, unlike the numeric branch, which reads selectedEntry only
            // when its thread runs.
            val renamed = selectedEntry
            // Each submit starts its own thread for the DAO call and does not wait for it.
            Thread {
                if (renamed != null) {
                    renamed.name = name
                    DatabaseHolder.getDatabase().tallyDao().update(renamed)
                } else {
                    DatabaseHolder.getDatabase().tallyDao().insert(CounterEntry(name))
                }
            }.start()
        }

        // Clear out the field stuff
        binding.tallyTitleEdit.text?.clear()
        binding.tallyNewWrapper.visibility = View.GONE
    }

    //----------------------------------------------------------------------------------------------
    // Private methods
    //----------------------------------------------------------------------------------------------
    fun loadTallies() {
        val dao = DatabaseHolder.getDatabase().tallyDao()
        val uri = h4_2.c(2, 3, "prefs_tally_sort_by")
        // A null cursor, or one with no first row, falls through to DEFAULT_VALUE.
        val cursor = a4_2.f().contentResolver.query(uri, null, null, null, null, null)
        val sortBy = try {
            if (cursor != null && cursor.moveToFirst()) {
                val value = cursor.getInt(cursor.getColumnIndexOrThrow("value"))
                // -2 marks a missing preference value
                if (value == -2) DEFAULT_VALUE else value
            } else {
                DEFAULT_VALUE
            }
        } finally {
            // The cursor is closed even when getColumnIndexOrThrow throws because the value column
            // is missing.
            cursor?.close()
        }

        // Example: a stored 1 observes entries sorted by name, 4 sorts by count, and -2 becomes 3,
        // which like any other value observes getAllEntries.
        val data = when (sortBy) {
            1 ->
                dao.getAllEntriesSortedByName()
            4 ->
                dao.getAllEntriesSortedByCount()
            else ->
                dao.getAllEntries()
        }

        // Each emission replaces counters with a copy of the list and builds the adapter on the
        // first one. The observer is removed when the lifecycle reaches DESTROYED.
        data.observe(this, ListUpdateObserver(this, 1))
    }

    /**
     * Only decides which of the list and empty views is visible.
     */
    fun refreshCounters() {
        // counters stays unset until the first emission, so the empty view shows until data arrives.
        val empty = !::counters.isInitialized || counters.isEmpty()
        binding.tallyRecyclerview.visibility =
            if (empty) View.GONE else View.VISIBLE
        binding.tallyEmpty.visibility =
            if (empty) View.VISIBLE else View.GONE
    }

    //----------------------------------------------------------------------------------------------
    // Overridden methods
    //----------------------------------------------------------------------------------------------
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reaching DESTROYED makes LiveData remove the observer added in loadTallies.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Walks four parents up to the OverlayHolder. On ACTION_DOWN, unless closeOnExit is set, it
     * notifies the holder. A cast or null failure along the way is logged and otherwise ignored,
     * and the result is always the superclass's, so children still get the touch.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            val overlayHolder = parent.parent.parent.parent as OverlayHolder
            if (overlayHolder.layoutParams is OverlaysParams) {
                val lp = overlayHolder.layoutParams as OverlaysParams
                if (ev.action == MotionEvent.ACTION_DOWN && !lp.closeOnExit) {
                    overlayHolder.notifyCallbackUpdate()
                }
            }
        } catch (e: Exception) {
            AppLogger.instance.error(e_2.F(this), "Failed receiving overlayHolder", e)
        }

        return super.onInterceptTouchEvent(ev)
    }

    companion object {
        /**
         * Any value other than 1 or 4 selects getAllEntries, so 3 means unsorted insertion order
         * from the DAO.
         */
        const val DEFAULT_VALUE = 3
        const val `$stable` = 0
    }
}
