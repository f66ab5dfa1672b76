/*
 * Bundles many unrelated small jobs into one Runnable. The taskId picks a branch in run, and
 * payload is cast to whatever that branch needs, so whoever creates the runnable must pair the id
 * with the right payload type. The branches run DAO reads and writes, reset a counter, clear a
 * widget background, load emoji font metadata, report a billing disconnect, send a playback event,
 * settle a side sheet, and load the app list. Others release a video surface, write changed cached
 * entries, start overlay work from the background, finish an activity and submit work. Every id
 * other than 0 to 15 falls through to the work-submission branch.
 */
package app.overlay.callbacks

import android.os.Handler
import android.os.Looper
import android.os.Trace
import app.analytics.AppLogger
import app.billing.BillingConnection
import billing.ActivityTracker
import app.model.item.BillingUpgradeManager
import app.model.item.ShortcutCache
import app.db.OverlayQueryTask
import app.db.TallyWriteTask
import app.emoji.FontRequestLoader
import playback.EventAction
import sequential.SequentialExecutor
import app.handler.MultiRoleHandler
import app.list.MenuActionHandler
import app.list.QueryFunction
import app.metadata.KeyValueMap
import metadata.MetadataStore
import app.db.entity.CounterEntry
import app.overlay.db2.DatabaseHolder
import app.overlay.tasks.OverlayUtils
import app.overlay.util.BillingResult2
import androidx.emoji2.text.MetadataRepo
import app.playback.ReleaseCallback
import app.click.OverlayTaskRunnable
import app.settings.SettingsObserver
import android.view.View
import media.PeriodId
import app.typeface.TypefaceFactory
import app.work.WorkController
import app.work.WorkRunnable
import com.ixvinix.overlay.OverlaysApp
import com.ixvinix.overlay.activity.MainActivity
import com.ixvinix.overlay.activity.PreferencesActivity
import com.ixvinix.overlay.activity.ServicePermissionsActivity
import com.ixvinix.overlay.view.OverlayHolder
import com.ixvinix.overlay.view.overlay.PlayerOverlayView
import com.ixvinix.overlay.view.overlay.SingleCounterView
import com.ixvinix.overlay.view.overlay.SlideshowView
import com.ixvinix.overlay.view.overlay.TallyCounterView
import com.ixvinix.overlay.view.overlay.WidgetView
import com.bumptech.glide.e_2
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.gms.internal.ads.gq
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.material.sidesheet.SideSheetBehavior
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Runnable that performs one of several small tasks, selected by [taskId], on [payload].
 */
class OverlayRunnable(val payload: Any, val taskId: Int) : Runnable {

    /**
     * This constructor is for the release-callback case. It always selects task 8 and uses the
     * callback as payload.
     */
    constructor(releaseCallback: ReleaseCallback, index: Int, startTime: Long, endTime: Long) : this(releaseCallback, 8)

