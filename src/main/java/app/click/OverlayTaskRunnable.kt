/*
 * Runs one of many small UI, database, player and threading jobs as a Runnable, and picks the job
 * by an integer task id. Each instance carries that id and two untyped objects, a target and a
 * payload, and run() casts both to whatever the chosen branch expects. The caller must pair each
 * id with matching argument types, or the cast throws ClassCastException on the thread that runs
 * it. Several branches hand their result back to the main looper or to another thread through a
 * Handler, a latch or a synchronized holder, so the order of those steps matters.
 */
package app.click

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.RemoteException
import android.os.StrictMode
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.p_2
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.list.MenuActionHandler
import app.overlay.tasks2.OverlayAdCallback
import app.model.item.AdManager
import app.model.item.AdType
import app.analytics.AppLogger
import player.PlayerInternals
import app.overlay.callbacks.NotificationsHistoryTask
import wrappers.ResultHolder
import app.components.ResultQueue
import app.db.TallyWriteTask
import app.overlay.db2.DatabaseHolder
import repository.OverlayRepository
import app.db.SqlDatabase
import app.db.entity.CounterEntry
import app.db.entity.Media
import playback.EventAction
import android.widget.TextView
import app.wrapper.TypedWrapper
import app.model.AppItem
import app.model.OverlaySettings
import com.google.android.exoplayer2.PlayerMessage
import com.google.android.exoplayer2.util.Log
import results.ResultSink
import results.ResultValue
import app.remote.CallbackWrapper
import app.remotelog.RemoteLog
import com.google.android.material.R.string as MaterialStrings
import androidx.core.content.ContextCompat
import app.service.OverlayServiceController
import app.notifications.BackgroundTask
import app.threads.ServiceConfig
import app.overlay.tasks.OverlayUtils
import com.ixvinix.overlay.OverlaysApp
import com.ixvinix.overlay.activity.MainActivity
import com.ixvinix.overlay.service.OverlayService
import com.ixvinix.overlay.view.OverlayHolder
import com.ixvinix.overlay.view.overlay.ImageOverlayView
import com.ixvinix.overlay.view.overlay.NavigationBarView
import com.ixvinix.overlay.view.overlay.NotificationsHistoryView
import com.ixvinix.overlay.view.overlay.PlayerControlsView
import com.ixvinix.overlay.view.overlay.PlayerOverlayView
import com.ixvinix.overlay.view.overlay.SystemActionsView
import com.ixvinix.overlay.view.overlay.TakeScreenshotView
import com.ixvinix.overlay.view.overlay.TallyCounterView
import com.ixvinix.overlay.view.overlay.VolumeControlView
import com.ixvinix.overlay.view.overlay.WidgetView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.metadata.icy.IcyHeaders
import com.google.android.gms.internal.ads.pp
import com.google.android.gms.internal.ads.rj
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.material.textfield.TextInputLayout
import java.util.Arrays
import java.util.Date
import java.util.concurrent.CountDownLatch

/**
 * Holds a task id plus a target and a payload whose types depend on that id; the same class is
 * posted to handlers, executors and views, and it keeps no state between runs.
 */
class OverlayTaskRunnable(val taskId: Int, val target: Any?, val payload: Any?) : Runnable {

