package com.ixvinix.overlay.view.overlay

import app.list.ItemAdapter
import app.list.PlaylistItemListener

import android.content.Context
import android.content.Intent
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.d0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.MediaSelectActivity
import com.ixvinix.overlay.model.overlay.OverlaysParams
import com.ixvinix.overlay.view.OverlayHolder
import com.bumptech.glide.e_2
import com.google.android.exoplayer2.IllegalSeekPositionException
import com.google.android.gms.internal.ads.ty0

import d7.b0_2
import d7.j0_2
import d7.l1_2
import d7.m0_2
import d7.n0_2
import d7.p_2
import d7.r1_2
import d7.y0_2

import dao.MediaQuery

import database.DatabaseProvider

import bindings.PlayerOverlayViewBinding as TriggerSelectBinding

import f8.a_2
import f8.k0_2
import f8.m_2

import app.ads.overlay.k_2

import app.overlay.db.OverlayMenuHandler

import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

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

import model.OverlayData

import app.ads.settings.AdSettingsConfig

import state.MediaQueue
import state.PlaybackInfo

import tasks.ExtractorsFactoryProvider
import tasks.HandlerRunnable
import tasks.ListenerEvent
import app.click.OverlayTaskRunnable

class PlayerOverlayView :
    BaseMenuView,
    OverlaySettingsConsumer,
    LifecycleOwner,
    PlaylistItemListener {
    /**
     * Set to STARTED in initialize and to DESTROYED on detach; the media query registered in
     * initialize passes this view as its owner.
     */
    override val lifecycle = LifecycleRegistry(this)
    val triggerBinding = TriggerSelectBinding.inflate(LayoutInflater.from(context), this)
    val sessionHolder = lazy { createPlayerSession() }
    val controllerHolder = lazy { createSessionConnector(this) }
    val playbackInfoHolder = lazy { PlaybackInfo() }
    val mediaQueueHolder = lazy { MediaQueue() }
    /**
     * -1 means no overlay: initialize then registers no media query. Every constructor passes this
     * field's value, so it is -1 at construction.
     */
    var overlayId: Int = -1
    var playlist: ArrayList<Media>? = null
    /**
     * Assigned in initialize, which every constructor calls, so it is set before any other member
     * reads it.
     */
    lateinit var playerHolder: AdSettingsConfig
    var adapter: ItemAdapter? = null
    var textColor: Int? = null
    var textSize: Int? = null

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
        attr: Int,
    ) : super(context, attrs, attr) {
        orientation = VERTICAL
        initialize(overlayId)
    }

    override fun onDetachedFromWindow() {
        // The lifecycle is marked DESTROYED before the player is torn down, and the session is
        // released last, just before super.
        lifecycle.currentState = Lifecycle.State.DESTROYED
        stopPlayback()
        // The controller is detached from the player before the session is deactivated.
        controllerHolder.value.e(null)
        sessionHolder.value.isActive = false
        val holder = playerHolder

        // Release the player
        val exoPlayer = (holder.player as k_2).J as r1_2
        exoPlayer.z0()
        // Only below 21 is the held audioTrack released here and its field cleared.
        if (t8.s_2.a < 21) {
            val audioTrack = exoPlayer.U
            if (audioTrack != null) {
                audioTrack.release()
                exoPlayer.U = null
            }
        }
        exoPlayer.O.c()
        val volumeManager = exoPlayer.Q
        val volumeReceiver = volumeManager.h as d0_2?
        if (volumeReceiver != null) {
            // Unregistering a receiver that is no longer registered throws; that is logged and the
            // field is still cleared.
            try {
                volumeManager.a.unregisterReceiver(volumeReceiver)
            } catch (exception: RuntimeException) {
                t8.a_2.A("StreamVolumeManager", "Error unregistering stream volume receiver", exception)
            }
            volumeManager.h = null
        }
        val audioFocusManager = exoPlayer.P
        audioFocusManager.e = null
        audioFocusManager.a()
        val playerImpl = exoPlayer.J
        val hash = Integer.toHexString(System.identityHashCode(playerImpl))
        val deviceInfo = t8.s_2.e
        // Read under the class lock that guards this value.
        val registeredModules = synchronized(d7.f0_2::class.java) { d7.f0_2.b }
        // Only an initial StringBuilder capacity, starting from 36; the message itself does not
        // depend on it.
        val capacity = ty0.g(ty0.g(ty0.g(36, hash), deviceInfo), registeredModules)
        Log.i(
            "ExoPlayerImpl",
            StringBuilder(capacity).append("Release ").append(hash).append(" [ExoPlayerLib/2.16.1] [")
                .append(deviceInfo).append("] [").append(registeredModules).append("]").toString(),
        )
        val implInternal = playerImpl.M
        val released =
            synchronized(implInternal) {
                // Counts as released when e0 is already set or the internal thread is no longer
                // alive; otherwise message 7 is sent and e0 is read again under the same lock.
                if (!implInternal.e0 && implInternal.O.isAlive) {
                    implInternal.N.c(7)
                    implInternal.g0(p_2(implInternal, 1), implInternal.a0)
                    implInternal.e0
                } else {
                    true
                }
            }
        // Event 10 goes to the listeners only when that read still finds e0 unset.
        if (!released) {
            val errorListeners = playerImpl.N
            errorListeners.c(10, ListenerEvent(12))
            errorListeners.a()
        }
        val listeners = playerImpl.N
        val listenerHolders = listeners.e as CopyOnWriteArraySet<t8.h>
        // Each holder gets d = true, and when c is set it is passed its b.b() flags once before
        // the set is cleared.
        for (listenerHolder in listenerHolders) {
            listenerHolder.d = true
            if (listenerHolder.c) {
                val flags = listenerHolder.b.b()
                (listeners.d as t8.g_2).e(listenerHolder.a, flags)
            }
        }
        listenerHolders.clear()
        listeners.a = true
        // A null token removes every pending callback and message on that handler.
        playerImpl.K.a.removeCallbacksAndMessages(null)
        val analytics = playerImpl.S
        if (analytics != null) {
            // Removing while iterating is allowed because a CopyOnWriteArrayList iterator walks a
            // snapshot.
            val bandwidthListeners = (playerImpl.U as s8.o_2).b.y as CopyOnWriteArrayList<s8.c_2>
            for (bandwidthListener in bandwidthListeners) {
                if (bandwidthListener.b == analytics) {
                    bandwidthListener.c = true
                    bandwidthListeners.remove(bandwidthListener)
                }
            }
        }
        val idleInfo = playerImpl.i0.g(1)
        playerImpl.i0 = idleInfo
        val resetInfo = idleInfo.a(idleInfo.b)
        playerImpl.i0 = resetInfo
        // q takes the value of s and r drops to 0 after the reset.
        resetInfo.q = resetInfo.s
        playerImpl.i0.r = 0L
        val analyticsCollector = exoPlayer.N
        val analyticsHandler = analyticsCollector.N
        t8.a_2.i(analyticsHandler)
        analyticsHandler.a.post(HandlerRunnable(analyticsCollector, 18))
        exoPlayer.s0()
        val surface = exoPlayer.W
        if (surface != null) {
            surface.release()
            exoPlayer.W = null
        }
        exoPlayer.g0 = Collections.EMPTY_LIST
        AppLogger.instance.info(e_2.F(holder), "SimpleExoPlayer is released")

        sessionHolder.value.release()
        super.onDetachedFromWindow()
    }

    /**
     * Always returns the superclass result, so this only observes the touch and never takes it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            // Check if motion is ACTION_DOWN
            val holder = parent.parent.parent.parent as OverlayHolder
            if (holder.layoutParams is OverlaysParams) {
                (holder.layoutParams as OverlaysParams).let {
                    val motionPressed = ev.action == MotionEvent.ACTION_DOWN

                    // Only on ACTION_DOWN, and only when closeOnExit is false.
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

    fun initialize(overlayId: Int) {
        lifecycle.currentState = Lifecycle.State.STARTED
        triggerBinding.apply {
            playerRecycler.apply {
                layoutManager = LinearLayoutManager(context)
            }
            controlPlay.setOnClickListener(PlayerOverlayClickListener(this@PlayerOverlayView, 0))
            controlStop.setOnClickListener(PlayerOverlayClickListener(this@PlayerOverlayView, 1))
            inputEditText.setOnKeyListener(EnterKeyListener(this@PlayerOverlayView, 3))
        }
        // Each call builds a new session; sessionHolder keeps only the one from its own first
        // access.
        createPlayerSession()
        playerHolder =
            AdSettingsConfig(
                context,
                mediaQueueHolder.value,
                playbackInfoHolder.value,
                triggerBinding.playerView,
                this,
            )

        val overlayIdTyped = overlayId

        // With -1 no playlist is loaded.
        if (overlayIdTyped != -1) {
            DatabaseProvider.database.mediaDao().roomDatabase.i()
                .b(arrayOf("Media"), MediaQuery(overlayIdTyped, 1))
                .d(this, MediaListObserver(this, overlayIdTyped, 0))
        }
    }

    fun updateListVisibility() {
        triggerBinding.apply {
            // A null playlist counts as empty, so the empty view shows.
            playerRecycler.visibility = if (playlist.isNullOrEmpty()) View.GONE else View.VISIBLE
            playerEmpty.visibility = if (playlist.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    fun stopPlayback() {
        val holder = playerHolder
        val wrapper = holder.player as k_2
        // The current j() value is stored before x0(true), and onEntryAction reapplies it when
        // playback restarts.
        val playWhenReady = (wrapper.J as r1_2).j()
        (holder.playbackInfo as PlaybackInfo).playWhenReady = playWhenReady
        (wrapper.J as r1_2).x0(true)
        AppLogger.instance.info(e_2.F(holder), "SimpleExoPlayer is stopped")
    }

    override fun applyOverlay(overlay: OverlayData) {
        setBackgroundColor(overlay.backgroundColor)
        val overlayBinding = triggerBinding

        // With menuType 4 the controls are hidden and the add button gets no listener.
        if (overlay.menuType == 4) {
            overlayBinding.controls.visibility = View.GONE
        } else {
            AppLogger.instance.info(e_2.F(this), "No drag menu, showing controls")
            overlayBinding.controls.visibility = View.VISIBLE
            overlayBinding.addButton.apply {
                setTextColor(overlay.textColor)
                setOnClickListener(PlayerOverlayClickListener(this@PlayerOverlayView, 2))
            }
        }
        textColor = overlay.textColor
        textSize = overlay.textSize

        // With no text color the play, stop and input views keep their current colors.
        textColor?.let {
            e_2.B(overlayBinding.controlPlay, it)
            e_2.B(overlayBinding.controlStop, it)

            overlayBinding.inputEditText.apply {
                setTextColor(it)
                setHintTextColor(it)
            }
        }

        // The adapter copies both values, which may be null, before refresh; without an adapter
        // this is skipped and visibility still updates.
        adapter?.run {
            textColor = this@PlayerOverlayView.textColor
            textSize = this@PlayerOverlayView.textSize
            refresh()
        }
        updateListVisibility()
    }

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

    override fun onEntryRemoved(media: Media) {
        // Runs on a new thread on every call.
        Thread(MediaEntryRemovalTask(0, media)).start()
    }

    override fun onEntryAction(position: Int, media: Media) {
        val holder = playerHolder
        val wrapper = holder.player as k_2

        // Build a progressive media source for every queued item with a uri
        val mediaSources = ArrayList<a_2>()
        // Items without a mediaUri are skipped and add no source.
        for (description in (holder.mediaQueue as MediaQueue).items as ArrayList<MediaDescriptionCompat>) {
            val uri = description.mediaUri ?: continue
            val dataSourceFactory = qc.c_2(holder.context as Context)
            val extractorsFactory = ExtractorsFactoryProvider(j7.g_2(), 9)
            val loadErrorPolicy = s5.s_2(1)
            val clippingBuilder = j0_2()
            val localConfiguration = n0_2(uri, null, dc.l0_2.K)
            val clipping = d7.l0_2(clippingBuilder)
            // -9223372036854775807L is Long.MIN_VALUE + 1 and -3.4028235E38f is -Float.MAX_VALUE.
            val liveConfiguration =
                m0_2(
                    -9223372036854775807L,
                    -9223372036854775807L,
                    -9223372036854775807L,
                    -3.4028235E38f,
                    -3.4028235E38f,
                )
            val mediaItem = d7.p0_2("", clipping, localConfiguration, liveConfiguration, d7.r0.n0)
            mediaSources.add(k0_2(mediaItem, dataSourceFactory, extractorsFactory, h7.d_2.a, loadErrorPolicy))
        }
        // Sources are concatenated in reverse queue order; with A, B, C queued the order is C, B,
        // A.
        val concatenated = m_2(*mediaSources.toTypedArray().reversedArray())

        // Replace the player's playlist with the concatenated source
        val exoPlayer = wrapper.J as r1_2
        exoPlayer.z0()
        val sourceList = Collections.singletonList(concatenated)
        exoPlayer.z0()
        val playerImpl = exoPlayer.J
        playerImpl.s0()
        playerImpl.V()
        // a0 is incremented once for each playlist replacement.
        playerImpl.a0++
        val sourceHolders = playerImpl.Q
        if (!sourceHolders.isEmpty()) {
            val size = sourceHolders.size
            // Removing from the end means no remaining element shifts.
            for (index in size - 1 downTo 0) {
                sourceHolders.removeAt(index)
            }
            // The shuffle order drops the same range [0, size) that was just removed.
            playerImpl.e0 = playerImpl.e0.c(0, size)
        }
        val newHolders = ArrayList<y0_2>()
        for (index in 0 until sourceList.size) {
            val entry = y0_2(sourceList[index], playerImpl.R)
            newHolders.add(entry)
            sourceHolders.add(index, d7.y_2(entry.b, entry.a.n))
        }
        // The shuffle order gains one slot for each new holder, starting at 0.
        val shuffleOrder = playerImpl.e0.b(0, newHolders.size)
        playerImpl.e0 = shuffleOrder
        val timeline = l1_2(sourceHolders, shuffleOrder)
        val windowCount = timeline.J
        if (!timeline.p() && -1 >= windowCount) {
            throw IllegalSeekPositionException()
        }
        val firstWindow = timeline.a(playerImpl.Z)
        val maskedInfo =
            playerImpl.w0(playerImpl.i0, timeline, playerImpl.t0(timeline, firstWindow, -9223372036854775807L))
        var playbackState = maskedInfo.e
        // With a first window and a state other than 1, the state becomes 2 when the timeline is
        // non-empty and the index is in range, otherwise 4.
        if (firstWindow != -1 && playbackState != 1) {
            playbackState =
                if (!timeline.p() && firstWindow < windowCount) {
                    2
                } else {
                    4
                }
        }
        val newInfo = maskedInfo.g(playbackState)
        val startPositionUs = t8.s_2.u(-9223372036854775807L)
        val currentShuffleOrder = playerImpl.e0
        playerImpl.M.N.a(17, b0_2(newHolders, currentShuffleOrder, firstWindow, startPositionUs)).b()
        playerImpl.C0(
            newInfo,
            0,
            1,
            false,
            playerImpl.i0.b.a != newInfo.b.a && !playerImpl.i0.a.p(),
            4,
            playerImpl.r0(newInfo),
            -1,
        )
        exoPlayer.L()

        (holder.player as k_2).c((holder.playbackInfo as PlaybackInfo).playWhenReady)
        (holder.player as k_2).i(position, 0L)
        AppLogger.instance.info(e_2.F(holder), "SimpleExoPlayer is started")

        // The controller is attached only after the new sources are set, and the session is
        // activated after that.
        controllerHolder.value.e(playerHolder.player as k_2)

        sessionHolder.value.isActive = true

        with(triggerBinding) {
            playerPlaceholder.visibility = View.GONE
            playerView.visibility = View.VISIBLE
        }
    }

    fun openMediaSelect(mediaType: String) {
        context.startActivity(
            Intent(context, MediaSelectActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_OVERLAY_ID", overlayId)
                .putExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_MEDIA_TYPE", mediaType),
        )
    }

    fun showRemoteInput() {
        triggerBinding.apply {
            urlInputLayout.visibility = View.VISIBLE
            inputEditText.hint = context.getString(R.string.player_remote_hint)
            inputEditText.inputType = 0x00080000
            inputEditText.requestFocus()

            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED)
        }
    }

    fun submitRemoteInput() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(triggerBinding.inputEditText.windowToken, 0)

        triggerBinding.inputEditText.apply {
            if (!text.isNullOrEmpty()) {
                val inputString = text.toString()

                // Task 19 gets the text on a new thread; the field is cleared right after it
                // starts.
                Thread(
                    OverlayTaskRunnable(
                        19,
                        this@PlayerOverlayView,
                        inputString,
                    ),
                )
                    .start()

                text?.clear()
                triggerBinding.urlInputLayout.visibility = View.GONE
            }
        }
    }

    fun createPlayerSession(): MediaSessionCompat {
        return MediaSessionCompat(context, context.packageName)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        // Creates the session connector with this view's queue navigator registered
        @JvmStatic
        fun createSessionConnector(view: PlayerOverlayView): i7.c_2 {
            val session = view.sessionHolder.value
            val connector = i7.c_2(session)
            val queueController = PlaybackQueueController(view, session)
            val currentNavigator = connector.j
            // Compared by identity; any earlier navigator is removed from the receivers, and the
            // new one is never added twice.
            if (currentNavigator !== queueController) {
                val commandReceivers = connector.d
                if (currentNavigator != null) {
                    commandReceivers.remove(currentNavigator)
                }
                connector.j = queueController
                if (!commandReceivers.contains(queueController)) {
                    commandReceivers.add(queueController)
                }
            }
            return connector
        }
    }
}
