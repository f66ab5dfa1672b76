package q3

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.Surface
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.work.impl.WorkDatabase_Impl


import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.ProfileOverlaysActivity
import com.ixvinix.overlay.view.overlay.SingleCounterView
import com.google.android.gms.internal.ads.h2_2
import com.google.android.gms.internal.ads.ty0
import com.google.android.gms.internal.measurement.b4_2


import manager.OverlayManager as c0_2
import app.model.item.SystemServices
import app.analytics.AnalyticsLogger
import app.overlay.tasks.OverlayUtils



import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

import kotlin.coroutines.coroutineContext

import org.json.JSONException
import org.json.JSONObject



import app.overlay.tasks2.n_2



/**
 * One class serves several roles. kind selects the role, and first and second hold different
 * objects for each. Each method's casts assume the matching constructor was used.
 */
class OverlayDispatcher :
    com.bumptech.glide.load.data.d_2<Any?>,
    results.ResultValue,
    kotlinx.coroutines.flow.Flow<Any?>,
    com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Factory,
    app.fragments.IndexSelectListener,
    async.FailureListener,
    com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * The marker parameters only tell the overloads apart; first and second stay null.
     */
    constructor(marker: Char, kind: Int) {
        this.kind = kind
    }

    constructor(trackType: Int) {
        this.kind = 11
        // The served player's default factory makes the adapter (and its handler threads) for the
        // track type itself.
        this.first = com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Factory.DEFAULT
    }

    constructor(kind: Int, marker: Byte) {
        this.kind = kind
        when (kind) {
            5 -> {
                // Kind 5: first is the sentinel of a circular list of groups (d is previous, c is
                // next), and second maps keys to groups.
                first = t5.c_2(null)
                second = HashMap<Any, Any>()
            }
            10 -> {
                first = HashMap<Any, Any>()
                // Kind 10: a map of per-key locks plus the pool that recycles them.
                second = jb.d_2(17, 0.toByte())
            }
            15 -> {
                val stream = ByteArrayOutputStream(512)
                first = stream
                // Kind 15: writes through second land in the byte array held by first.
                second = DataOutputStream(stream)
            }
            else -> first = HashMap<Any, Any>()
        }
    }

    /**
     * Here second comes before first, unlike the overload that takes a flag.
     */
    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    // The upgrade dialog's view binding (kind 20) reads its layout and pager under these names.
    @JvmField
    var root: Any? = null

    @JvmField
    var child: Any? = null

    constructor(kind: Int, first: Any?, second: Any?, flag: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
        root = first
        child = second
    }

    constructor(cardView: CardView) {
        this.kind = 12
        this.second = cardView
    }

    constructor(database: WorkDatabase_Impl) {
        this.kind = 0
        this.first = database
    }

    constructor(counterView: SingleCounterView, textView: TextView, imageView: AppCompatImageView) {
        this.kind = 19
        this.first = textView
        this.second = imageView
    }

    constructor(context: Context) {
        kind = 1
        // getIdentifier returns 0 when no such string resource exists; a non-zero id marks a Unity build.
        val ver = context.resources.getIdentifier("com.google.firebase.crashlytics.unity_version", "string", context.packageName)
        if (ver != 0) {
            first = "Unity"
            second = context.resources.getString(ver)
            Log.isLoggable("FirebaseCrashlytics", 2)
        } else {
            if (context.assets != null) {
                try {
                    val flutterAssetsNoticesZ = "flutter_assets/NOTICES.Z"
                    // The asset is opened only to test that it exists and is closed at once.
                    // IOException means it is absent.
                    val versionStream: InputStream? = context.assets.open(flutterAssetsNoticesZ)
                    versionStream?.close()
                    first = "Flutter"
                    second = null
                    Log.isLoggable("FirebaseCrashlytics", 2)
                    return
                } catch (e: IOException) {
                }
            }
            // Neither marker was found, so both fields stay null.
            first = null
            second = null
        }
    }

    fun createMarker() {
        val name = this.first as String
        try {
            // second is the folder of the crash markers. createNewFile returns false when the
            // marker already exists, and that is ignored. IOException is logged, never thrown.
            File(this.second as File, name).createNewFile()
        } catch (ex: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $name", ex)
        }
    }

    override fun c(e1: Exception) {
        // Glide's source generator keeps its load state private; the failure goes on to the
        // callback held in second.
        (second as com.bumptech.glide.load.data.DataFetcher.DataCallback<Any?>).onLoadFailed(e1)
    }

    override fun onDecodeComplete(pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool, bitmap: Bitmap?) {
        val exception = (second as com.bumptech.glide.util.ExceptionPassthroughInputStream).exception
        // On a recorded failure the bitmap goes back to the pool before the throw, so it is not
        // lost.
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    override fun e(o1: Any?) {
        // Glide's source generator keeps its load state private; the data goes on to the
        // callback held in second.
        (second as com.bumptech.glide.load.data.DataFetcher.DataCallback<Any?>).onDataReady(o1)
    }

    override fun onObtainBounds() {
        // Records the stream's size at this moment, under the stream's own lock.
        (first as com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream).fixMarkLimit()
    }

    @Throws(IOException::class)
    override fun createAdapter(
        configuration: com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Configuration,
    ): com.google.android.exoplayer2.mediacodec.MediaCodecAdapter =
        (first as com.google.android.exoplayer2.mediacodec.MediaCodecAdapter.Factory).createAdapter(configuration)

    override fun get(): Any? {
        // The play-services host API this built is not here; second provides its config.
        return (this.second as results.ResultValue).get()
    }

    /**
     * Returns the most recently added value for [key], or null, and moves its group to the head.
     */
    fun get(key: t5.g_2): Any? {
        val valueMap = this.second as HashMap<t5.g_2, t5.c_2>
        var elementC_ = valueMap[key]
        if (elementC_ == null) {
            elementC_ = t5.c_2(key)
            valueMap[key] = elementC_
        } else {
            // The stored group keeps its original key, so a() is called on the lookup key instead.
            key.a()
        }

        // unlink the group
        val previous = elementC_.d
        previous.c = elementC_.c
        elementC_.c.d = previous
        // insert it at head
        elementC_.d = this.first as t5.c_2
        elementC_.c = elementC_.d.c
        elementC_.c.d = elementC_
        elementC_.d.c = elementC_

        // Values are taken from the end of the list, so the latest put() comes back first. An
        // empty or never-filled group yields null but stays linked at the head.
        val size = elementC_.b?.size ?: 0
        return if (size > 0) {
            elementC_.b.removeAt(size - 1)
        } else {
            null
        }
    }

    @Synchronized
    fun getMapSnapshot(): Map<Any?, Any?> {
        // The copy is made once and cached in second. Later changes to first are not seen unless
        // second is reset to null.
        if (this.second == null) {
            this.second = Collections.unmodifiableMap(
                HashMap<Any?, Any?>(
                    first as HashMap<Any?, Any?>,
                ),
            )
        }
        return this.second as Map<Any?, Any?>
    }

    fun onWeatherError(t: Exception) {
        t.printStackTrace()
        Handler(android.os.Looper.getMainLooper()).post(app.ads.overlay.BackgroundTask(this, t))
    }

    override fun onIndexSelected(overlayType: Int) {
        val selectionDialog = first as app.fragments.ShortcutListDialog
        if (selectionDialog.isAdded) {
            selectionDialog.dismiss()
        }
        val requiresPro = app.overlay.core.OverlayLabels.isRestricted(overlayType)
        val activity = second as ProfileOverlaysActivity
        // Pro-only types stop here with the upgrade dialog; nothing is positioned or added.
        if (requiresPro) {
            val upgradeDialog = app.dialogs.UpgradeToProDialog()
            val bundle = Bundle()
            bundle.putString("upgrade_to_pro_source_arg", "pro-overlays")
            upgradeDialog.h0(bundle)
            upgradeDialog.q0(activity.supportFragmentManager, "upgradeDialog")
            return
        }
        val halfFirst: Int
        val halfSecond: Int
        // Orientation 1 is portrait. In landscape the two screen-size entries are read in swapped order.
        if (activity.resources.configuration.orientation == 1) {
            val screenSize = activity.orientedScreenSize
            halfFirst = screenSize[0] / 2
            halfSecond = screenSize[1] / 2
        } else {
            val screenSize = activity.orientedScreenSize
            halfFirst = screenSize[1] / 2
            halfSecond = screenSize[0] / 2
        }
        AnalyticsLogger.logContentSelected("overlays configuration", -1, "overlay add " + app.overlay.core.OverlayLabels.getOverlayName(overlayType, false))
        // updateEmptyState runs here only when the drag layer is gone (8), and again after the
        // switch unless a branch returns early.
        if (activity.dragLayer.visibility == 8) {
            activity.updateEmptyState()
        }
        val manager = c0_2.getInstance(activity)
        val position: Point = manager.portraitSize
        // Position and size take the halves crossed: with a screen size of [1080, 1920] in portrait, position
        // is (540, 960) and size is (960, 540).
        position.x = halfFirst
        position.y = halfSecond
        val size: Point = manager.landscapeSize
        size.x = halfSecond
        size.y = halfFirst
        val dialogHelper = app.widgets.WidgetPicker
        when (overlayType) {
            0 -> {
                activity.isCreatingShortcutWidget = false
                dialogHelper.open(activity.supportFragmentManager)
            }
            16 -> {
                val title = activity.getString(R.string.toggle_overlay_select_title)
                val items = app.overlay.core.OverlayLabels.networkNames
                val listener = h2_2(activity, overlayType)
                val builder = builders.AlertDialogBuilder(activity)
                builder.o(title)
                builder.setItems(items, androidx.preference.f_2(listener, 2))
                builder.show()
            }
            100 -> activity.P()
            102 -> {
                val profileManager = c0_2.getInstance(activity)
                val existingMinimizer = app.service.OverlayServiceController.getStoredMinimizer(profileManager.profileId)
                val context = profileManager.context
                // Only one minimizer is allowed per profile.
                if (existingMinimizer != null) {
                    Toast.makeText(context, "Overlays minimizer already exists for this profile", 1).show()
                    AnalyticsLogger.logContentSelected("overlays configuration", -1, "error duplicate minimizer")
                } else {
                    // The profile is loaded on first use and cached on the manager.
                    if (profileManager.minimizerState == null) {
                        profileManager.minimizerState = repository.OverlayRepository.getProfile(profileManager.profileId)
                    }
                    val profile = profileManager.minimizerState
                    profile.showMinimize = true
                    profile.minimizeOnClick = true
                    profile.startMinimized = false
                    repository.OverlayRepository.saveApp(profile)
                    com.bumptech.glide.e_2.w(
                        context,
                        Intent("com.ixvinix.overylay.config.Consts.QUERY_PROFILES_INTENT"),
                    )
                    val minimizer = OverlayUtils.createMinimizerSettings(profileManager.profileId, false)
                    if (!profileManager.suppressed) {
                        profileManager.saveOverlayToDb(minimizer, false)
                        profileManager.createOverlayView(minimizer)
                    }
                }
            }
            112 -> {
                val browserDialog = app.fragments.BrowserOverlayDialog()
                browserDialog.arguments = Bundle()
                browserDialog.q0(activity.supportFragmentManager, "createBrowser")
            }
            7 -> app.fragments.ShortcutPickerFragment().q0(activity.supportFragmentManager, "shortcutAdd")
            8 -> {
                val builder = builders.AlertDialogBuilder(activity)
                builder.o(activity.getString(R.string.wizard_select_app))
                val appsAdapter = app.list.IconPickerAdapter(activity, 2)
                // The picked app becomes a new app overlay of this profile.
                builder.setAdapter(appsAdapter) { _, which ->
                    c0_2.getInstance(activity).addNewOverlay(appsAdapter.getItem(which) as app.model.IconEntry)
                }
                builder.create().show()
            }
            9 -> {
                activity.isCreatingShortcutWidget = true
                dialogHelper.open(activity.supportFragmentManager)
            }
            108 -> c0_2.getInstance(activity).createOverlayHolder(11, overlayType, null)
            109 -> {
                if (!activity.handler.isLocationReady()) {
                    // add the overlay once Wi-Fi scanning is available
                    activity.handler.tertiary = n_2(activity, 1)
                    // Without always-available scanning, the location dialog is shown and the runnable
                    // stays pending. Otherwise it runs now only if location permission is held.
                    if (!SystemServices.wifiManager.isScanAlwaysAvailable) {
                        activity.handler.showLocationPermissionDialog()
                        return
                    }
                    if (activity.handler.checkLocationPermission()) {
                        (activity.handler.tertiary as Runnable).run()
                    }
                    return
                }
                c0_2.getInstance(activity).createOverlayHolder(11, 109, null)
            }
            25, 26, 27 -> {
                // Without the accessibility service, the type is kept in pendingOverlayType with the check
                // flag set so onResume can pick it up. The early return skips updateEmptyState.
                if (!OverlayUtils.isAccessibilityServiceEnabled(activity)) {
                    activity.pendingOverlayType = overlayType
                    activity.pendingPermissionCheck = true
                    activity.registerAccessibilityObserver(ProfileOverlaysActivity::class.java)
                    OverlayUtils.showAccessibilityDialog(activity, true)
                    return
                }
                activity.createOverlayWhenPermitted(overlayType, -1)
            }
            else -> {
                // Type 34 also needs b4_2.l(); otherwise nothing is added and updateEmptyState is skipped.
                if (overlayType == 34 && !b4_2.l(activity)) {
                    return
                }
                activity.createOverlayWhenPermitted(overlayType, -1)
            }
        }
        activity.updateEmptyState()
    }

    fun onWeatherResponse(s: String) {
        val s_ = app.stats.StatsState()
        val logger = app.analytics.AppLogger
        val message = "Weather response: $s"
        val tag = s_.tag

        logger.d(tag, message)

        try {
            val jsonObject = JSONObject(s)
            // get the main object
            val mainJsonObject = jsonObject.getJSONObject("main")
            // getInt truncates a fractional reading, e.g. 21.7 becomes 21.
            s_.index = mainJsonObject.getInt("temp")
            // Fahrenheit from the integer Celsius value, truncated: 21 gives 69.8, stored as 69.
            s_.count = (s_.index * 1.8 + 32.0).toInt()

            // get the weather object
            val weatherArray = jsonObject.getJSONArray("weather")
            val weatherJsonObject = weatherArray.get(0) as JSONObject
            s_.total = weatherJsonObject.getInt("id")
        } catch (e1: JSONException) {
            // Fields set before the failure stay, and the object is still posted below.
            logger.error(tag, "Error parsing weather JSON", e1)
        }
        // second is the weather refresher that asked; the reading goes to it on the main thread.
        val refresher = second as forecast.WeatherRefresher
        Handler(android.os.Looper.getMainLooper()).post { refresher.received(s_) }
    }

    /**
     * Adds [p8] to the group of [key]; a new group is inserted at the tail.
     */
    fun put(key: t5.g_2, p8: Any?) {
        val valueMap = this.second as HashMap<t5.g_2, t5.c_2>
        var elementC_ = valueMap[key]
        if (elementC_ == null) {
            elementC_ = t5.c_2(key)
            elementC_.d = elementC_
            val head = this.first as t5.c_2
            // Links the new group between the current tail (head.d) and the sentinel, which is the
            // least recently used end.
            elementC_.d = head.d
            elementC_.c = head
            head.d = elementC_
            elementC_.d.c = elementC_
            valueMap[key] = elementC_
        } else {
            key.a()
        }

        // The value list is created on the first put, so a group made by get() can have a null
        // list.
        if (elementC_.b == null) {
            elementC_.b = ArrayList<Any?>()
        }
        elementC_.b.add(p8)
    }

    fun release(safeKey: String) {
        val lock = synchronized(this) {
            val entry = (first as HashMap<String, Any?>)[safeKey]
            com.bumptech.glide.util.Preconditions.checkNotNull(entry, "Argument must not be null")
            val writeLock = entry as u5.b_2
            val interestedThreads = writeLock.b
            // A count below 1 means this key has been released more times than it was acquired.
            if (interestedThreads < 1) {
                throw IllegalStateException(
                    "Cannot release a lock that is not held, safeKey: " + safeKey +
                        ", interestedThreads: " + writeLock.b,
                )
            }
            writeLock.b = interestedThreads - 1
            // The last holder removes the entry. The identity check catches a map entry that was
            // replaced while still in use.
            if (writeLock.b == 0) {
                val removed = (first as HashMap<String, Any?>).remove(safeKey) as u5.b_2
                if (removed != writeLock) {
                    throw IllegalStateException(
                        "Removed the wrong lock, expected to remove: " + writeLock +
                            ", but actually removed: " + removed + ", safeKey: " + safeKey,
                    )
                }
                // return the lock to the pool, which holds at most 10
                val lockPool = second as jb.d_2
                synchronized(lockPool.y as ArrayDeque<Any?>) {
                    if ((lockPool.y as ArrayDeque<Any?>).size < 10) {
                        (lockPool.y as ArrayDeque<Any?>).offer(removed)
                    }
                }
            }
            writeLock
        }
        // Unlocking happens after leaving synchronized(this), so the map monitor is never held
        // while unlocking. Every call unlocks once, even while other threads still hold interest
        // in the key.
        lock.a.unlock()
    }

    override fun onComplete(task: async.TaskHandle) {
        // second is the map of pending tasks; this one is done.
        (second as MutableMap<Any?, Any?>).remove(first)
    }

    /**
     * Removes and returns a value from the least recently used non-empty group, dropping empty groups.
     */
    fun removeLast(): Any? {
        val sentinel = this.first as t5.c_2
        // sentinel.d is the tail, the least recently used end, because get() moves groups to the
        // other end.
        var oldest = sentinel.d

        while (oldest != sentinel) {
            var object_: Any? = null
            val size = oldest.b?.size ?: 0
            if (size > 0) {
                object_ = oldest.b.removeAt(size - 1)
            }

            if (object_ != null) {
                return object_
            }

            // unlink the empty group
            val previous = oldest.d
            previous.c = oldest.c
            oldest.c.d = previous

            // clean the key
            val valueMap = this.second as HashMap<t5.g_2, t5.c_2>
            val key = oldest.a
            valueMap.remove(key)
            key.a()

            // After unlinking, oldest.d still points at the previous group, so the walk carries on
            // toward the head.
            oldest = oldest.d
        }
        return null
    }

    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = second as CardView
        // CardView keeps its shadow bounds private; setting its content padding lays it out again.
        cardView.setContentPadding(cardView.contentPaddingLeft, cardView.contentPaddingTop, cardView.contentPaddingRight, cardView.contentPaddingBottom)
    }

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        when (this.kind) {
            8 -> {
                // The first flow's values, then the second's, go to the same collector.
                (first as kotlinx.coroutines.flow.Flow<Any?>).collect(collector)
                (second as kotlinx.coroutines.flow.Flow<Any?>).collect(collector)
            }
            // The served flow operators keep their collector wrapper internal; first is collected.
            else -> (first as kotlinx.coroutines.flow.Flow<Any?>).collect(collector)
        }
    }

    override fun toString(): String {
        when (this.kind) {
            5 -> {
                val ss = StringBuilder("GroupedLinkedMap( ")
                var previous: Boolean = false
                val sentinel = this.first as t5.c_2
                // Walks from the head (most recently used) toward the tail, printing each key and
                // its value count, e.g. GroupedLinkedMap( {k:2}, {j:0} ).
                var current = sentinel.c
                while (current != sentinel) {
                    previous = true
                    ss.append('{')
                    ss.append(current.a)
                    ss.append(':')
                    ss.append(current.b?.size ?: 0)
                    ss.append("}, ")
                    current = current.c
                }
                if (previous) {
                    // drop the trailing separator
                    ss.delete(ss.length - 2, ss.length)
                }
                return ss.append(" )").toString()
            }
        }
        return super.toString()
    }
}