    /**
     * Dispatches on taskId; every id from 0 to 28 has its own branch, and any other id falls
     * through to the thread-setup branch at the end.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                val activity = (target as AppsTabFragment).mainActivityListener as MainActivity
                val app = payload as AppItem
                // Event types 34 and 36 go ahead only when b4_2.l(activity) returns true; any
                // other type outside 25..27 always goes ahead.
                val eventType = app.eventType
                // Types 25..27 need the accessibility service to be enabled first
                if ((eventType == 25 || eventType == 26 || eventType == 27) && !OverlayUtils.isAccessibilityServiceEnabled(activity)) {
                    activity.launchActivity(MainActivity::class.java)
                    OverlayUtils.showAccessibilityDialog(activity, true)
                } else if (eventType != 34 && eventType != 36 || b4_2.l(activity)) {
                    // When the interstitial is loaded, the app is handed to OverlayAdCallback and
                    // the ad is shown, and launchFloatingApp is not called on this path; otherwise
                    // the floating app is launched at once.
                    if (AdManager.isAdLoaded(AdType.INTERSTITIAL_APPS)) {
                        AppLogger.info(com.bumptech.glide.e_2.F(activity), "Showing app interstetial ad")

                        try {
                            val interstitial = AdManager.interstitialApps
                            if (interstitial != null) {
                                val callback = OverlayAdCallback(activity, app)
                                val ad = interstitial as rj
                                // A RemoteException while attaching the callback is only logged,
                                // so the ad is still shown, just without the callback.
                                try {
                                    val remoteAd = ad.c
                                    if (remoteAd != null) {
                                        remoteAd.setCallback(CallbackWrapper(callback))
                                    }
                                } catch (e: RemoteException) {
                                    RemoteLog.warn("#007 Could not call remote method.", e)
                                }
                            }
                            AdManager.interstitialApps?.show(activity)
                        } catch (e: Exception) {
                            AppLogger.recordException(com.bumptech.glide.e_2.F(activity), "Error showing apps interstitial ad", e, true)
                        }
                    } else {
                        val overlaysFragment = activity.overlaysFragment
                        overlaysFragment?.launchFloatingApp(app)
                    }
                }
            }

            // Tells the main activity that this sidebar item changed; the fragment's listener must
            // be the MainActivity or the cast throws.
            1 -> ((target as EditSidebarFragment).listener as MainActivity).onOverlayChanged(payload as AppItem)
            2 -> {
                // The transport uploader is not served here (no public equivalent), so only the
                // waiting thread is released.
                (payload as CountDownLatch).countDown()
            }

            // Runs the wrapped task, and the finally makes sure executor.a() is still called when
            // that task throws.
            3 -> {
                val runnable = payload as Runnable
                val executor = target as p_2
                try {
                    runnable.run()
                } finally {
                    executor.a()
                }
            }

            4 -> {
                // DateFormatTextWatcher is package-private in material; its text input is the target
                // here and the system date format stands for its own (the nearest public thing).
                val textInput = target as TextInputLayout
                val context = textInput.context
                val invalidFormat = context.getString(MaterialStrings.mtrl_picker_invalid_format)
                // Spaces in the expected pattern become non-breaking spaces, so a pattern such as
                // "dd MM yyyy" stays on one line inside the error text.
                val useFormat = String.format(context.getString(MaterialStrings.mtrl_picker_invalid_format_use), (payload as String).replace(' ', '\u00a0'))
                val example = context.getString(MaterialStrings.mtrl_picker_invalid_format_example)
                val timeInMillis = System.currentTimeMillis()
                // Today's date in the short system format is put into the example line, with the
                // same space replacement.
                val today = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(Date(timeInMillis)).replace(' ', '\u00a0')
                // The error text has three lines: the invalid-format notice, the expected pattern,
                // and an example built from today's date.
                textInput.error = "$invalidFormat\n$useFormat\n${String.format(example, today)}"
            }

            5 -> {
                val overlaysToSuspend = OverlayRepository.getOverlaysToSuspend()
                val stateOneOverlays = OverlayRepository.getOverlaysByState(1)
                // hasActiveItems turns false only when there are no overlays in states 1 or 2, the
                // blacklist table has no rows, and getExcludedApps is empty; if any of these has
                // an entry it stays true.
                var hasActiveItems = true
                if (OverlayRepository.getOverlaysByState(2).isEmpty() && stateOneOverlays.isEmpty()) {
                    // The blacklist is queried only to check whether it has at least one row; the
                    // cursor is closed in the finally even if that check throws.
                    val cursor = SqlDatabase.db.query("blacklist", null, null, null, null, null, "id ASC")
                    try {
                        if (!cursor.moveToFirst() && OverlayRepository.getExcludedApps().isEmpty()) {
                            hasActiveItems = false
                        }
                    } finally {
                        cursor.close()
                    }
                }
                // Enabled overlays, that is state 0, are read last and then handed to the
                // Handler's thread together with the suspend list, so the repository reads happen
                // here and the follow-up work happens there.
                val enabledOverlays = OverlayRepository.getOverlaysByState(0)
                (target as Handler).post(
                    BackgroundTask(
                        enabledOverlays,
                        hasActiveItems,
                        payload as OverlaysApp,
                        overlaysToSuspend
                    )
                )
            }

            // Starts the overlay service through ContextCompat, which uses the foreground-start
            // call on API 26 and later and a plain startService before that.
            6 -> ContextCompat.startForegroundService(target as OverlaysApp, payload as Intent)
            7 -> {
                // ExoPlayerImpl applies playback-info updates through private members only; with no
                // public equivalent, the update is not applied here.
            }

            8 -> {
                // Delivers a player message on the calling thread, for a message whose handler
                // lives on an external thread.
                val message = payload as PlayerMessage
                try {
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // Marking the message as processed sits in the finally, so any thread
                        // waiting for delivery is released even when handleMessage throws.
                        message.markAsProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    // An ExoPlaybackException is logged and then rethrown as a RuntimeException,
                    // so the failure surfaces on this thread instead of being lost.
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            9 -> {
                val dispatcher = (target as PlayerInternals).analyticsCollector
                // Stamps the event with the collector's current event time before sending it with
                // id 1013.
                dispatcher.sendEvent(dispatcher.currentEventTime(), 1013, EventAction(10))
            }

            10 -> {
                // ProgressiveMediaPeriod's seek-map handling is package-private in ExoPlayer; with
                // no public equivalent, the seek map is not applied here.
            }

            11 -> {
                val service = target as OverlayService
                val holder = payload as OverlayHolder
                // Looks up the persisted copy of this overlay by id; when none is stored, the
                // holder is left exactly as it is.
                val stored = OverlayServiceController.getOverlay(holder.overlayData.id)
                if (stored != null) {
                    val settings = holder.overlayData
                    // Copies both portrait and landscape positions before laying out, so
                    // applyLayoutForHolder places the overlay where it was last saved.
                    settings.locationX = stored.locationX
                    settings.locationY = stored.locationY
                    settings.locationXLand = stored.locationXLand
                    settings.locationYLand = stored.locationYLand
                    service.applyLayoutForHolder(holder)
                }
            }

            12 -> {
            }

            13 -> {
                // Same as branch 3 with target and payload swapped: here the task is the target
                // and the object whose a() must run afterwards is the payload.
                val runnable = target as Runnable
                val executor = payload as p_2
                try {
                    runnable.run()
                } finally {
                    executor.a()
                }
            }

            // Forwards the media players that were found to the TypedWrapper that pp holds in y.
            14 -> ((target as pp).y as TypedWrapper).onMediaPlayersFound(payload as ArrayList<Any>)
            15 -> {
                val view = target as ImageOverlayView
                val path = payload as String
                try {
                    AppLogger.info(
                        com.bumptech.glide.e_2.F(view),
                        "Generating image " + path + " with size " + view.binding.image.height + " / " + view.binding.image.width
                    )
                    // Builds the bitmap at the image view's current height and width (height
                    // first), then posts it to the main looper, because view updates have to
                    // happen on the main thread.
                    val bitmap = h4_2.d(view.binding.image.height, view.binding.image.width, path)
                    Handler(Looper.getMainLooper()).post(BackgroundTask(view, path, bitmap, 8))
                } catch (e: Exception) {
                    AppLogger.error(com.bumptech.glide.e_2.F(view), "Error opening image", e)
                    // If building the image fails, the failure is also handed to the main thread
                    // as ActionRunnable(view, 29) instead of being thrown here.
                    Handler(Looper.getMainLooper()).post(ActionRunnable(view, 29))
                }
            }

            16 -> {
                val view = target as NavigationBarView
                val settings = payload as OverlaySettings
                (view.binding.navigationBack as AppCompatImageView).visibility = if (!settings.navigationShowBack) View.GONE else View.VISIBLE
                (view.binding.navigationHome as AppCompatImageView).visibility = if (!settings.navigationShowRing) View.GONE else View.VISIBLE
                (view.binding.navigationRecent as AppCompatImageView).visibility = if (settings.navigationShowRecents) View.VISIBLE else View.GONE

                // The icon colour and size are pro settings (their preferences say so): unpaid, the
                // colour is -1 and the size falls back to 24dp here.
                var iconColor = -1
                // Without the pro check passing, the tint stays at -1 and the icons use a fixed
                // 24dp side; with it, the icon colour and size come from the settings.
                if (OverlayUtils.reportProUsage(view.context)) {
                    iconColor = settings.iconColor
                }
                com.bumptech.glide.e_2.tintImageView(view.binding.navigationBack as AppCompatImageView, iconColor)
                com.bumptech.glide.e_2.tintImageView(view.binding.navigationHome as AppCompatImageView, iconColor)
                com.bumptech.glide.e_2.tintImageView(view.binding.navigationRecent as AppCompatImageView, iconColor)

                // Example: an unpaid user gets dpToPx(24) for every icon, whatever iconSize holds;
                // a pro user with iconSize 40 gets dpToPx(40).
                val iconSide = OverlayUtils.dpToPx(if (OverlayUtils.reportProUsage(view.context)) settings.iconSize else 24)
                com.bumptech.glide.e_2.setSquareSize(iconSide, view.binding.navigationBack as AppCompatImageView)
                com.bumptech.glide.e_2.setSquareSize(iconSide, view.binding.navigationHome as AppCompatImageView)
                com.bumptech.glide.e_2.setSquareSize(iconSide, view.binding.navigationRecent as AppCompatImageView)

                // Spacing between the icons comes from the settings whether or not the pro check
                // passes.
                com.bumptech.glide.e_2.applyChildSpacing(view.binding.navigationWrapper as LinearLayout, settings.iconSpace)
            }

            17 -> {
                val view = target as NotificationsHistoryView
                // Hands the new list to the adapter first, and only then posts the follow-up to
                // the RecyclerView, so the follow-up runs on a later pass of the message loop.
                view.adapter.submitList(payload as ArrayList<Any>)
                (view.binding.list as RecyclerView).post(NotificationsHistoryTask(view, 0))
            }

            18 -> {
                val view = target as PlayerControlsView
                // Tint and text colour are refreshed before the spacing is applied, and only the
                // spacing reads the payload settings.
                view.updateControlsTint()
                view.updateTextColor()
                com.bumptech.glide.e_2.applyChildSpacing(view.binding.controlsWrapper as LinearLayout, (payload as OverlaySettings).iconSpace)
            }

            19 -> {
                val mediaDao = DatabaseHolder.database.mediaDao()
                val playerId = (target as PlayerOverlayView).playerId
                val path = payload as String
                // The media row gets the file's base name, the player's id and the full path, and
                // is written through b4_2.m with a MenuActionHandler carrying the DAO and the row.
                val media = Media(com.bumptech.glide.e_2.getFileBaseName(path), playerId, path)
                val saveTask = MenuActionHandler(5, mediaDao, media)
                b4_2.m(mediaDao.database, false, true, saveTask)
            }

            20 -> {
                val view = target as SystemActionsView
                val settings = payload as OverlaySettings
                // Before Android P the lock button is removed from the wrapper altogether, so the
                // lock visibility setting has an effect only on P and later.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    val binding = view.binding
                    binding.systemWrapper.removeView(binding.systemLock as AppCompatImageView)
                } else {
                    (view.binding.systemLock as AppCompatImageView).visibility = if (!settings.systemShowLock) View.GONE else View.VISIBLE
                }

                (view.binding.systemNotifications as AppCompatImageView).visibility = if (!settings.systemShowNotifications) View.GONE else View.VISIBLE
                (view.binding.systemQuickSettings as AppCompatImageView).visibility = if (!settings.systemShowQuick) View.GONE else View.VISIBLE
                (view.binding.systemPowerMenu as AppCompatImageView).visibility = if (settings.systemShowPower) View.VISIBLE else View.GONE

                // Same pro gate as the navigation bar, but the fallback side here is 32dp instead
                // of 24dp.
                var iconColor = -1
                if (OverlayUtils.reportProUsage(view.context)) {
                    iconColor = settings.iconColor
                }
                // systemLock is still tinted and sized after being removed on older versions,
                // because the binding keeps its reference to the view.
                com.bumptech.glide.e_2.tintImageView(view.binding.systemLock as AppCompatImageView, iconColor)
                com.bumptech.glide.e_2.tintImageView(view.binding.systemNotifications as AppCompatImageView, iconColor)
                com.bumptech.glide.e_2.tintImageView(view.binding.systemQuickSettings as AppCompatImageView, iconColor)
                com.bumptech.glide.e_2.tintImageView(view.binding.systemPowerMenu as AppCompatImageView, iconColor)

                // Example: unpaid, all four icons get dpToPx(32); pro with iconSize 20, they get
                // dpToPx(20).
                val iconSide = if (OverlayUtils.reportProUsage(view.context)) OverlayUtils.dpToPx(settings.iconSize) else OverlayUtils.dpToPx(32)
                com.bumptech.glide.e_2.setSquareSize(iconSide, view.binding.systemLock as AppCompatImageView)
                com.bumptech.glide.e_2.setSquareSize(iconSide, view.binding.systemNotifications as AppCompatImageView)
                com.bumptech.glide.e_2.setSquareSize(iconSide, view.binding.systemQuickSettings as AppCompatImageView)
                com.bumptech.glide.e_2.setSquareSize(iconSide, view.binding.systemPowerMenu as AppCompatImageView)

                com.bumptech.glide.e_2.applyChildSpacing(view.binding.systemWrapper, settings.iconSpace)
            }

            21 -> {
                val view = target as TakeScreenshotView
                val settings = payload as OverlaySettings
                // A single-icon version of the same pro gate, with a 32dp fallback side.
                var iconColor = -1
                if (OverlayUtils.reportProUsage(view.context)) {
                    iconColor = settings.iconColor
                }
                com.bumptech.glide.e_2.tintImageView(view.binding.takeScreenshot as AppCompatImageView, iconColor)
                val iconSide = if (OverlayUtils.reportProUsage(view.context)) OverlayUtils.dpToPx(settings.iconSize) else OverlayUtils.dpToPx(32)
                com.bumptech.glide.e_2.setSquareSize(iconSide, view.binding.takeScreenshot as AppCompatImageView)
            }

            22 -> {
                val view = target as TallyCounterView
                val selection = payload as CounterEntry
                // Selecting an entry makes it current and upserts it with the same name and id but
                // a count of 0L, so picking a counter resets its tally.
                view.selectedEntry = selection
                DatabaseHolder.database.tallyDao().upsert(
                    CounterEntry(
                        selection.name,
                        selection.id,
                        0L
                    )
                )
            }

            23 -> {
                val selection = (target as TallyCounterView).selectedEntry
                val tag = payload as String
                if (selection != null) {
                    // With a counter selected, the upsert keeps its id and count and swaps in the
                    // new name, which renames it in place.
                    DatabaseHolder.database.tallyDao().upsert(
                        CounterEntry(
                            tag,
                            selection.id,
                            selection.count
                        )
                    )
                } else {
                    // With nothing selected, a fresh entry is made from the tag alone and written
                    // through b4_2.m with a TallyWriteTask.
                    val tallyDao = DatabaseHolder.database.tallyDao()
                    val writeTask = TallyWriteTask(tallyDao, CounterEntry(tag), 0)
                    b4_2.m(tallyDao.database, false, true, writeTask)
                }
            }

            24 -> {
                val view = target as VolumeControlView
                val settings = payload as OverlaySettings
                view.binding.media.visibility = if (!settings.volumeShowMedia) View.GONE else View.VISIBLE
                view.binding.ring.visibility = if (!settings.volumeShowRing) View.GONE else View.VISIBLE
                view.binding.alarm.visibility = if (settings.volumeShowAlarm) View.VISIBLE else View.GONE

                val wrapper: ViewGroup = view.binding.volumeWrapper
                // The visible children are counted after the three visibility updates above, so
                // the count matches the new settings.
                var viewsVisible = 0
                for (i in 0 until wrapper.childCount) {
                    if (wrapper.getChildAt(i).visibility == View.VISIBLE) {
                        viewsVisible++
                    }
                }

                // Spacing in the volume panel is fixed at 15 and does not come from the settings.
                com.bumptech.glide.e_2.applyChildSpacing(view.binding.volumeWrapper, 15)

                try {
                    // The view must sit exactly four parents below an OverlayHolder; if it does
                    // not, the cast throws, the catch below takes it, and nothing from here on
                    // changes.
                    val overlayHolder = view.parent.parent.parent.parent as OverlayHolder
                    // Example: two visible sliders give a height of 2 * dpToPx(45) + dpToPx(10).
                    val height = viewsVisible * OverlayUtils.dpToPx(45) + OverlayUtils.dpToPx(10)
                    overlayHolder.layoutParams.height = height
                    // The holder's callback is told about the new height before the settings are
                    // updated and the size is saved.
                    overlayHolder.callback.onLayoutChanged(overlayHolder)
                    // Orientation 1 stores the new height as the portrait height; any other value
                    // stores it as the landscape height.
                    if (view.orientation == 1) {
                        settings.height = height
                    } else {
                        settings.heightLand = height
                    }

                    OverlayUtils.updateOverlaySize(view, settings)
                } catch (e: Exception) {
                }
            }

            25 -> {
                // Like branch 24, this assumes the widget sits four parents below its
                // OverlayHolder, whose background is replaced by the payload drawable.
                val parent = (target as WidgetView).parent.parent.parent.parent
                (parent as OverlayHolder).background = payload as GradientDrawable
            }

            // AppCompatTextHelper's font callback is private; the typeface is set on the view itself.
            26 -> (target as TextView).typeface = payload as Typeface
            27 -> {
                val holder = target as ResultHolder
                val value = payload as ResultValue
                // A value can be provided only once: any state other than PENDING means one was
                // already set, and this throws.
                if (holder.value !== ResultHolder.PENDING) {
                    throw IllegalStateException("provide() can be called only once.")
                }

                // Takes the sink and stores the value together under the holder's lock, so a
                // concurrent reader sees either the pending state or both changes at once.
                val resultSink: ResultSink? = synchronized(holder) {
                    val sink = holder.sink
                    holder.sink = null
                    holder.value = value
                    sink
                }

                // The value is delivered after the lock is released, so the sink's work does not
                // run while the holder is locked.
                resultSink!!.deliver(value)
            }

            28 -> {
                val queue = target as ResultQueue
                val value = payload as ResultValue
                // Until queue.values exists, incoming results wait unresolved in pending; after
                // that, each one is resolved with get() and added straight to values.
                synchronized(queue) {
                    if (queue.values == null) {
                        queue.pending.add(value)
                    } else {
                        queue.values!!.add(value.get())
                    }
                }
            }

            else -> {
                // Every id outside 0..28 ends up here, and the target must then be a ServiceConfig
                // or the cast throws.
                val config = target as ServiceConfig
                // Priority and StrictMode policy are set on the thread that runs this runnable,
                // before the payload runs, so the payload runs under them; a null policy leaves
                // the current one in place.
                Process.setThreadPriority(config.priority)
                config.threadPolicy?.let { StrictMode.setThreadPolicy(it) }
                (payload as Runnable).run()
            }
        }
    }

    private companion object {
        // Marker for an unknown time or position
        const val TIME_UNSET = -9223372036854775807L
    }
}
