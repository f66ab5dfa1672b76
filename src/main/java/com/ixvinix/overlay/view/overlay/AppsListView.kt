/*
 * A searchable list of apps in an overlay. setupView inflates the list binding, wires the search
 * field, the action icon and a text watcher, and starts a background thread running
 * AppsListLoader. applyOverlay stores the settings and pushes text color and size to the adapter
 * once one exists. Before an app starts from the list the keyboard is hidden; afterwards a
 * minimize intent may be sent for the settings' profile. A touch that starts inside the view can
 * also notify the enclosing overlay holder.
 */
package com.ixvinix.overlay.view.overlay

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.widget.f2_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AppLogger
import app.binding.appslist.AppsListBinding
import app.click.ClickDispatcher
import app.list.ItemAdapter
import app.list.AppClickListener
import app.model.OverlaySettings
import menu.PopupMenu2
import app.overlay.callbacks.AppsListLoader
import app.overlay.callbacks.EnterKeyListener
import app.overlay.callbacks.OverlaySettingsConsumer
import com.ixvinix.overlay.model.overlay.OverlaysParams
import com.ixvinix.overlay.service.OverlayService
import com.ixvinix.overlay.view.OverlayHolder
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.a4_2

class AppsListView : BaseMenuView, OverlaySettingsConsumer,
    AppClickListener {

  companion object {
    const val DEFAULT_VALUE: Int = 0
    // The same placeholder under the names the Java callers read
    const val DEFAULT_INDEX: Int = 0
    const val NO_FLAGS: Int = 0
  }

  // The Java loaders fill apps; Kotlin callers read the same list as list
  @JvmField var apps: ArrayList<Any> = ArrayList()
  /**
   * Both names read and write one field, so assigning either one replaces the list seen through
   * both.
   */
  var list: ArrayList<Any>
    get() = apps
    set(value) { apps = value }
  lateinit var binding: AppsListBinding

  var overlaySettings: OverlaySettings? = null
  var textColor: Int? = null
  var textSize: Int? = null
  @JvmField var adapter: ItemAdapter? = null
  // The launcher-app menu open on a row, if any
  var popup: PopupMenu2? = null

  constructor(context: Context) : super(context) {
    orientation = LinearLayout.VERTICAL
    setupView(null)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    orientation = LinearLayout.VERTICAL
    setupView(null)
  }

  constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    orientation = LinearLayout.VERTICAL
    setupView(null)
  }

  /**
   * This constructor skips setupView, so binding stays uninitialized until loadApps runs. Reading
   * binding earlier, as hideKeyboard does, throws.
   */
  constructor(context: Context, ignored: Int) : super(context)

  override fun applyOverlay(overlay: OverlaySettings) {
    overlaySettings = overlay
    setBackgroundColor(overlay.backgroundColor)
    textColor = overlay.textColor
    textSize = overlay.textSize
    // The adapter may still be null when settings arrive before the list is filled. In that case
    // only the stored color and size change.
    currentAdapter()?.let {
      it.textColor = textColor
    }
    currentAdapter()?.let {
      it.textSize = textSize
    }
    currentAdapter()?.let {
      it.h()
    }
  }

  fun currentAdapter(): ItemAdapter? {
    return adapter?.let {
      it
    }
  }

  fun hideKeyboard() {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(binding.searchInput.windowToken, 0)
  }

  /**
   * Passing null keeps any settings already stored. The loader thread starts last, after the
   * layout manager and listeners exist.
   */
  fun setupView(overlay: OverlaySettings?) {

    overlay?.let {
      overlaySettings = overlay
    }

    binding = AppsListBinding.inflate(LayoutInflater.from(context), this)
    binding.recyclerView.layoutManager = LinearLayoutManager(context)
    binding.searchInput.setOnKeyListener(
        EnterKeyListener(this, 0)
    )
    binding.actionIcon.setOnClickListener(
        ClickDispatcher(this, 13)
    )
    binding.searchInput.addTextChangedListener(f2_2(this, 2))
    Thread(
        AppsListLoader(this, 0)
    ).start()
  }

  // The service builds this view without setupView and starts it with its settings here
  fun loadApps(overlay: OverlaySettings?) = setupView(overlay)

  // An app is about to start from the list: the search keyboard goes away first
  fun beforeLaunch() = hideKeyboard()

  // After a launch the profile minimizes when its settings ask for it
  fun afterLaunch() = sendMinimizeBroadcast()

  fun closePopup() {
    popup?.popupWindow?.dismiss()
    popup = null
  }

  fun sendMinimizeBroadcast() {
    overlaySettings?.let {
      // Nothing is sent when no settings are stored or minimizeOnAction is off. Otherwise the
      // intent carries the settings' profile id as an extra.
      if (it.minimizeOnAction) {
        val profileId = it.profileId
        e_2.w(
            a4_2.f(),
            Intent(OverlayService.ACTION_TRIGGER_RUNTIME_MINIMIZER)
                .putExtra(OverlayService.EXTRA_PROFILE_ID, profileId)
        )
      }
    }
  }

  /**
   * The holder is expected four parents up, and any failure in that cast is logged. Only an
   * ACTION_DOWN with closeOnExit off calls notifyCallbackUpdate. The decision to intercept is
   * always left to the default handling.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    try {
      val holder: OverlayHolder =
        parent.parent.parent.parent as OverlayHolder
      if (holder.layoutParams is OverlaysParams) {
        val p: OverlaysParams = holder.layoutParams as OverlaysParams
        if (ev.action == MotionEvent.ACTION_DOWN && !p.closeOnExit) {
          holder.notifyCallbackUpdate()
        }
      }
    } catch (e: Exception) {
      AppLogger.instance.error(e_2.F(this), "Failed receiving overlayHolder", e)
    }

    return super.onInterceptTouchEvent(ev)
  }
}
