/*
 * Shows clipboard history in an overlay and keeps it current. The constructor binds four required
 * children, observes the Clipboard table through a live query that feeds ListUpdateObserver, and
 * registers a primary clip listener. Detaching removes that listener and hands the lifecycle
 * object l_2.DESTROYED. applyOverlay styles the clear action and the adapter. updateEmptyState
 * switches between the list and the empty message. The history list and the copy flags are public
 * fields that this class never assigns after creation.
 */
package com.ixvinix.overlay.view.overlay

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.l_2
import androidx.lifecycle.q_2
import androidx.lifecycle.s_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.clipboard.ClipboardBinding
import app.click.ClickDispatcher
import app.list.ItemAdapter
import app.list.ClipboardListener as ItemCallback
import app.list.QueryFunction
import menu.MenuItem2
import menu.PopupMenu2
import app.model.OverlaySettings
import app.overlay.callbacks.ClipboardChangeListener
import app.overlay.callbacks.ListUpdateObserver
import app.overlay.callbacks.OverlaySettingsConsumer
import app.overlay.db.OverlayMenuHandler
import app.overlay.db2.DatabaseHolder
import collections.ListUtils
import com.ixvinix.overlay.R
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.h4_2

class ClipboardView : BaseMenuView, OverlaySettingsConsumer,
    ItemCallback, q_2 {

  companion object {
    const val DEFAULT_VALUE: Int = 0

    // Read by the Java listeners as a static field; it carries no state.
    const val `$stable`: Int = 0
  }

  var isActive: Boolean = false
  @JvmField var lastText: String? = null
  // Set while a tapped row is put back on the clipboard; forceUpdate lets the same text through once
  @JvmField var copying: Boolean = false
  @JvmField var forceUpdate: Boolean = false

  @JvmField val clipboardManager: ClipboardManager =
    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
  @JvmField var clipboardData: java.util.ArrayList<Any>? = null
  // The menu handler's name for clipboardData
  val tally: java.util.ArrayList<Any>? get() = clipboardData
  @JvmField var adapter: ItemAdapter? = null

  @JvmField var textColor: Int? = null
  @JvmField var textSize: Int? = null

  /**
   * observe below receives this view, and w returns this object. onDetachedFromWindow later hands
   * it l_2.DESTROYED.
   */
  val lifecycleRegistry = s_2(this)
  private var clipChangedListener: ClipboardChangeListener? = null
  lateinit var binding: ClipboardBinding

  constructor(context: Context) : this(context, null)

  constructor(
    context: Context, attrs: AttributeSet?
  ) : super(context, attrs) {

    this.lifecycleRegistry.c("setCurrentState")
    this.lifecycleRegistry.e(l_2.STARTED)

    orientation = LinearLayout.VERTICAL

    LayoutInflater.from(context).inflate(
        R.layout.clipboard_view, this
    )

    // id of the child view looked up last, reported if it is missing
    var missingId = R.id.clipboard_clear
    // Each successful lookup advances missingId to the next required id, so a null result makes
    // the exception name exactly that view. A missing recycler view, for example, yields the
    // message with clipboard_recyclerview's resource name.
    val clipboardClear = h4_2.f(R.id.clipboard_clear, this) as AppCompatTextView?
    if (clipboardClear != null) {
      missingId = R.id.clipboard_empty
      val clipboardEmpty = h4_2.f(R.id.clipboard_empty, this) as LinearLayout?
      if (clipboardEmpty != null) {
        missingId = R.id.clipboard_menu_anchor
        val clipboardMenuAnchor = h4_2.f(R.id.clipboard_menu_anchor, this)
        if (clipboardMenuAnchor != null) {
          missingId = R.id.clipboard_recyclerview
          val clipboardRecyclerview = h4_2.f(R.id.clipboard_recyclerview, this) as RecyclerView?
          if (clipboardRecyclerview != null) {
            binding = ClipboardBinding(
                    this as LinearLayout,
                    clipboardClear,
                    clipboardEmpty,
                    clipboardMenuAnchor,
                    clipboardRecyclerview
                )
            clipboardRecyclerview.layoutManager = LinearLayoutManager(context)
            // The live query watches the Clipboard table, so any change there reaches
            // ListUpdateObserver. The return below skips the exception.
            DatabaseHolder.database.clipboardDao().database.invalidationTracker.createLiveData(
                    arrayOf("Clipboard"), QueryFunction(7)
                ).observe(this, ListUpdateObserver(this, 0))
            // The listener is kept in a field so that onDetachedFromWindow can unregister the same
            // instance.
            val listener = ClipboardChangeListener(this)
            clipChangedListener = listener
            clipboardManager.addPrimaryClipChangedListener(listener)
            return
          }
        }
      }
    }
    val resourceName = getResources().getResourceName(missingId)
    val stringBuilder = "Missing required view with ID: "
    throw NullPointerException(stringBuilder.plus(resourceName))
  }

  override fun applyOverlay(overlay: OverlaySettings) {

    setBackgroundColor(overlay.backgroundColor)
    // A policy value of 4 hides the clear action entirely. Any other value gives it the overlay
    // text style, and its click handler is attached again on every call.
    if (overlay.resolveMovePolicy() == 4) {
      binding.clipboardClear.visibility = View.GONE
    } else {
      binding.clipboardClear.visibility = View.VISIBLE
      binding.clipboardClear.setTextColor(overlay.textColor)
      binding.clipboardClear.textSize = overlay.textSize.toFloat()
      binding.clipboardClear.setOnClickListener(ClickDispatcher(this, 15))
    }

    textColor = overlay.textColor
    textSize = overlay.textSize

    adapter?.let {
      it.textSize = textSize
      it.textColor = textColor
      it.h()
    }

    updateEmptyState()

  }

  override fun onMenuButtonClick() {

    val menuItems = ListUtils.singletonList(
        MenuItem2(
            R.id.menu_clipboard_clear,
            R.drawable.ic_delete,
            context.getString(R.string.clear),
            null
        )
    )
    PopupMenu2(context, menuItems, OverlayMenuHandler(this, 4))
        .show(findViewById(R.id.clipboard_menu_anchor), false)
  }

  /**
   * A null list counts as empty. Null or size 0 hides the recycler and shows the empty message;
   * size 3 shows the recycler and hides the message.
   */
  fun updateEmptyState() {
    val show = clipboardData?.run {
      size == 0
    } ?: true

    binding.clipboardRecyclerview.visibility = if (show) View.GONE else View.VISIBLE
    binding.clipboardEmpty.visibility = if (clipboardData?.run {
      size != 0
    } == true) View.GONE else View.VISIBLE

  }

  /** Deletes the whole history off the main thread and empties the system clipboard. */
  fun clearHistory() {
    // The deletion runs on a new thread. The system clipboard is set to an empty plain-text clip
    // without waiting for it.
    Thread { b4_2.m(DatabaseHolder.clipboardDao().database, false, true, QueryFunction(6)) }.start()
    clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""))
  }

  // The name the list observer calls after new data
  fun refreshClipboardState() = updateEmptyState()

  /** Shows clipboardData after an entry was removed from it. */
  fun refresh() {
    // The adapter receives a new list copied from clipboardData, so later changes to clipboardData
    // do not reach that copy until the next refresh.
    clipboardData?.let { adapter?.updateData(java.util.ArrayList<Any>(it)) }
    updateEmptyState()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    clipChangedListener?.let {
      clipboardManager.removePrimaryClipChangedListener(it)
    }
    lifecycleRegistry.g(l_2.DESTROYED)
  }

  override fun w(): s_2 {
    return lifecycleRegistry
  }
}
