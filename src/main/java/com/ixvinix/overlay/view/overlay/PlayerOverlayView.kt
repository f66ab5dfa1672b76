/*
 * Shows an overlay's media playlist and plays it with an ExoPlayer that is tied to a
 * MediaSessionCompat. Initialization wires the controls and builds the session and player once.
 * When an overlay id is known, it also observes that overlay's media rows from the database
 * through MediaListObserver. applyOverlay supplies that id along with colours and sizes, then
 * restyles the adapter. Activating an entry turns the session queue's descriptions into the
 * player's playlist and switches the controller and session on. Detaching from the window stops
 * playback and releases the player and then the session.
 */
package com.ixvinix.overlay.view.overlay

import app.list.ItemAdapter
import app.list.PlaylistItemListener

import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.MediaSelectActivity
import com.ixvinix.overlay.model.overlay.OverlaysParams
import com.ixvinix.overlay.view.OverlayHolder
import com.bumptech.glide.e_2
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

import app.overlay.db2.DatabaseHolder

import bindings.PlayerOverlayViewBinding

import app.overlay.db.OverlayMenuHandler

import app.overlay.callbacks.EnterKeyListener
import app.overlay.callbacks.MediaEntryRemovalTask
import app.overlay.callbacks.MediaListObserver
import app.overlay.callbacks.OverlaySettingsConsumer
import app.overlay.callbacks.PlaybackQueueController
import app.overlay.callbacks.PlayerOverlayClickListener

import app.analytics.AppLogger

import app.db.entity.Media

import menu.MenuItem2
import menu.PopupMenu2

import app.model.OverlaySettings as OverlayData

import playback.DescriptionHolder as MediaQueue
import state.PlaybackInfo

import app.click.OverlayTaskRunnable

/**
 * Compound view that also serves as the lifecycle owner for its own LiveData observation and as
 * the listener for playlist row events.
 */
