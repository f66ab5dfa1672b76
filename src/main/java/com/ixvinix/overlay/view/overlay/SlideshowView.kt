/*
 * Runs an image slideshow inside an overlay, with a playlist of the overlay's images and player
 * controls. Once an overlay id is known, setupListeners observes that overlay's media in the
 * database through a MediaListObserver tied to this view's own lifecycle. The list and adapter are
 * reached through medias and mediaAdapter, and updateEmptyState switches between the list and the
 * empty layout. applyOverlay styles the view and hides or wires the menu controls. startSlideshow
 * and onEntryAction swap the playlist for the player and drive the SlideshowController, and
 * detaching destroys the lifecycle and stops the controller.
 */
package com.ixvinix.overlay.view.overlay

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import app.overlay.callbacks.EnterKeyListener
import app.overlay.callbacks.MediaEntryRemovalTask
import app.overlay.callbacks.MediaListObserver
import app.overlay.callbacks.OverlaySettingsConsumer
import app.overlay.callbacks.SlideshowClickListener
import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.MediaSelectActivity
import com.ixvinix.overlay.model.overlay.OverlaysParams
import com.ixvinix.overlay.view.OverlayHolder
import com.bumptech.glide.e_2
import app.overlay.db2.DatabaseHolder
import app.overlay.binding.SlideshowViewBinding
import app.overlay.db.OverlayMenuHandler
import app.analytics.AppLogger
import app.db.entity.Media
import app.model.OverlaySettings
import app.list.ItemAdapter
import app.list.PlaylistItemListener
import menu.MenuItem2
import menu.PopupMenu2
import slideshow.SlideshowController
import viewmodel.SlideshowViewModel

class SlideshowView : BaseMenuView, OverlaySettingsConsumer, LifecycleOwner, PlaylistItemListener {

    /**
     * Property initializers run before any constructor body, so binding and the controller built
     * from it already exist when the constructors call setupListeners.
     */
    @JvmField val binding = SlideshowViewBinding.bind(
        LayoutInflater.from(context),
        this
    )
    var mediaList: ArrayList<Media>? = null
    var adapter: ItemAdapter? = null
    val lifecycleRegistry = LifecycleRegistry(this)
    var overlayTextColor: Int? = null
    var overlayTextSize: Int? = null
    val viewModelHolder = lazy { SlideshowViewModel() }
    /**
     * Reading the lazy value here creates the view model during construction.
     */
    @JvmField val slideshowController = SlideshowController(binding, viewModelHolder.value)
    var currentIndex: Int get() = overlayId; set(value) { overlayId = value }

    // The media observer and the menu reach the list and its adapter under these names.
    var medias: ArrayList<Media>
        get() = mediaList ?: ArrayList<Media>().also { mediaList = it }
        set(value) {
            // This only stores the list. The getter creates and keeps an empty list when none is
            // set, and list visibility changes only when updateEmptyState runs, e.g. through
            // onMediasChanged.
            mediaList = value
        }
    var mediaAdapter: ItemAdapter?
        get() = adapter
        set(value) {
            adapter = value
        }

    fun onMediasChanged() = updateEmptyState()

    // The service sets the overlay id here; currentIndex is the same value under the old name.
    @JvmField var overlayId = -1

    // The service sets overlayId, then observes the overlay's images through this.
    fun loadSlideshow(overlayId: Int) = setupListeners(overlayId)