    override fun run() {
        when (taskId) {
            0 -> {
                val overlayView = payload as PlayerOverlayView
                // The player (0) and slideshow (2) tasks both pass an OverlayQueryTask with mode 0
                // for the view's overlay id, along with the media DAO's database, to b4_2.m.
                val query = OverlayQueryTask(overlayView.overlayId, 0)
                val table = DatabaseHolder.mediaDao()
                b4_2.m(table.database, false, true, query)
            }
            1 -> {
                val counterView = payload as SingleCounterView
                val singleCounter = counterView.counter
                val table = DatabaseHolder.tallyDao()
                // Resets the counter by passing update a new entry with the same id, overlay id
                // and name but a count of 0.
                val counterData = arrayOf(
                    CounterEntry(singleCounter.id, singleCounter.overlayId, singleCounter.name, 0L)
                )
                table.update(counterData)
            }
            2 -> {
                val slideshowView = payload as SlideshowView
                val query = OverlayQueryTask(slideshowView.overlayId, 0)
                val table = DatabaseHolder.mediaDao()
                b4_2.m(table.database, false, true, query)
            }
            3 -> {
                val table = DatabaseHolder.tallyDao()
                val tally = payload as CounterEntry
                // Wraps the payload entry in a TallyWriteTask with mode 1 for the tally DAO.
                val tallyWriteTask = TallyWriteTask(table, tally, 1)
                b4_2.m(table.database, false, true, tallyWriteTask)
            }
            4 -> {
                val tallyView = payload as TallyCounterView
                val list = tallyView.counters
                // The view's counter list is emptied before QueryFunction 15 is passed with the
                // tally DAO's database.
                list.clear()
                val table = DatabaseHolder.tallyDao()
                val query = QueryFunction(15)
                b4_2.m(table.database, false, true, query)
            }
            5 -> {
                val widgetView = payload as WidgetView
                // This expects the holder to sit exactly four parents above the widget view.
                // Passing null as the background removes any background the holder had.
                val holder = widgetView.parent.parent.parent.parent as OverlayHolder
                holder.setBackground(null)
            }
            6 -> {
                val fontRequestWorker = payload as FontRequestLoader
                val mLock = fontRequestWorker.lock
                // If no callback is registered, the font load is skipped entirely. The check is
                // made under the worker's lock, the same lock the notify steps below use.
                synchronized(mLock) {
                    if (fontRequestWorker.callback == null) {
                        return
                    }
                }
                try {
                    val result = fontRequestWorker.fetchFont()
                    val statusCode = result.resultCode
                    if (statusCode == 2) {
                        val mLock2 = fontRequestWorker.lock
                        synchronized(mLock2) {}
                    }
                    // Any status other than 0 throws here, which routes the failure and its code
                    // to onFailed in the catch block.
                    if (statusCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($statusCode)")
                    }
                    // Both the typeface and the mapped font buffer are required, and a null in
                    // either one throws. The repo built from them is the value handed to onLoaded.
                    // Each beginSection is paired with an endSection in a finally block, so trace
                    // sections stay balanced even when a step throws.
                    val multiRoleHandler = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceFactory.impl.createFromFonts(fontRequestWorker.context, arrayOf(result), 0)
                        val byteBuffer = e_2.mapUriToBuffer(fontRequestWorker.context, result.uri)
                        if (byteBuffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            MetadataRepo.create(typeface, byteBuffer)
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock because it may have become null
                    // since the first check. Both success and failure end with cleanUp.
                    synchronized(fontRequestWorker.lock) {
                        val metadataCompleteCallback = fontRequestWorker.callback
                        metadataCompleteCallback?.onLoaded(multiRoleHandler)
                    }
                    fontRequestWorker.cleanUp()
                } catch (th: Throwable) {
                    synchronized(fontRequestWorker.lock) {
                        val metadataCompleteCallback = fontRequestWorker.callback
                        metadataCompleteCallback?.onFailed(th)
                    }
                    fontRequestWorker.cleanUp()
                }
            }
            7 -> {
                val wrapper = payload as BillingConnection
                val billingClient = wrapper.client as gq
                val upgradeManager = billingClient.i as BillingUpgradeManager
                // Builds a fixed disconnect result from these literal values and hands it to the
                // upgrade manager together with the client.
                val resultCode = BillingResult2(2, "Billing service: disconnected", 99)
                upgradeManager.notifyResult(billingClient, resultCode)
            }
            8 -> {
                val releaseCallback = payload as ReleaseCallback
                val collector = releaseCallback.collector
                val periods = collector.periodQueue.b as List<*>
                // The event time is taken for the last period in the queue, or for null when the
                // queue is empty. Event 1006 is then sent with EventAction 13.
                val mediaPeriod: PeriodId? = if (periods.isEmpty()) null else periods.last() as PeriodId
                val eventTime = collector.eventTimeFor(mediaPeriod)
                collector.sendEvent(eventTime, 1006, EventAction(13))
            }
            9 -> {
                // The behavior's drag helper and settle target are private; for the sheet on this
                // view, settling is finished through the public state (the nearest public thing).
                val sideSheetBehavior = SideSheetBehavior.from(payload as View)
                // Only a sheet that is still settling is changed; any other state is left as it
                // is.
                if (sideSheetBehavior.state == SideSheetBehavior.STATE_SETTLING) {
                    sideSheetBehavior.state = SideSheetBehavior.STATE_EXPANDED
                }
            }
            10 -> {
                // The logged time is in milliseconds and covers fetching the cache and loadApps.
                var startTime = System.currentTimeMillis()
                val app = payload as OverlaysApp
                val cache = ShortcutCache.getInstance(app.applicationContext)
                cache.loadApps()
                AppLogger.info(e_2.F(app), "LoadApps time: ${System.currentTimeMillis() - startTime}")
            }
            11 -> {

                val view = payload as SphericalGLSurfaceView

                // The texture and listener list are private; the public surface is released (the
                // nearest public thing to the view's own release).
                val surface = view.videoSurface

                surface?.release()
            }
            12 -> {
                deliverSnapshot()
            }
            13 -> {
                // MenuActionHandler with mode 4 receives the payload list as it is. The element
                // type is not checked in this class.
                val list = payload as ArrayList<*>
                val table = DatabaseHolder.mediaDao()
                val updateTask = MenuActionHandler(4, table, list)
                b4_2.m(table.database, false, true, updateTask)
            }
            14 -> {
                // OverlayTaskRunnable 5 runs only when no activity is counted as started,
                // MainActivity is not active, and the overlay permission check passes. It runs on
                // a new thread with a Handler for the main looper.
                if (ActivityTracker.startedCount <= 0) {
                    if (!MainActivity.isActive) {
                        AppLogger.info(e_2.F(payload as PreferencesActivity), "HOME pressed. Overlays is in background, start service")
                        val app = a4_2.f()
                        if (OverlayUtils.checkOverlayPermission(app)) {
                            val mainLooper = Looper.getMainLooper()
                            Thread(OverlayTaskRunnable(5, Handler(mainLooper), app)).start()
                        }
                    }
                }
            }
            15 -> {
                val activity = payload as ServicePermissionsActivity
                activity.finish()
            }
            else -> {
                // Any taskId outside 0 to 15 ends up here, where a WorkRunnable for the controller
                // is submitted to the controller's executor.
                val controller = payload as WorkController
                val workRunnable = WorkRunnable(controller)
                (controller.executor as SequentialExecutor).submit(workRunnable)
            }
        }
    }

    /**
     * Clears the pending task and, if the entries were changed, writes a copy of them and clears the change mark.
     */
    private fun deliverSnapshot() {
        val cache = payload as ShortcutCache
        (cache.pendingTask as AtomicReference<Any?>).set(null)
        // This stays null unless the entries are marked as changed, and when it is null nothing is
        // written.
        var changedEntries: Map<String, String>? = null
        // The cache is locked and then the map, so the copy is taken while neither can change. The
        // copy is a new HashMap wrapped as unmodifiable, so later edits to the live map do not
        // alter what gets written.
        synchronized(cache) {
            if ((cache.entries as AtomicMarkableReference<Any?>).isMarked) {
                val keyValues = (cache.entries as AtomicMarkableReference<Any?>).reference as KeyValueMap
                synchronized(keyValues) {
                    changedEntries = Collections.unmodifiableMap(HashMap(keyValues.values))
                }
                val marked = cache.entries as AtomicMarkableReference<Any?>
                // The mark is cleared but the same map is kept. A second call with no new changes
                // therefore writes nothing.
                marked.set(marked.reference as KeyValueMap, false)
            }
        }

        // The write happens outside both locks. It uses the copied map, the observer's label and
        // the cache's isInternal flag.
        changedEntries?.let { map ->
            val settingsObserver = cache.metadataWriter as SettingsObserver
            val store = settingsObserver.store as MetadataStore
            val label = settingsObserver.label as String
            store.write(label, map, cache.isInternal)
        }
    }
}