class PlayerOverlayView :
    BaseMenuView,
    OverlaySettingsConsumer,
    LifecycleOwner,
    PlaylistItemListener {
    /**
     * initialize moves this registry to STARTED and detaching moves it to DESTROYED, which starts
     * and ends the database observation bound to this view.
     */
    override val lifecycle = LifecycleRegistry(this)
    /**
     * Inflated with this view as parent during property initialization, so the bindings exist
     * before any constructor body calls initialize.
     */
    val playerBinding = PlayerOverlayViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Created on first read; initialize forces that read.
     */
    val sessionHolder = lazy { createPlayerSession() }
    /**
     * The connector reads the session, so the first read here also creates the session if it does
     * not exist yet.
     */
    val controllerHolder = lazy { createSessionConnector(this) }
    /**
     * Carries playWhenReady from stopPlayback to the next onEntryAction.
     */
    val playbackInfoHolder = lazy { PlaybackInfo() }
    val mediaQueueHolder = lazy { MediaQueue() }
    // The queue controller reads the queue's descriptions under this name.
    @JvmField val descriptions: Lazy<MediaQueue> = mediaQueueHolder
    /**
     * -1 means no overlay yet: initialize skips the database for it, and applyOverlay replaces it
     * only while it is still -1.
     */
    @JvmField var overlayId: Int = -1
    /**
     * Null until first read through medias; updateListVisibility treats null and empty alike.
     */
    var playlist: ArrayList<Media>? = null
    /**
     * Assigned on the first initialize run; stopPlayback, onEntryAction and detaching all assume
     * it is set.
     */
    lateinit var player: ExoPlayer
    var adapter: ItemAdapter? = null
    var textColor: Int? = null
    var textSize: Int? = null

    /**
     * Each constructor runs initialize with overlayId still -1, so only the controls, session and
     * player are set up here.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
        initialize(overlayId)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : super(context, attrs) {
        orientation = VERTICAL
        initialize(overlayId)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
        initialize(overlayId)
    }

    /**
     * The lifecycle goes to DESTROYED first, which drops the observer. Playback stops before the
     * controller lets go of the player, and the session is deactivated before the player and then
     * the session are released.
     */
    override fun onDetachedFromWindow() {
        lifecycle.currentState = Lifecycle.State.DESTROYED
        stopPlayback()
        controllerHolder.value.setPlayer(null)
        sessionHolder.value.isActive = false

        // Release the player
        player.release()
        AppLogger.instance.info(e_2.F(this), "SimpleExoPlayer is released")

        sessionHolder.value.release()
        super.onDetachedFromWindow()
    }

    /**
     * Always returns super's result, so the call never consumes touches; its only effect is on the
     * holder. If the view tree four parents up is not an OverlayHolder, the cast throws and the
     * error is logged.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            // Check if motion is ACTION_DOWN
            val holder = parent.parent.parent.parent as OverlayHolder
            if (holder.layoutParams is OverlaysParams) {
                (holder.layoutParams as OverlaysParams).let {
                    val motionPressed = ev.action == MotionEvent.ACTION_DOWN

                    if (motionPressed && !it.closeOnExit) {
                        holder.handleLongPressAction()
                    }
                }
            }
        } catch (exception: Exception) {
            AppLogger.instance.error(e_2.F(this), "Failed receiving overlayHolder", exception)
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * May run more than once: listeners are reset on each call, the player is built only on the
     * first run, and each call with an id other than -1 registers an observer.
     */
    fun initialize(overlayId: Int) {
        lifecycle.currentState = Lifecycle.State.STARTED
        playerBinding.apply {
            playerRecycler.apply {
                layoutManager = LinearLayoutManager(context)
            }
            controlPlay.setOnClickListener(PlayerOverlayClickListener(this@PlayerOverlayView, 0))
            controlStop.setOnClickListener(PlayerOverlayClickListener(this@PlayerOverlayView, 1))
            inputEditText.setOnKeyListener(EnterKeyListener(this@PlayerOverlayView, 3))
        }
        // The session is built once, on sessionHolder's first access.
        sessionHolder.value
        // applyOverlay calls this again with the overlay id; the player is built only once.
        if (!this::player.isInitialized) {
            player = ExoPlayer.Builder(context).build()
            playerBinding.playerView.player = player
        }

        if (overlayId != -1) {
            // Observation follows this view's lifecycle, so list updates arrive while it is
            // STARTED and stop once detaching sets DESTROYED.
            DatabaseHolder.database.mediaDao().getFilesForOverlay(overlayId)
                .observe(this, MediaListObserver(this, overlayId, 0))
        }
    }

    // The service sets overlayId, then loads the overlay's playlist through this.
    fun loadPlayer(overlayId: Int) = initialize(overlayId)

    fun updateListVisibility() {
        playerBinding.apply {
            // A null or empty playlist hides the list and shows the empty placeholder; a list with
            // one item does the reverse.
            playerRecycler.visibility = if (playlist.isNullOrEmpty()) View.GONE else View.VISIBLE
            playerEmpty.visibility = if (playlist.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    fun stopPlayback() {
        // The current playWhenReady is stored before the stop, and onEntryAction reapplies it when
        // playback restarts.
        playbackInfoHolder.value.playWhenReady = player.playWhenReady
        // Stopping and then clearing leaves the player idle with no items, so onEntryAction must
        // set items and prepare again.
        player.stop()
        player.clearMediaItems()
        AppLogger.instance.info(e_2.F(this), "SimpleExoPlayer is stopped")
    }

    override fun applyOverlay(overlay: OverlayData) {
        setBackgroundColor(overlay.backgroundColor)
        val overlayBinding = playerBinding
        // The overlay's playlist is observed once its id is known (the constructors pass -1).
        if (overlayId == -1 && overlay.id != -1) {
            overlayId = overlay.id
            initialize(overlay.id)
        }

        // A resolved policy of 4 hides the control bar. Any other value shows it and binds the add
        // button with code 2.
        if (overlay.resolveMovePolicy() == 4) {
            overlayBinding.controls.visibility = View.GONE
        } else {
            AppLogger.instance.info(e_2.F(this), "No drag menu, showing controls")
            overlayBinding.controls.visibility = View.VISIBLE
            overlayBinding.addButton.apply {
                setTextColor(overlay.textColor)
                setOnClickListener(PlayerOverlayClickListener(this@PlayerOverlayView, 2))
            }
        }
        // Stored on the view so the adapter block below can copy them.
        textColor = overlay.textColor
        textSize = overlay.textSize

        // Runs only when a colour was stored, and then tints both control icons and the input text
        // and hint.
        textColor?.let {
            e_2.tintImageView(overlayBinding.controlPlay, it)
            e_2.tintImageView(overlayBinding.controlStop, it)

            overlayBinding.inputEditText.apply {
                setTextColor(it)
                setHintTextColor(it)
            }
        }

        // Skipped while no adapter has been set.
        adapter?.run {
            textColor = this@PlayerOverlayView.textColor
            textSize = this@PlayerOverlayView.textSize
            h()
        }
        // Rechecked because the playlist may have changed since the last call.
        updateListVisibility()
    }

    /**
     * Builds five menu entries anchored to player_menu_anchor; OverlayMenuHandler receives the
     * chosen item.
     */
    override fun onMenuButtonClick() {
        val menuItems =
            listOf(
                MenuItem2(
                    R.id.menu_playlist_add_video,
                    R.drawable.ic_video,
                    context.getString(R.string.player_menu_local_videos),
                    null,
                ),
                MenuItem2(
                    R.id.menu_playlist_add_audio,
                    R.drawable.ic_audio,
                    context.getString(R.string.player_menu_local_audio),
                    null,
                ),
                MenuItem2(
                    R.id.menu_playlist_add_remote,
                    R.drawable.ic_add,
                    context.getString(R.string.player_menu_remote),
                    null,
                ),
                MenuItem2(
                    R.id.menu_playlist_clear,
                    R.drawable.overlay_button_delete,
                    context.getString(R.string.player_menu_clear),
                    null,
                ),
                MenuItem2(
                    R.id.menu_playlist_paste,
                    R.drawable.ic_paste,
                    context.getString(R.string.player_menu_paste),
                    null,
                ),
            )

        PopupMenu2(context, menuItems, OverlayMenuHandler(this, 5))
            .show(findViewById(R.id.player_menu_anchor), false)
    }

    override fun onEntryClick(media: Media) {
        // A new background thread runs MediaEntryRemovalTask for the clicked row, off the UI
        // thread.
        Thread(MediaEntryRemovalTask(0, media)).start()
    }

    override fun onEntryAction(position: Int, media: Media) {
        // Every queued item with a uri becomes a progressive source; items without one are skipped.
        // They are queued in list order, so the clicked row's position, less the skipped items
        // before it, is the window to seek to.
        val mediaItems = ArrayList<MediaItem>()
        // For example, with four queued items where only index 1 has no uri and a click at
        // position 3, window drops to 2, and the clicked item sits at index 2 of the three
        // sources.
        var window = position
        for ((index, description) in mediaQueueHolder.value.items.withIndex()) {
            val uri = description.mediaUri
            if (uri == null) {
                if (index < position) window--
                continue
            }
            mediaItems.add(MediaItem.fromUri(uri))
        }

        // Replace the player's playlist
        player.setMediaItems(mediaItems)
        // After prepare, the play flag saved by the last stopPlayback is restored, then playback
        // seeks to the start of the chosen window.
        player.prepare()
        player.playWhenReady = playbackInfoHolder.value.playWhenReady
        player.seekTo(window, 0L)
        AppLogger.instance.info(e_2.F(this), "SimpleExoPlayer is started")

        // The controller gets the player and the session turns active only once media is loaded.
        controllerHolder.value.setPlayer(player)

        sessionHolder.value.isActive = true

        with(playerBinding) {
            playerPlaceholder.visibility = View.GONE
            playerView.visibility = View.VISIBLE
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-activity context; the overlay id
     * and media type travel as extras.
     */
    fun openMediaSelect(mediaType: String) {
        context.startActivity(
            Intent(context, MediaSelectActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_OVERLAY_ID", overlayId)
                .putExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_MEDIA_TYPE", mediaType),
        )
    }

    fun showRemoteInput() {
        playerBinding.apply {
            urlInputLayout.visibility = View.VISIBLE
            inputEditText.hint = context.getString(R.string.player_remote_hint)
            // Assigning only this flag replaces any earlier input type on the field.
            inputEditText.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            inputEditText.requestFocus()

            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED)
        }
    }

    /**
     * The keyboard is hidden first. With empty text nothing else happens and the field stays
     * visible.
     */
    fun submitRemoteInput() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(playerBinding.inputEditText.windowToken, 0)

        playerBinding.inputEditText.apply {
            if (!text.isNullOrEmpty()) {
                // The text is copied out before the field is cleared, so the thread receives it as
                // it was typed.
                val inputString = text.toString()

                Thread(
                    OverlayTaskRunnable(
                        19,
                        this@PlayerOverlayView,
                        inputString,
                    ),
                )
                    .start()

                text?.clear()
                playerBinding.urlInputLayout.visibility = View.GONE
            }
        }
    }

    fun createPlayerSession(): MediaSessionCompat {
        // The session is tagged with the app's package name.
        return MediaSessionCompat(context, context.packageName)
    }

    // The media observer and the menus reach the list, its adapter and the picker under these
    // names.
    var medias: ArrayList<Media>
        get() = playlist ?: ArrayList<Media>().also { playlist = it }
        set(value) {
            playlist = value
        }
    var mediaAdapter: ItemAdapter?
        get() = adapter
        set(value) {
            adapter = value
        }
    val playerId: Int
        get() = overlayId

    fun onMediasChanged() = updateListVisibility()

    fun addMedia(mediaType: String) = openMediaSelect(mediaType)

    fun showRemoteField() = showRemoteInput()

    // Enter in the address field sends the address, closing the keyboard.
    fun hideKeyboard() = submitRemoteInput()

    fun createContent(): MediaSessionCompat = createPlayerSession()

    companion object {
        const val DEFAULT_VALUE = 0
        const val INIT_MARKER = 0

        @JvmStatic
        fun buildLazyValue(view: PlayerOverlayView): PlaybackQueueController = createSessionConnector(view)

        // Creates the queue controller that keeps the session's queue and state in step with the
        // player
        @JvmStatic
        fun createSessionConnector(view: PlayerOverlayView): PlaybackQueueController {
            // Reading the session here creates it if needed, so the controller always wraps this
            // view's own session.
            val session = view.sessionHolder.value
            return PlaybackQueueController(view, session)
        }
    }
}