    /**
     * Each constructor passes -1, so clicks are wired and the lifecycle is started, but nothing is
     * observed until a real id arrives.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        setupListeners(-1)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        setupListeners(-1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        setupListeners(-1)
    }

    override fun onMenuButtonClick() {
        // Builds a two-entry popup whose selections go to OverlayMenuHandler, and anchors it on
        // slideshow_menu_anchor.
        val items = listOf(
            MenuItem2(
                R.id.menu_slideshow_add_images,
                R.drawable.ic_overlay_image,
                context.getString(R.string.slideshow_add_images),
                null
            ),
            MenuItem2(
                R.id.menu_slideshow_clear_playlist,
                R.drawable.overlay_button_delete,
                context.getString(R.string.player_menu_clear),
                null
            )
        )
        val menu = PopupMenu2(
            context,
            items,
            OverlayMenuHandler(this, 7)
        )
        val anchorView = findViewById<View>(R.id.slideshow_menu_anchor)
        menu.show(anchorView, false)
    }

    override fun applyOverlay(overlay: OverlaySettings) {
        setBackgroundColor(overlay.backgroundColor)
        // The overlay's images are observed once its id is known (the constructors pass -1).
        if (currentIndex == -1 && overlay.id != -1) {
            // Only the first id other than -1 is taken; a later overlay with another id does not
            // trigger a new observation.
            currentIndex = overlay.id
            setupListeners(overlay.id)
        }

        // A policy of 4 hides the no-drag layout, and any other value shows it and wires its menu
        // button.
        when (overlay.resolveMovePolicy()) {
            4 -> {
                binding.noDragMenuLayout.visibility = GONE
            }
            else -> {
                AppLogger.instance.info(
                    e_2.F(this), "No drag menu, showing controls"
                )
                binding.noDragMenuLayout.visibility = VISIBLE

                binding.menuButton.run {
                    setTextColor(overlay.textColor)
                    // Inside run, this is the button, so the outer view is named explicitly.
                    setOnClickListener(SlideshowClickListener(this@SlideshowView, 1))
                }
            }
        }

        // These are kept on the view and also pushed to the adapter below; if the adapter is still
        // null, nothing here applies them.
        overlayTextColor = overlay.textColor
        overlayTextSize = overlay.textSize

        adapter?.run {
            textColor = overlayTextColor
            textSize = overlayTextSize
            h()
        }
        updateEmptyState()
    }

    override fun onDetachedFromWindow() {
        // A DESTROYED owner makes LiveData drop the media observer. The controller is then halted:
        // pending handler callbacks are removed so no step runs after detach, the position goes
        // back to 0 and the bitmap is cleared.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        AppLogger.instance.info(e_2.F(slideshowController), "Stop slideshow")
        slideshowController.isRunning = false
        slideshowController.handler.removeCallbacksAndMessages(null)
        slideshowController.currentPosition = 0
        slideshowController.imageView.setImageBitmap(null)
        super.onDetachedFromWindow()
    }

    // Opens the image picker for this overlay, as the menu's "add images" does.
    fun addImages() {
        // NEW_TASK lets the start succeed from a context that is not an Activity. currentIndex is
        // still -1 if no overlay id has been set.
        context.startActivity(
            Intent(context, MediaSelectActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_OVERLAY_ID", currentIndex)
                .putExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_MEDIA_TYPE", "image")
        )
    }

    fun hideKeyboard() {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.intervalEditText.windowToken, 0)
        // This needs the view to sit exactly four levels below an OverlayHolder, and unlike
        // onInterceptTouchEvent nothing is caught here.
        val holder = this.parent.parent.parent.parent as OverlayHolder
        holder.overlayCallback?.onOverlayTouched(holder)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            val holder = this.parent.parent.parent.parent as OverlayHolder
            val params = holder.layoutParams
            if (params is OverlaysParams) {
                // This acts only on ACTION_DOWN, with OverlaysParams and closeOnExit false. Errors
                // are logged, and the super result is always returned, so interception itself is
                // unchanged.
                if (ev.action == MotionEvent.ACTION_DOWN && !params.closeOnExit) {
                    holder.notifyCallbackUpdate()
                }
            }
        } catch (ex: Exception) {
            AppLogger.instance.error(
                e_2.F(this), "Failed receiving overlayHolder", ex
            )
        }

        return super.onInterceptTouchEvent(ev)
    }

    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry

    fun setupListeners(overlayId: Int) {
        // STARTED keeps the LiveData observer active. Each call rebinds every listener and
        // installs a fresh LinearLayoutManager.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        // Set up click listeners
        binding.slideshowPlayButton.setOnClickListener(
            SlideshowClickListener(this, 2)
        )
        binding.playlistButton.setOnClickListener(
            SlideshowClickListener(this, 3)
        )
        binding.playButton.setOnClickListener(
            SlideshowClickListener(this, 4)
        )
        binding.nextButton.setOnClickListener(
            SlideshowClickListener(this, 5)
        )
        binding.prevButton.setOnClickListener(
            SlideshowClickListener(this, 6)
        )
        binding.pauseButton.setOnClickListener(
            SlideshowClickListener(this, 7)
        )
        binding.notFoundText.setOnClickListener(
            SlideshowClickListener(this, 8)
        )
        binding.intervalEditText.setOnKeyListener(
            EnterKeyListener(this, 4)
        )
        binding.imageView.setOnClickListener(
            SlideshowClickListener(this, 0)
        )

        // -1 means no overlay yet, so the database is not queried.
        if (overlayId != -1) {
            DatabaseHolder.database.mediaDao()
                .getFilesForOverlay(overlayId)
                .observe(this, MediaListObserver(this, overlayId, 2))
        }
    }

    fun updateEmptyState() {
        // A null or empty list shows the empty layout; with 3 items, the list is VISIBLE and the
        // empty layout GONE.
        binding.recyclerView.visibility =
            if (mediaList?.isNotEmpty() == true) VISIBLE else GONE
        binding.emptyLayout.visibility =
            if (mediaList?.isNotEmpty() == true) GONE else VISIBLE
    }

    /**
     * The play and pause buttons swap and the playlist gives way to the player. stop() before
     * start() restarts a running slideshow, and hideKeyboard needs the OverlayHolder ancestor too.
     */
    fun startSlideshow() {
        binding.pauseButton.visibility = VISIBLE
        binding.playButton.visibility = GONE
        hideKeyboard()

        binding.playlistLayout.visibility = GONE
        binding.playerContainer.visibility = VISIBLE

        slideshowController.stop()
        slideshowController.isPaused = false
        slideshowController.start()

        // The interval is applied after start() and must parse as a Long, e.g. "5" gives
        // setInterval(5); text that is not a number makes toLong throw.
        with(binding.intervalEditText as AppCompatEditText) {
            if (!text.isNullOrEmpty()) {
                slideshowController.setInterval(text.toString().toLong())
            } else {
                setText("2")
                // After setText the field reads "2", so an empty field yields an interval of 2.
                slideshowController.setInterval(text.toString().toLong())
            }
        }
    }

    override fun onEntryClick(media: Media) {
        // The removal runs on a new plain thread, one per click, not on the UI thread.
        MediaEntryRemovalTask(1, media).run {
            Thread(this).start()
        }
    }

    override fun onEntryAction(index: Int, media: Media) {
        // This switches to the player, notifies the holder as a touch, then stops the controller
        // before showing the chosen index.
        binding.playlistLayout.visibility = GONE
        binding.playerContainer.visibility = VISIBLE
        val holder = this.parent.parent.parent.parent as OverlayHolder
        holder.overlayCallback?.onOverlayTouched(holder)

        slideshowController.run {
            stop()
            showItem(index)
        }
    }

    companion object {
        const val INIT_MARKER = 0
        const val `$stable` = 0
    }
}
