/*
 * Bundles many unrelated behaviours into one class: a constructor fixes the role number and loads
 * the four untyped slots, and each method then reads those slots back with the casts its role
 * expects, so a method fits only an instance built by the matching constructor or setters. The
 * behaviours include a fragment store keyed by who, a dependency-ordering walk, a notification
 * builder, key and parameter builders for authenticated encryption and MACs, a request queue that
 * holds back duplicate cache keys, media event dispatchers that follow window and period changes,
 * and handlers for ad open, click and load outcomes. Some roles are staged: setters fill slots
 * before a build method checks and reads them, and initializeData is meant to run through
 * initializeOnce. The companion keeps one role-0 instance, created on the first request.
 */
package app.handler

import android.app.Activity
import android.app.Notification
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast

import androidx.appcompat.app.i_2
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.n0_2
import androidx.fragment.app.p0_2
import androidx.fragment.app.s_2
import androidx.viewpager2.widget.ViewPager2

import com.ixvinix.overlay.R
import com.google.android.gms.ads.internal.overlay.zzc
import com.google.android.gms.internal.ads.af_2
import com.google.android.gms.internal.ads.ag0
import com.google.android.gms.internal.ads.bs0
import com.google.android.gms.internal.ads.c7_2
import com.google.android.gms.internal.ads.cj0
import com.google.android.gms.internal.ads.cz
import com.google.android.gms.internal.ads.dt0
import com.google.android.gms.internal.ads.dw
import com.google.android.gms.internal.ads.e11
import com.google.android.gms.internal.ads.et
import com.google.android.gms.internal.ads.et0
import com.google.android.gms.internal.ads.eu
import com.google.android.gms.internal.ads.fg0
import com.google.android.gms.internal.ads.fj0
import com.google.android.gms.internal.ads.fk
import com.google.android.gms.internal.ads.fm
import com.google.android.gms.internal.ads.fu
import com.google.android.gms.internal.ads.gb0
import com.google.android.gms.internal.ads.gv
import com.google.android.gms.internal.ads.hk
import com.google.android.gms.internal.ads.hs0
import com.google.android.gms.internal.ads.i10
import com.google.android.gms.internal.ads.j01
import com.google.android.gms.internal.ads.j90
import com.google.android.gms.internal.ads.jf_2
import com.google.android.gms.internal.ads.jr0
import com.google.android.gms.internal.ads.ki0
import com.google.android.gms.internal.ads.kk
import com.google.android.gms.internal.ads.kr0
import com.google.android.gms.internal.ads.kx
import com.google.android.gms.internal.ads.ld_2
import com.google.android.gms.internal.ads.le_2
import com.google.android.gms.internal.ads.lh0
import com.google.android.gms.internal.ads.li0
import com.google.android.gms.internal.ads.lj0
import com.google.android.gms.internal.ads.m7_2
import com.google.android.gms.internal.ads.m90
import com.google.android.gms.internal.ads.me
import com.google.android.gms.internal.ads.mi0
import com.google.android.gms.internal.ads.mt0
import com.google.android.gms.internal.ads.n10
import com.google.android.gms.internal.ads.ok
import com.google.android.gms.internal.ads.oq
import com.google.android.gms.internal.ads.pe_2
import com.google.android.gms.internal.ads.pi0
import com.google.android.gms.internal.ads.pp
import com.google.android.gms.internal.ads.qe
import com.google.android.gms.internal.ads.qy
import com.google.android.gms.internal.ads.ri
import com.google.android.gms.internal.ads.rr0
import com.google.android.gms.internal.ads.s91
import com.google.android.gms.internal.ads.sc_2
import com.google.android.gms.internal.ads.sh0
import com.google.android.gms.internal.ads.sj
import com.google.android.gms.internal.ads.sq
import com.google.android.gms.internal.ads.ss
import com.google.android.gms.internal.ads.tr0
import com.google.android.gms.internal.ads.tv0
import com.google.android.gms.internal.ads.tw0
import com.google.android.gms.internal.ads.u80
import com.google.android.gms.internal.ads.uc_2
import com.google.android.gms.internal.ads.ue0
import com.google.android.gms.internal.ads.uq
import com.google.android.gms.internal.ads.uw0
import com.google.android.gms.internal.ads.uy
import com.google.android.gms.internal.ads.vc_2
import com.google.android.gms.internal.ads.vh0
import com.google.android.gms.internal.ads.vr0
import com.google.android.gms.internal.ads.vw0
import com.google.android.gms.internal.ads.w6
import com.google.android.gms.internal.ads.wc_2
import com.google.android.gms.internal.ads.wi
import com.google.android.gms.internal.ads.wy
import com.google.android.gms.internal.ads.xf_2
import com.google.android.gms.internal.ads.xi
import com.google.android.gms.internal.ads.xj
import com.google.android.gms.internal.ads.yi
import com.google.android.gms.internal.ads.yk0
import com.google.android.gms.internal.ads.ys0
import com.google.android.gms.internal.ads.yw
import com.google.android.gms.internal.ads.z9
import com.google.android.gms.internal.ads.zf0
import com.google.android.gms.internal.ads.zt
import com.google.android.gms.internal.ads.zw
import com.google.android.gms.internal.ads.zzdgb
import com.google.android.gms.internal.measurement.b1_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.b5_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.m_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.p5_2
import com.google.android.gms.internal.measurement.t9
import com.google.android.gms.internal.measurement.t_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.firebase.installations.FirebaseInstallationsApi

import d7.y0_2
import d7.z0_2

import app.ads.settings.r_2

import f1.m0_2

import f3.k_2

import app.model.item.SystemServices
import app.model.item.PermissionDialogClickListener
import app.model.AppItem
import app.actions.AppInfo
import app.analytics.AnalyticsLogger
import app.overlay.tasks.OverlayUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import f8.d0_2
import f8.p_2
import f8.s0_2
import f8.x_2

import j0.a0_2
import j0.b0_2
import j0.c0_2
import j0.e0_2
import j0.f0_2
import j0.v_2
import j0.y_2
import j0.z_2

import java.io.IOException
import java.net.URISyntaxException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Collections
import java.util.Objects
import java.util.UUID
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit

import n1.q_2

import org.json.JSONObject

import qf.t0_2
import qf.w_2

import w0.u0_2

/**
 * Each instance performs one behaviour, picked by role. The four slots hold different things for
 * each role, so a slot must be cast to the type that role put there. A wrong cast fails at run
 * time with ClassCastException.
 */
// The library roles R8 merged into MultiRoleHandler, kept apart from its app role (22).
class MergedLibraryRoles : jr0, uq, sc_2, i10, lh0, d0_2, h7.c_2, ke.b_2 {
    // Selects which of the merged behaviours this instance performs.
    @JvmField
    val role: Int
    /**
     * First slot. Examples from the code below: role 1 keeps the added-fragment list here, role 4
     * the map from cache key to waiting requests, the crypto roles the key size or the parameters,
     * and role 21 the mutex.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second slot. Examples: role 1 keeps the who-keyed map of fragment state managers here, role
     * 20 the source event dispatcher, role 24 the dependency map, and the crypto roles the IV
     * size, the tag size or the first key material.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Third slot. Examples: role 4 keeps the request queue here, role 20 the second dispatcher,
     * role 28 the lookup structure built from the metadata, and the crypto roles the tag size, the
     * hash type or the second key material.
     */
    @JvmField
    var tertiary: Any? = null
    /**
     * Fourth slot. Examples: role 17 and role 18 keep a preset variant here, role 26 the extras
     * bundle being assembled, role 2 the pager, and roles 20 and 21 the owning object.
     */
    @JvmField
    var quaternary: Any? = null

    /**
     * Only roles 1, 16, 17, 18, 19 and 24 get slots filled here; any other role leaves all four
     * null, which is why getInstance fills the slots itself after building a role-0 instance.
     */
    constructor(role: Int) {
        this.role = role
        when (role) {
            // addFragment and getAddedFragments read primary as the added-fragment list.
            // makeActive, makeInactive and the find and get methods read secondary as the map from
            // who to state manager.
            1 -> {
                primary = ArrayList<Any?>()
                secondary = HashMap<Any?, Any?>()
                tertiary = HashMap<Any?, Any?>()
            }

            // Role 18 starts with uw0.e as the variant, and buildHmacParameters passes quaternary
            // through unchanged, so that value is used unless something replaces it before the
            // build.
            18 -> {
                primary = null
                secondary = null
                tertiary = null
                quaternary = uw0.e
            }

            // Role 17 starts with hs0.N as the variant that buildAeadParameters passes to mt0. For
            // this role setKeySize also restricts the key size to 16, 24 or 32 bytes.
            17 -> {
                primary = null
                secondary = null
                tertiary = null
                quaternary = hs0.N
            }

            // Role 16 starts empty. buildKey throws until parameters (primary) and both key
            // materials (secondary, tertiary) are set, and it also checks quaternary against the
            // parameters' ID requirement.
            16 -> {
                primary = null
                secondary = null
                tertiary = null
                quaternary = null
            }

            // Role 19 builds an evaluator (primary) and a scope around it (tertiary). evaluate
            // later uses both: it runs its check on tertiary and hands o_2 and m_2 results to
            // primary.
            19 -> {
                val evaluator = t_2(0)
                primary = evaluator
                val scope = pp(null, evaluator)
                tertiary = scope
                secondary = scope.u()
                val modules = p5_2(1)
                quaternary = modules
                // The scope gets "require" bound to the module table, the table gets an
                // "internal.platform" entry, and "runtime.counter" starts at 0.0.
                scope.P("require", t9(modules))
                (modules.a as HashMap<String, Any?>)["internal.platform"] = b1_2()
                scope.P("runtime.counter", com.google.android.gms.internal.measurement.g_2(0.0))
            }

            // secondary maps each item to its list of dependants, which visitInOrder follows.
            // tertiary and quaternary start as an empty list and an empty set, the same types
            // visitInOrder takes for its output order and its in-progress set.
            24 -> {
                primary = b0.f_2(10)
                secondary = w.j<Any?, Any?>(0)
                tertiary = ArrayList<Any?>()
                quaternary = HashSet<Any?>()
            }
        }
    }

    /**
     * Role 28 indexes a table of codepoint entries for the given typeface. secondary receives the
     * first codepoint of each entry, and tertiary receives every entry.
     */
    constructor(typeface: Typeface, metadataList: o1.b_2) {
        role = 28
        quaternary = typeface
        primary = metadataList
        tertiary = q_2(1024)
        // Field 6 holds a vector. An offset of 0 means the field is absent, and the length is then
        // taken as 0. Otherwise the int stored at the field's position is a relative offset to the
        // vector's start, and the int at that start is the vector's element count.
        val listOffset = metadataList.a(6)
        val listLength: Int
        if (listOffset != 0) {
            val vectorPosition = listOffset + metadataList.x
            val vectorStart = (metadataList.J as ByteBuffer).getInt(vectorPosition) + vectorPosition
            listLength = (metadataList.J as ByteBuffer).getInt(vectorStart)
        } else {
            listLength = 0
        }
        secondary = CharArray(listLength * 2)
        // The same field 6 is read again for the loop bound, so count equals listLength and every
        // entry has its two-char slot.
        val countOffset = metadataList.a(6)
        val count: Int
        if (countOffset != 0) {
            val vectorPosition = countOffset + metadataList.x
            val vectorStart = (metadataList.J as ByteBuffer).getInt(vectorPosition) + vectorPosition
            count = (metadataList.J as ByteBuffer).getInt(vectorStart)
        } else {
            count = 0
        }
        for (index in 0 until count) {
            val metadata = n1.t_2(this, index)
            val item = metadata.b()
            val idOffset = item.a(4)
            // Field 4 of the entry holds its codepoint. When that field is absent the codepoint is
            // 0.
            val codepoint = if (idOffset != 0) (item.J as ByteBuffer).getInt(idOffset + item.x) else 0
            Character.toChars(codepoint, secondary as CharArray, index * 2)
            val lengthItem = metadata.b()
            // Field 16 is the entry's codepoint vector. Its length is passed, as the condition
            // codepointsLength > 0, to the check with the message "invalid metadata codepoint
            // length", so an entry with an absent or empty vector fails that check.
            val lengthOffset = lengthItem.a(16)
            val codepointsLength: Int
            if (lengthOffset != 0) {
                val vectorPosition = lengthOffset + lengthItem.x
                val vectorStart = (lengthItem.J as ByteBuffer).getInt(vectorPosition) + vectorPosition
                codepointsLength = (lengthItem.J as ByteBuffer).getInt(vectorStart)
            } else {
                codepointsLength = 0
            }
            com.bumptech.glide.d_2.g("invalid metadata codepoint length", codepointsLength > 0)
            val endItem = metadata.b()
            val endOffset = endItem.a(16)
            val endLength: Int
            if (endOffset != 0) {
                val vectorPosition = endOffset + endItem.x
                val vectorStart = (endItem.J as ByteBuffer).getInt(vectorPosition) + vectorPosition
                endLength = (endItem.J as ByteBuffer).getInt(vectorStart)
            } else {
                endLength = 0
            }
            (tertiary as q_2).a(metadata, 0, endLength - 1)
        }
    }

    /**
     * Role 9 only stores what it is given: the view in secondary, the ad view in quaternary, the
     * listener in primary and the configuration in tertiary.
     */
    constructor(view: View, adView: ss, listener: yw, configuration: ag0) {
        role = 9
        secondary = view
        quaternary = adView
        primary = listener
        tertiary = configuration
    }

    /**
     * updatePageActions reads quaternary as the pager, primary as the forward page action and
     * secondary as the backward one. Both actions are built with this instance.
     */
    constructor(pager: ViewPager2) {
        role = 2
        quaternary = pager
        primary = ce.c_2(this, 7)
        secondary = k_2(this, 9)
    }

    /**
     * primary is a fresh lock object. sendMessage synchronizes on it so that calls to the service
     * through the callback do not overlap.
     */
    constructor(service: b.d_2, callback: s.g_2, componentName: ComponentName) {
        role = 29
        primary = Any()
        secondary = service
        tertiary = callback
        quaternary = componentName
    }

    /**
     * holdIfInFlight and resendWaitingRequest share primary as the cache-key map and tertiary as
     * the queue. secondary is the dispatcher that resendWaitingRequest stops if putting a request
     * on the queue is interrupted.
     */
    constructor(dispatcher: w6, queue: PriorityBlockingQueue<*>, delivery: z9) {
        role = 4
        primary = HashMap<Any?, Any?>()
        quaternary = delivery
        secondary = dispatcher
        tertiary = queue
    }

    /**
     * u reads tertiary's ordinal to pick how the adapter shows the ad, and reads primary's Y to
     * decide whether the listener is called. quaternary, the listener, starts null here.
     */
    constructor(adConfig: zf0, adapter: fm, format: w8.a_2) {
        role = 11
        quaternary = null
        primary = adConfig
        secondary = adapter
        tertiary = format
    }

    constructor(owner: zt, settings: fu, value: Long?, label: String?) {
        role = 8
        tertiary = owner
        quaternary = settings
        primary = value
        secondary = label
    }

    /**
     * updateDispatchers checks request periods against holder (primary). It also rebuilds
     * secondary and tertiary from owner.e.c and owner.f.c, using owner (quaternary), whenever the
     * window or period changes.
     */
    constructor(owner: z0_2, holder: y0_2) {
        role = 20
        quaternary = owner
        secondary = owner.e
        tertiary = owner.f
        primary = holder
    }

    /**
     * initializeOnce uses primary as the mutex and secondary as the completion state.
     * initializeData reads tertiary as the copied init-task list and quaternary as the store.
     */
    constructor(store: m0_2, initTasks: List<*>) {
        role = 21
        quaternary = store
        primary = yf.e_2.a()
        secondary = w_2.a()
        tertiary = ue.f_2.F(initTasks)
    }

    /**
     * The two result arrays have one flag per entry of the group, sized by group.x. A group with x
     * = 4 gets two arrays of 4 falses.
     */
    constructor(group: s0_2, supported: BooleanArray) {
        role = 23
        primary = group
        secondary = supported
        val length = group.x
        tertiary = BooleanArray(length)
        quaternary = BooleanArray(length)
    }

    /**
     * Role 26 turns builder into a platform Notification.Builder kept in secondary. Extras to be
     * added at build time collect in quaternary, and tertiary and primary keep the builder and its
     * context.
     */
    constructor(builder: v_2) {
        role = 26
        ArrayList<Any?>()
        quaternary = Bundle()
        tertiary = builder
        val context = builder.a
        primary = context
        // From API 26 the platform builder is created with builder.o as its channel id. Below 26
        // no channel is given.
        if (Build.VERSION.SDK_INT >= 26) {
            secondary = c0_2.a(context, builder.o)
        } else {
            secondary = Notification.Builder(builder.a)
        }
        val notificationBuilder = secondary as Notification.Builder
        val notification = builder.q
        // These flag bits are the platform's Notification flags: 2 ongoing, 8 only-alert-once,
        // 0x10 auto-cancel, 0x80 high priority. For flags 0x12 the notification is ongoing and
        // auto-cancelled but alerts every time.
        notificationBuilder.setWhen(notification.`when`).setSmallIcon(notification.icon, notification.iconLevel)
            .setContent(notification.contentView)
            .setTicker(notification.tickerText, null).setVibrate(notification.vibrate)
            .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
            .setOngoing((notification.flags and 2) != 0).setOnlyAlertOnce((notification.flags and 8) != 0)
            .setAutoCancel((notification.flags and 0x10) != 0).setDefaults(notification.defaults)
            .setContentTitle(builder.e)
            .setContentText(builder.f).setContentInfo(null).setContentIntent(builder.g)
            .setDeleteIntent(notification.deleteIntent)
            .setFullScreenIntent(null, (notification.flags and 0x80) != 0).setNumber(0).setProgress(0, 0, false)
        val largeIcon: IconCompat? = builder.h
        // The large icon is converted with the context, and is passed as null when builder.h is
        // unset.
        a0_2.b(notificationBuilder, if (largeIcon == null) null else p0.c_2.c(largeIcon, context))
        notificationBuilder.setSubText(null).setUsesChronometer(false).setPriority(builder.i)
        // Each action's extras are copied into a new Bundle before keys are added, so action.a
        // itself is not changed. The API-gated calls at 28, 29 and 31 each get 0 or false,
        // matching the semantic action of 0 written into the bundle.
        for (action in builder.b as ArrayList<j0.q_2>) {
            val icon = action.a()
            val actionBuilder = a0_2.a(if (icon != null) p0.c_2.c(icon, null) else null, action.f, action.g)
            val actionExtras = action.a
            val bundle = if (actionExtras != null) Bundle(actionExtras) else Bundle()
            val allowGeneratedReplies = action.c
            bundle.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies)
            val sdkInt = Build.VERSION.SDK_INT
            b0_2.a(actionBuilder, allowGeneratedReplies)
            bundle.putInt("android.support.action.semanticAction", 0)
            if (sdkInt >= 28) {
                j0.d0_2.b(actionBuilder, 0)
            }
            if (sdkInt >= 29) {
                e0_2.c(actionBuilder, false)
            }
            if (sdkInt >= 31) {
                f0_2.a(actionBuilder, false)
            }
            // The final bundle, carrying the generated-replies flag, the semantic action and
            // showsUserInterface, is attached to the platform action before the action is added to
            // the notification.
            bundle.putBoolean("android.support.action.showsUserInterface", action.d)
            y_2.b(actionBuilder, bundle)
            y_2.a(notificationBuilder, y_2.d(actionBuilder))
        }
        // quaternary receives a copy of every entry of builder.m, so a later change to builder.m
        // does not reach quaternary.
        val extras = builder.m
        if (extras != null) {
            (quaternary as Bundle).putAll(extras)
        }
        val sdkInt = Build.VERSION.SDK_INT
        notificationBuilder.setShowWhen(builder.j)
        y_2.i(notificationBuilder, builder.l)
        y_2.g(notificationBuilder, null)
        y_2.j(notificationBuilder, null)
        y_2.h(notificationBuilder, false)
        z_2.b(notificationBuilder, null)
        z_2.c(notificationBuilder, 0)
        z_2.f(notificationBuilder, 0)
        z_2.d(notificationBuilder, null)
        z_2.e(notificationBuilder, notification.sound, notification.audioAttributes)
        var people: ArrayList<*>? = builder.r
        val persons = builder.c
        // Below API 28 the persons-derived list is merged in front of builder.r. When builder.r is
        // null the derived list is used as it is.
        if (sdkInt < 28) {
            val list: ArrayList<Any?>?
            if (persons == null) {
                list = null
            } else {
                list = ArrayList(persons.size)
                val iterator = persons.iterator()
                if (iterator.hasNext()) {
                    throw d2.a_2.j(iterator)
                }
            }
            if (list != null) {
                if (people == null) {
                    people = list
                } else {
                    val merged = w.f_2<Any?>(list.size + people.size)
                    merged.addAll(list)
                    merged.addAll(people)
                    people = ArrayList(merged)
                }
            }
        }
        // Each entry of people is added to the notification as a string. A null or empty list adds
        // nothing.
        if (people != null && !people.isEmpty()) {
            for (person in people as ArrayList<String>) {
                z_2.a(notificationBuilder, person)
            }
        }
        // Invisible actions go under "android.car.EXTENSIONS" / "invisible_actions", one bundle
        // per action, keyed by its index as text. Two actions give the keys "0" and "1". The copy
        // of the car bundle is taken before the actions are added, and both the copy and the
        // original then receive the same actions bundle.
        val invisibleActions = builder.d
        if (invisibleActions.size > 0) {
            if (builder.m == null) {
                builder.m = Bundle()
            }
            var carExtensions = builder.m.getBundle("android.car.EXTENSIONS")
            if (carExtensions == null) {
                carExtensions = Bundle()
            }
            val carExtensionsCopy = Bundle(carExtensions)
            val actionsBundle = Bundle()
            for (index in 0 until invisibleActions.size) {
                val key = Integer.toString(index)
                val action = invisibleActions[index] as j0.q_2
                val actionBundle = Bundle()
                val icon = action.a()
                // A missing icon is written as 0.
                actionBundle.putInt("icon", if (icon != null) icon.e() else 0)
                actionBundle.putCharSequence("title", action.f)
                actionBundle.putParcelable("actionIntent", action.g)
                val actionExtras = action.a
                val extrasCopy = if (actionExtras != null) Bundle(actionExtras) else Bundle()
                extrasCopy.putBoolean("android.support.allowGeneratedReplies", action.c)
                actionBundle.putBundle("extras", extrasCopy)
                actionBundle.putParcelableArray("remoteInputs", null)
                actionBundle.putBoolean("showsUserInterface", action.d)
                actionBundle.putInt("semanticAction", 0)
                actionsBundle.putBundle(key, actionBundle)
            }
            carExtensions.putBundle("invisible_actions", actionsBundle)
            carExtensionsCopy.putBundle("invisible_actions", actionsBundle)
            // builder.m is checked for null again before writing, so that the put into builder.m
            // just below has a Bundle to write into.
            if (builder.m == null) {
                builder.m = Bundle()
            }
            builder.m.putBundle("android.car.EXTENSIONS", carExtensions)
            (quaternary as Bundle).putBundle("android.car.EXTENSIONS", carExtensionsCopy)
        }
        val currentSdk = Build.VERSION.SDK_INT
        // The extras are set only after the car extensions have been written into builder.m, so
        // those extensions become part of the notification's extras.
        notificationBuilder.setExtras(builder.m)
        b0_2.e(notificationBuilder, null)
        val contentView: RemoteViews? = builder.n
        if (contentView != null) {
            b0_2.c(notificationBuilder, contentView)
        }
        // From API 26, when a channel id is set, sound, defaults, lights and vibration are cleared
        // on the notification, because there the channel's own settings govern them.
        if (currentSdk >= 26) {
            c0_2.b(notificationBuilder, 0)
            c0_2.e(notificationBuilder, null)
            c0_2.f(notificationBuilder, null)
            c0_2.g(notificationBuilder, 0L)
            c0_2.d(notificationBuilder, 0)
            if (!TextUtils.isEmpty(builder.o)) {
                notificationBuilder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
            }
        }
        if (currentSdk >= 28) {
            val iterator = persons.iterator()
            if (iterator.hasNext()) {
                throw d2.a_2.j(iterator)
            }
        }
        // From API 29 the platform builder receives builder.p, and its second API-29 setting is
        // left null.
        if (currentSdk >= 29) {
            e0_2.a(notificationBuilder, builder.p)
            e0_2.b(notificationBuilder, null)
        }
    }

    private fun ignoreFailure(e: Throwable) {
    }

    /**
     * A RemoteException ends the call quietly, so the message is lost without any sign to the
     * caller. The Bundle is always empty.
     */
    fun sendMessage(message: String?) {
        val bundle = Bundle()
        synchronized(primary as Any) {
            try {
                (secondary as b.d_2).u1(tertiary as s.g_2, message, bundle)
            } catch (e: RemoteException) {
                return
            }
        }
    }

    // Runs the initialization at most once, guarded by the mutex.
    suspend fun initializeOnce() {
        // Fast path without the lock: once secondary's F() no longer returns a t0_2,
        // initialization has finished and the mutex is skipped.
        if ((secondary as qf.l_2).F() !is t0_2) {
            return
        }
        // The state is checked again under the mutex, so when two callers pass the first check,
        // only the first runs initializeData and the second sees the completed state. If
        // initializeData throws, L(Unit) is skipped and a later call tries again; the finally
        // block still releases the mutex.
        val mutex = primary as yf.d_2
        mutex.b()
        try {
            if ((secondary as qf.l_2).F() is t0_2) {
                initializeData()
                (secondary as qf.l_2).L(Unit)
            }
        } finally {
            mutex.a(null)
        }
    }

    /**
     * The four page actions are cleared before anything is added, so an action that no longer
     * applies, such as "forward" on the last page, does not linger.
     */
    fun updatePageActions() {
        val vp1 = quaternary as ViewPager2
        u0_2.l(android.R.id.accessibilityActionPageLeft, vp1)
        u0_2.i(0, vp1)
        u0_2.l(android.R.id.accessibilityActionPageRight, vp1)
        u0_2.i(0, vp1)
        u0_2.l(android.R.id.accessibilityActionPageUp, vp1)
        u0_2.i(0, vp1)
        u0_2.l(android.R.id.accessibilityActionPageDown, vp1)
        u0_2.i(0, vp1)
        // With no adapter the count is 0. With no items, or while vp1.a0 is false, no page action
        // is registered at all.
        val itemCount = vp1.P.S?.e() ?: 0
        if (itemCount == 0 || !vp1.a0) return
        val recyclerView = vp1.M
        val isVertical = recyclerView.p == 1
        val forwardAction = primary as ce.c_2
        val backwardAction = secondary as k_2

        // In a horizontal pager under right-to-left layout, forward means PageLeft. Example: RTL,
        // 3 items, current item 0: only the forward action is added, as PageLeft, because there is
        // no earlier page.
        if (!isVertical) {
            val isRtl = recyclerView.b.layoutDirection == 1
            val forwardsId =
                if (isRtl) android.R.id.accessibilityActionPageLeft else android.R.id.accessibilityActionPageRight
            val backwardsId =
                if (isRtl) android.R.id.accessibilityActionPageRight else android.R.id.accessibilityActionPageLeft
            if (vp1.J < itemCount - 1) {
                u0_2.m(vp1, x0.d_2(forwardsId), null, forwardAction)
            }
            if (vp1.J > 0) {
                u0_2.m(vp1, x0.d_2(backwardsId), null, backwardAction)
            }
        } else {
            if (vp1.J < itemCount - 1) {
                u0_2.m(vp1, x0.d_2(android.R.id.accessibilityActionPageDown), null, forwardAction)
            }
            if (vp1.J > 0) {
                u0_2.m(vp1, x0.d_2(android.R.id.accessibilityActionPageUp), null, backwardAction)
            }
        }
    }

    /**
     * Each binder's result replaces the previous one, so the return value comes from the last
     * binder, and n_2.j is returned when no binders are given. Only o_2 and m_2 results are passed
     * to the evaluator, with the given pp; the check is run on the instance's own scope.
     */
    fun evaluate(pp: pp, vararg binders: x3_2): n_2 {
        var souphandler = n_2.j
        for (binder in binders) {
            souphandler = h4_2.n(binder)
            b4_2.z(tertiary as pp)
            if (souphandler is o_2 || souphandler is m_2) {
                souphandler = (primary as t_2).a(pp, souphandler)
            }
        }
        return souphandler
    }

    /**
     * The list waiting on this key is taken out of the map. When it is non-empty, its first
     * request goes to the queue and the rest are put back under the key, so the key stays in
     * flight. Example: 3 waiting gives 1 queued and 2 left. When it is empty or null, the key
     * leaves the map, and holdIfInFlight sends the next request for it straight to the network.
     */
    @Synchronized
    fun resendWaitingRequest(request: c7_2) {
        val cacheKey = request.b()
        val waiting = (primary as HashMap<String?, MutableList<c7_2>?>).remove(cacheKey)
        if (!waiting.isNullOrEmpty()) {
            if (h7_2.a) {
                h7_2.b("%d waiting requests for cacheKey=%s; resend to network", waiting.size, cacheKey)
            }
            val nextRequest = waiting.removeAt(0)
            (primary as HashMap<String?, MutableList<c7_2>?>)[cacheKey] = waiting
            // Q is set under the request's lock before the request is queued, matching how
            // holdIfInFlight marks a request it sends.
            synchronized(nextRequest.K) { nextRequest.Q = this }
            try {
                (tertiary as PriorityBlockingQueue<c7_2>).put(nextRequest)
            } catch (e: InterruptedException) {
                // On interruption the thread's interrupt flag is restored, and the dispatcher is
                // stopped by setting J and interrupting it.
                h7_2.a("Couldn't add request to queue. %s", e.toString())
                Thread.currentThread().interrupt()
                val dispatcher = secondary as w6
                dispatcher.J = true
                dispatcher.interrupt()
            }
        }
    }

    /**
     * Only role 17 checks the value: 16, 24 and 32 are accepted and anything else throws, for
     * example 20. Other roles store any size.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySize(keySizeBytes: Int) {
        when (role) {
            17 -> if (keySizeBytes != 16 && keySizeBytes != 24 && keySizeBytes != 32) {
                throw InvalidAlgorithmParameterException(
                    String.format(
                        "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                        keySizeBytes
                    )
                )
            } else {
                primary = keySizeBytes
            }

            else -> primary = keySizeBytes
        }
    }

    /**
     * Sets the tag size to 16 bytes in tertiary. buildAeadParameters only requires that it is set.
     */
    fun setDefaultTagSize() {
        tertiary = 16
    }

    /**
     * Stored in secondary. buildAeadParameters requires it to be set but passes only the key size
     * and the variant to mt0.
     */
    fun setIvSize(ivSizeBytes: Int) {
        secondary = ivSizeBytes
    }

    /**
     * The first request for a key leaves a null entry and returns false, meaning send it now.
     * Later requests for the same key are added to that key's list and return true, meaning hold.
     * Example: A1 sent, then A2 and A3 held, and resendWaitingRequest later releases A2.
     */
    @Synchronized
    fun holdIfInFlight(request: c7_2): Boolean {
        val waitingRequests = primary as HashMap<String?, MutableList<c7_2>?>
        val cacheKey = request.b()
        if (waitingRequests.containsKey(cacheKey)) {
            var mutableList = waitingRequests[cacheKey]
            if (mutableList == null) {
                mutableList = ArrayList()
            }
            request.d("waiting-for-response")
            mutableList.add(request)
            waitingRequests[cacheKey] = mutableList
            if (h7_2.a) {
                h7_2.c("Request for cacheKey=%s is in flight, putting on hold.", cacheKey)
            }
            return true
        } else {
            // The null value still counts for containsKey, so it marks the key as in flight with
            // no requests waiting yet.
            waitingRequests[cacheKey] = null
            synchronized(request.K) { request.Q = this }
            if (h7_2.a) {
                h7_2.c("new request, sending to network %s", cacheKey)
            }
            return false
        }
    }

    fun create(set: Set<*>): cz = cz(set)

    @Throws(GeneralSecurityException::class)
    fun buildKey(): ys0 {
        // The checks run in order: parameters present, both key materials present, each material's
        // length equal to its size in the parameters, and the ID requirement matching
        // parameters.a(). For example, parameters.a field equal to 32 and a 16-byte first material
        // throws "AES key size mismatch".
        val parameters = primary as et0?
            ?: throw GeneralSecurityException("Cannot build without parameters")
        val keySizeMismatch = secondary as lj0?
        val tagSizeMismatch = tertiary as lj0?
        if (keySizeMismatch == null || tagSizeMismatch == null) {
            throw GeneralSecurityException("Cannot build without key material")
        }
        if ((keySizeMismatch.y as j01).a.size != parameters.a) {
            throw GeneralSecurityException("AES key size mismatch")
        }
        if ((tagSizeMismatch.y as j01).a.size != parameters.b) {
            throw GeneralSecurityException("HMAC key size mismatch")
        }
        if (parameters.a() && quaternary == null) {
            throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
        }
        if (!(primary as et0).a() && quaternary != null) {
            throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")
        }
        // The prefix depends on the variant: dt0.e takes tv0.a without an ID, while dt0.d and
        // dt0.c derive the prefix from the ID in quaternary, which the checks above require to be
        // present for those variants.
        val prefix: j01
        val variant = (primary as et0).e
        when (variant) {
            dt0.e -> prefix = tv0.a
            dt0.d -> prefix = tv0.a(quaternary as Int)
            dt0.c -> prefix = tv0.b(quaternary as Int)
            else -> throw IllegalStateException("Unknown AesCtrHmacAeadParameters.Variant: ${(primary as et0).e}")
        }
        return ys0(
            primary as et0, secondary as lj0, tertiary as lj0, prefix, quaternary as Int?
        )
    }

    /**
     * All three sizes must be set, or the matching error is thrown, but only the key size and
     * quaternary's variant reach mt0.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAeadParameters(): mt0 {
        primary ?: throw GeneralSecurityException("Key size is not set")
        secondary ?: throw GeneralSecurityException("IV size is not set")
        tertiary ?: throw GeneralSecurityException("Tag size is not set")
        val intKeySize = primary as Int
        val variant = quaternary as hs0?
        return mt0(intKeySize, variant)
    }

    /**
     * The checks run in this order: all three values set, key size at least 16 bytes, tag size at
     * least 10 bytes, and tag size within the hash's limit. Example: SHA256 with a 33-byte tag
     * throws, while 32 passes.
     */
    @Throws(GeneralSecurityException::class, InvalidAlgorithmParameterException::class)
    fun buildHmacParameters(): vw0 {
        primary ?: throw GeneralSecurityException("key size is not set")
        secondary ?: throw GeneralSecurityException("tag size is not set")
        tertiary ?: throw GeneralSecurityException("hash type is not set")
        val intKeySize = primary as Int
        if (intKeySize < 16) {
            throw InvalidAlgorithmParameterException(
                String.format(
                    "Invalid key size in bytes %d; must be at least 16 bytes",
                    primary
                )
            )
        }
        val intTagSize = secondary as Int
        val hashType = tertiary as tw0
        if (intTagSize < 10) {
            throw GeneralSecurityException(
                String.format(
                    "Invalid tag size in bytes %d; must be at least 10 bytes",
                    intTagSize
                )
            )
        }
        // Tag size limits by hash: SHA1 20, SHA224 28, SHA256 32, SHA384 48, SHA512 64 bytes. Any
        // other hash type throws.
        when (hashType) {
            tw0.b -> if (intTagSize > 20) {
                throw GeneralSecurityException(
                    String.format(
                        "Invalid tag size in bytes %d; can be at most 20 bytes for SHA1",
                        intTagSize
                    )
                )
            }

            tw0.c -> if (intTagSize > 28) {
                throw GeneralSecurityException(
                    String.format(
                        "Invalid tag size in bytes %d; can be at most 28 bytes for SHA224",
                        intTagSize
                    )
                )
            }

            tw0.d -> if (intTagSize > 32) {
                throw GeneralSecurityException(
                    String.format(
                        "Invalid tag size in bytes %d; can be at most 32 bytes for SHA256",
                        intTagSize
                    )
                )
            }

            tw0.e -> if (intTagSize > 48) {
                throw GeneralSecurityException(
                    String.format(
                        "Invalid tag size in bytes %d; can be at most 48 bytes for SHA384",
                        intTagSize
                    )
                )
            }

            tw0.f -> if (intTagSize > 64) {
                throw GeneralSecurityException(
                    String.format(
                        "Invalid tag size in bytes %d; can be at most 64 bytes for SHA512",
                        intTagSize
                    )
                )
            }

            else -> throw GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512")
        }
        // quaternary is passed as the variant, which for role 18 is uw0.e unless it was replaced.
        return vw0(
            primary as Int,
            secondary as Int,
            quaternary as uw0?,
            tertiary as tw0
        )
    }

    /**
     * Once attempt exceeds the client's limit a, no request is made. When quaternary is set and
     * the client's d is true, a type-2 event is handed to the executor and the result is BUFFERED;
     * otherwise the result is RETRIABLE_FAILURE.
     */
    fun sendPing(url: String, delayMillis: Long, attempt: Int): fc.e_2 {
        val triClient = primary as h9.h
        if (attempt > triClient.a) {
            val q = quaternary as mi0?
            return if (q != null && triClient.d) {
                val now = System.currentTimeMillis()
                val event = m7_2(2, now, "", url)
                val executor = q.a
                executor.b(n10(26, executor, event))
                yk0.c0(h9.j.BUFFERED)
            } else {
                yk0.c0(h9.j.RETRIABLE_FAILURE)
            }
        }
        var urlnode = url
        // When flag h8 is on, the query is cleared and "pa" is set to the attempt number. That URL
        // is then passed to o.b0_2.j together with "&" and the original encoded query.
        if (r_2.d.c.a(af_2.h8) as Boolean) {
            val uri = Uri.parse(url)
            val encodedQuery = uri.encodedQuery
            val builder = uri.buildUpon().clearQuery()
            builder.appendQueryParameter("pa", Integer.toString(attempt))
            urlnode = o.b0_2.j(builder.build().toString(), "&", encodedQuery)
        }
        // li0 receives the original url, not the rewritten one, along with the attempt and the
        // delay.
        val input = li0(this, attempt, delayMillis, url)
        val executor = tertiary as rr0
        // A zero delay submits the ping at once. Any other delay schedules it on the executor's
        // scheduler. In both cases the result is chained with li0 on the same executor.
        if (delayMillis == 0L) {
            return yk0.j0((executor as oq).b(ki0(this, urlnode, 1)), input, executor)
        }
        val task = bs0(ki0(this, urlnode, 0))
        val future = (executor as vr0).I.schedule(task, delayMillis, TimeUnit.MILLISECONDS)
        return yk0.j0(tr0(task, future), input, executor)
    }

    override fun a(value: Any?) {
        when (role) {
            // Role 5 carries out an ad's open action. tertiary names the action, value is the URL,
            // primary holds the parameters and quaternary holds the open handler.
            5 -> {
                var url = value as String?
                val booleanValue = r_2.d.c.a(af_2.F9) as Boolean
                val params = primary as MutableMap<String?, Any?>
                if (booleanValue) {
                    params["u"] = url
                }
                val openHandler = quaternary as yi
                val receiver = secondary as d9.a_2
                val adView = receiver as ss
                val adConfig = adView.l()
                val commonConfig = adView.d0()
                val attributionTag: String
                val registerAttribution: Boolean
                // Attribution is registered only when both the ad config and the common config
                // exist. Otherwise the tag is "" and registration is off.
                if (adConfig != null && commonConfig != null) {
                    registerAttribution = adConfig.b()
                    attributionTag = commonConfig.b
                } else {
                    attributionTag = ""
                    registerAttribution = false
                }
                val config = r_2.d.c
                var notifyListener: Boolean
                // With flag na on, "sc" = "0" turns listener notification off. With flag nc on,
                // "ig_cl" = "true" makes the click ignored.
                if ((config.a(af_2.na) as Boolean) && params.containsKey("sc") && (params["sc"] as String) == "0") {
                    notifyListener = false
                } else {
                    notifyListener = true
                }
                val ignoreClick: Boolean
                if ((config.a(af_2.nc) as Boolean) && params.containsKey("ig_cl") && (params["ig_cl"] as String) == "true") {
                    ignoreClick = true
                } else {
                    ignoreClick = false
                }
                val action = tertiary as String?
                if ("expand".equals(action, ignoreCase = true)) {
                    if (adView.A0()) {
                        h9.i_2.h("Cannot expand WebView that is already expanded.")
                    } else {
                        openHandler.g(false)
                        val customClose = "1" == params["custom_close"]
                        adView.j0(yi.a(params), customClose, notifyListener)
                    }
                } else if ("webapp".equals(action, ignoreCase = true)) {
                    openHandler.g(false)
                    val allowedOnLockScreen = (config.a(af_2.xb) as Boolean) &&
                        Objects.equals(params["is_allowed_for_lock_screen"], "1")
                    // A webapp opens the URL when one is given. Otherwise it loads the "html"
                    // parameter against "baseurl".
                    if (url != null) {
                        adView.n0("1" == params["custom_close"], yi.a(params), url, notifyListener, allowedOnLockScreen)
                    } else {
                        adView.F0(
                            "1" == params["custom_close"], yi.a(params), params["html"] as String?,
                            params["baseurl"] as String?, notifyListener
                        )
                    }
                } else {
                    val isCustomTab = "chrome_custom_tab".equals(action, ignoreCase = true)
                    val executor = openHandler.K
                    // For a custom tab: when the user has opted out, code 10 is reported; when no
                    // custom-tab support is found, code 4 is reported. Both cases fall through to
                    // openHandler.f with use_first_package and use_running_process set.
                    if (isCustomTab) {
                        val context = adView.context
                        if (config.a(af_2.w4) as Boolean) {
                            g9.z_2.l("User opt out chrome custom tab.")
                            openHandler.i(10)
                        } else {
                            if (if (config.a(af_2.u4) as Boolean) s.m_2.a(context) != null else jf_2.a(context)) {
                                openHandler.g(true)
                                // An empty URL reports code 7 and stops. When attribution is
                                // registered and handled, nothing is opened.
                                if (TextUtils.isEmpty(url)) {
                                    h9.i_2.h("Cannot open browser with null or empty url")
                                    openHandler.i(7)
                                    return
                                }
                                val uri = Uri.parse(url)
                                val resolvedUri = yi.d(
                                    yi.c(adView.context, adView.a0(), uri, adView.H(), adView.zzi(), adView.p0())
                                )
                                if (registerAttribution && executor != null &&
                                    openHandler.h(receiver, adView.context, resolvedUri.toString(), attributionTag)
                                ) {
                                    return
                                }
                                // A new wi listener is stored on the handler and handed to the
                                // custom-tab open call wrapped by ka.b_2.
                                openHandler.M = wi(openHandler)
                                val resolvedUrl = resolvedUri.toString()
                                val listener = openHandler.M
                                val wrappedListener = ka.b_2(listener)
                                adView.E0(
                                    zzc(null, resolvedUrl, null, null, null, null, null, null, wrappedListener, true),
                                    notifyListener, ignoreClick, attributionTag
                                )
                                return
                            }
                            openHandler.i(4)
                        }
                        params["use_first_package"] = "true"
                        params["use_running_process"] = "true"
                        openHandler.f(receiver, params, registerAttribution, attributionTag, notifyListener, ignoreClick)
                    } else if ("app".equals(action, ignoreCase = true) &&
                        "true".equals(params["system_browser"] as String?, ignoreCase = true)
                    ) {
                        openHandler.f(receiver, params, registerAttribution, attributionTag, notifyListener, ignoreClick)
                    } else if ("open_app".equals(action, ignoreCase = true)) {
                        if (config.a(af_2.P7) as Boolean) {
                            openHandler.g(true)
                            val packageName = params["p"] as String?
                            if (packageName == null) {
                                h9.i_2.h("Package name missing from open app action.")
                            } else if (!registerAttribution || executor == null ||
                                !openHandler.h(receiver, adView.context, packageName, attributionTag)
                            ) {
                                val packageManager = adView.context.packageManager
                                if (packageManager == null) {
                                    h9.i_2.h("Cannot get package manager from open app action.")
                                } else {
                                    val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                                    if (launchIntent != null) {
                                        adView.E0(zzc(launchIntent, openHandler.M), notifyListener, ignoreClick, attributionTag)
                                    }
                                }
                            }
                        }
                    } else {
                        // Any other action builds an intent from "intent_url". A parse failure is
                        // logged and leaves intent null.
                        openHandler.g(true)
                        val intentUrl = params["intent_url"] as String?
                        var intent: Intent? = null
                        if (!TextUtils.isEmpty(intentUrl)) {
                            try {
                                intent = Intent.parseUri(intentUrl, 0)
                            } catch (e: URISyntaxException) {
                                h9.i_2.f("Error parsing the url: " + intentUrl, e)
                            }
                        }
                        // A non-empty data URI is rewritten through yi.c and yi.d. When the intent
                        // has a type and flag Q7 is on, setDataAndType keeps that type; otherwise
                        // setData is used, which clears the type.
                        if (intent != null && intent.data != null) {
                            val data = intent.data
                            if (Uri.EMPTY != data) {
                                val uri = yi.d(
                                    yi.c(adView.context, adView.a0(), data, adView.H(), adView.zzi(), adView.p0())
                                )
                                if (!TextUtils.isEmpty(intent.type)) {
                                    if (r_2.d.c.a(af_2.Q7) as Boolean) {
                                        intent.setDataAndType(uri, intent.type)
                                    } else {
                                        intent.setData(uri)
                                    }
                                } else {
                                    intent.setData(uri)
                                }
                            }
                        }
                        // "intent_async" with an "event_id" and flag l8 on installs an xi listener
                        // and turns off direct notification. When attribution handles the open,
                        // event_id → true is reported as "openIntentAsync".
                        val isAsync = (r_2.d.c.a(af_2.l8) as Boolean) &&
                            "intent_async".equals(action, ignoreCase = true) && params.containsKey("event_id")
                        val result = HashMap<String?, Any?>()
                        if (isAsync) {
                            openHandler.M = xi(notifyListener, receiver, result, params)
                            notifyListener = false
                        }
                        if (intent != null) {
                            if (registerAttribution && executor != null &&
                                openHandler.h(receiver, adView.context, intent.data.toString(), attributionTag)
                            ) {
                                if (isAsync) {
                                    result[params["event_id"] as String?] = true
                                    (receiver as sj).a("openIntentAsync", result)
                                }
                            } else {
                                adView.E0(zzc(intent, openHandler.M), notifyListener, ignoreClick, attributionTag)
                            }
                        } else {
                            // Without a parsed intent the URL is rewritten the same way and then,
                            // unless attribution handles it, opened from the raw parameters "i",
                            // "m", "p", "c", "f" and "e".
                            if (!TextUtils.isEmpty(url)) {
                                val uri = Uri.parse(url)
                                url = yi.d(
                                    yi.c(adView.context, adView.a0(), uri, adView.H(), adView.zzi(), adView.p0())
                                ).toString()
                            }
                            if (registerAttribution && executor != null &&
                                openHandler.h(receiver, adView.context, url, attributionTag)
                            ) {
                                if (isAsync) {
                                    result[params["event_id"] as String?] = true
                                    (receiver as sj).a("openIntentAsync", result)
                                }
                            } else {
                                val intentAction = params["i"] as String?
                                val mimeType = params["m"] as String?
                                val packageName = params["p"] as String?
                                val componentName = params["c"] as String?
                                val flags = params["f"] as String?
                                val extras = params["e"] as String?
                                adView.E0(
                                    zzc(intentAction, url, mimeType, packageName, componentName, flags, extras, openHandler.M),
                                    notifyListener, ignoreClick, attributionTag
                                )
                            }
                        }
                    }
                }
            }

            // Role 7 hands the parsed parameter map to quaternary, together with primary's list
            // and secondary's string.
            7 -> {
                val map = value as Map<*, *>?
                (quaternary as et).r(map, primary as List<*>?, secondary as String?)
            }

            // Role 13 records a loaded banner under the loader's lock. When the loader's m is set,
            // c() is called first. The outcome then goes to the tracker when the flag is on and a
            // tracker exists; otherwise the loader's reporter gets the built result.
            13 -> {
                val loader = quaternary as ue0
                val result: zw = value as dw
                synchronized(loader) {
                    val current = quaternary as ue0
                    if (current.m) {
                        current.c()
                    }
                    if ((xf_2.c.o() as Boolean) && primary != null) {
                        val tracker = primary as vh0
                        tracker.g(result.a.b)
                        tracker.e(result.f.x)
                        val builder = secondary as sh0
                        builder.h(true)
                        tracker.a(builder)
                        tracker.h()
                    } else {
                        val reporter = (quaternary as ue0).i
                        val builder = secondary as sh0
                        builder.d(result.a.b)
                        builder.D(result.f.x)
                        builder.h(true)
                        reporter.b(builder.g())
                    }
                }
            }

            else -> {
                // The default branch handles a click. When the ad config exists and i0 is false,
                // the click is either buffered or pinged directly. Otherwise an event is queued,
                // or an error is reported when the common config is null.
                val urlOrContentUrl = value as String?
                val adConfig = (primary as ss).l()
                if (adConfig != null && !adConfig.i0) {
                    val clickSource = adConfig.x0
                    // Buffered path: it needs flag E9, a handler in secondary and a URL the
                    // handler accepts. The future is limited to R9 milliseconds, and the ping is
                    // sent through pinger from its callback. An empty URL sends nothing.
                    if ((r_2.d.c.a(af_2.E9) as Boolean) && secondary != null && gv.b(urlOrContentUrl)) {
                        val bufferingClickGmsgHandler = secondary as gv
                        val pinger = tertiary as pi0
                        val random = d9.q_2.f.e
                        if (!TextUtils.isEmpty(urlOrContentUrl)) {
                            val future = bufferingClickGmsgHandler.c(urlOrContentUrl, bufferingClickGmsgHandler.d.a, random)
                            val timeoutMillis = (r_2.d.c.a(af_2.R9) as Int).toLong()
                            val scheduler = bufferingClickGmsgHandler.g
                            val timedFuture = yk0.l0(future, timeoutMillis, TimeUnit.MILLISECONDS, scheduler)
                            val callback = pp(bufferingClickGmsgHandler, pinger, urlOrContentUrl, clickSource, 9, false)
                            timedFuture.g(kr0(0, timedFuture, callback), bufferingClickGmsgHandler.e)
                        }
                    } else {
                        (tertiary as pi0).b(urlOrContentUrl, clickSource, null)
                    }
                } else {
                    val commonConfig = (primary as ss).d0()
                    if (commonConfig == null) {
                        c9.k_2.B.g.h(
                            "BufferingGmsgHandlers.getBufferingClickGmsgHandler",
                            IllegalArgumentException("Common configuration cannot be null")
                        )
                    } else {
                        val services = c9.k_2.B
                        val currentTimeMillis = System.currentTimeMillis()
                        val adView = primary as ss
                        val isBufferAdClicksEnabled = services.g.a(adView.context)
                        val bufferAllowed =
                            (r_2.d.c.a(af_2.R5) as Boolean) && adConfig != null && adConfig.S
                        val containsDebugSignal = adConfig != null && adConfig.d0 != null
                        // The event type is 2 when ad clicks may be buffered, when buffering is
                        // allowed by flag R5 and the config, or when a debug signal is present;
                        // otherwise it is 1.
                        val clickType = if (isBufferAdClicksEnabled || bufferAllowed || containsDebugSignal) 2 else 1
                        val event = m7_2(clickType, currentTimeMillis, commonConfig.b, urlOrContentUrl)
                        val executor = quaternary as u80
                        executor.b(n10(26, executor, event))
                    }
                }
            }
        }
    }

    /**
     * Events are forwarded only when updateDispatchers accepts the period. An event for a period
     * not held by the holder is dropped.
     */
    override fun b(requestId: Int, mediaPeriodId: x_2?, loadEventInfo: p_2?, mediaLoadData: s91?) {
        if (updateDispatchers(requestId, mediaPeriodId)) {
            (secondary as f8.c0_2).d(loadEventInfo, mediaLoadData)
        }
    }

    /**
     * Each nested builder is prepared with e() before it is written, and built with c() before
     * being set back on the outer builder. Both written fields and quaternary's string end up on
     * builder.y.
     */
    override fun c(builder: pe_2) {
        val innerBuilder: e11 = (builder.y as qe).F().l() as vc_2
        innerBuilder.e()
        wc_2.w(innerBuilder.y as wc_2, primary as uc_2)
        builder.e()
        qe.y(builder.y as qe, innerBuilder.c() as wc_2)
        val infoBuilder: e11 = (builder.y as qe).G().l() as le_2
        infoBuilder.e()
        me.w(infoBuilder.y as me, secondary as String?)
        val level = tertiary as ld_2
        infoBuilder.e()
        me.x(infoBuilder.y as me, level)
        builder.e()
        qe.A(builder.y as qe, infoBuilder.c() as me)
        builder.e()
        qe.D(builder.y as qe, quaternary as String?)
    }

    /**
     * A duplicate throws before the lock is taken; the add itself happens under the list's lock. R
     * is set only after the fragment is in the list.
     */
    fun addFragment(fragment: s_2) {
        if ((primary as ArrayList<s_2?>).contains(fragment)) {
            throw IllegalStateException("Fragment already added: $fragment")
        }
        synchronized(primary as Any) { (primary as ArrayList<s_2?>).add(fragment) }
        fragment.R = true
    }

    /**
     * This is a depth-first walk that places an item after all of its dependants. Example: a→[b],
     * b→[c] gives the order c, b, a. An item already placed returns at once. Meeting an item that
     * is still in visitedAndPending means a cycle, for example a→b→a, and throws.
     */
    fun visitInOrder(item: Any?, orderedItems: ArrayList<Any?>, visitedAndPending: HashSet<Any?>) {
        if (orderedItems.contains(item)) {
            return
        }
        if (visitedAndPending.contains(item)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visitedAndPending.add(item)
        val dependants = (secondary as w.j<Any?, Any?>)[item] as ArrayList<Any?>?
        if (dependants != null) {
            var index = 0
            val size = dependants.size
            while (index < size) {
                visitInOrder(dependants[index], orderedItems, visitedAndPending)
                index++
            }
        }
        visitedAndPending.remove(item)
        orderedItems.add(item)
    }

    /**
     * A random id is registered with the call, engine and arguments before the engine is invoked
     * with {"id", "args"}, so the reply can be matched by that id. On any failure the error goes
     * to callArgs and engineRef.x() runs even if reporting throws.
     */
    override fun f(value: Any?) {
        val engine: xj = value as hk
        g9.z_2.l("callJs > getEngine: Promise fulfilled")
        val isolate = secondary
        val callArgs = tertiary as sq
        val jsCall = quaternary as c9.c_2
        val engineRef = primary as fk
        try {
            val activeFuturePingMap = c9.k_2.B.c
            val uniqueId = UUID.randomUUID().toString()
            ri.o.a(
                uniqueId, ok(
                    jsCall,
                    engineRef,
                    callArgs
                )
            )
            val jsonObject = JSONObject()
            jsonObject.put("id", uniqueId)
            jsonObject.put("args", (jsCall.c as kk).a_4(isolate))
            engine.m(jsCall.e as String?, jsonObject)
        } catch (e: Exception) {
            try {
                callArgs.b(e)
                h9.i_2.f("Unable to invokeJavascript", e)
            } finally {
                engineRef.x()
            }
        }
    }

    override fun g(requestId: Int, mediaPeriodId: x_2?, loadEventInfo: p_2?, mediaLoadData: s91?) {
        if (updateDispatchers(requestId, mediaPeriodId)) {
            (secondary as f8.c0_2).c(loadEventInfo, mediaLoadData)
        }
    }

    /**
     * Role 25 builds an ie.o_2, resolving secondary and quaternary through get() at call time.
     * Every other role builds an le.j from the y values of four ke.c_2 slots.
     */
    override fun get(): Any? {
        when (role) {
            25 -> return ie.o_2(
                (primary as ke.c_2).y as gc.h,
                (secondary as se.a_2).get() as le.j,
                (tertiary as ke.c_2).y as ye.k_2,
                (quaternary as se.a_2).get() as ie.v0_2
            )

            else -> return le.j(
                (primary as ke.c_2).y as gc.h,
                (secondary as ke.c_2).y as ye.k_2,
                (tertiary as ke.c_2).y as ye.k_2,
                (quaternary as ke.c_2).y as FirebaseInstallationsApi
            )
        }
    }

    /**
     * When init tasks exist, the data is produced through the store's g().b with this instance.
     * Otherwise it comes from m0_2.f(store, false). In both cases the result is passed to the
     * store's N.
     */
    suspend fun initializeData() {
        val initTasks = tertiary as List<*>?
        val store = quaternary as m0_2
        val data: f1.c_2
        if (initTasks != null && !initTasks.isEmpty()) {
            data = store.g().b(f1.l_2(store, this, null)) as f1.c_2
        } else {
            data = m0_2.f(store, false) as f1.c_2
        }
        (quaternary as m0_2).N.p(data)
    }

    override fun i(requestId: Int, mediaPeriodId: x_2?, loadEventInfo: p_2?, mediaLoadData: s91?) {
        if (updateDispatchers(requestId, mediaPeriodId)) {
            (secondary as f8.c0_2).f(loadEventInfo, mediaLoadData)
        }
    }

    /**
     * Returns null both when who was never active and when makeInactive left a null entry for it.
     */
    fun getFragmentByWho(who: String): s_2? {
        val remove = (secondary as HashMap<String?, androidx.fragment.app.s0_2?>)[who]
        return remove?.c
    }

    /**
     * Searches each active fragment and, when its who differs, that fragment's child manager in
     * turn, so a match at any depth is found. The first match in map order is returned.
     */
    fun findFragmentByWho(who: String): s_2? {
        for (fragmentStateManager in (secondary as HashMap<String?, androidx.fragment.app.s0_2?>).values) {
            if (fragmentStateManager != null) {
                var fragment: s_2? = fragmentStateManager.c
                if (who != fragment!!.L) {
                    fragment = fragment.a0_3.c.findFragmentByWho(who)
                }
                if (fragment != null) {
                    return fragment
                }
            }
        }
        return null
    }

    /**
     * Entries left null by makeInactive are skipped here.
     */
    fun getActiveStateManagers(): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()
        for (fragmentStateManager in (secondary as HashMap<String?, androidx.fragment.app.s0_2?>).values) {
            if (fragmentStateManager != null) {
                arrayList.add(fragmentStateManager)
            }
        }
        return arrayList
    }

    override fun m(
        requestId: Int,
        mediaPeriodId: x_2?,
        loadEventInfo: p_2?,
        mediaLoadData: s91?,
        error: IOException,
        wasCanceled: Boolean
    ) {
        if (updateDispatchers(requestId, mediaPeriodId)) {
            (secondary as f8.c0_2).e(loadEventInfo, mediaLoadData, error, wasCanceled)
        }
    }

    /**
     * Unlike getActiveStateManagers, entries left null by makeInactive show up here as null
     * elements.
     */
    fun getActiveFragments(): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()
        for (fragmentStateManager in (secondary as HashMap<String?, androidx.fragment.app.s0_2?>).values) {
            arrayList.add(fragmentStateManager?.c)
        }
        return arrayList
    }

    /**
     * The copy is made under the list's lock, so callers can iterate it while fragments are being
     * added. An empty list returns the shared empty list, which cannot be modified.
     */
    fun getAddedFragments(): List<s_2?> {
        if ((primary as ArrayList<s_2?>).isEmpty()) {
            return Collections.emptyList()
        }
        synchronized(primary as Any) { return ArrayList(primary as ArrayList<s_2?>) }
    }

    override fun p(e: Throwable) {
        when (role) {
            5 -> c9.k_2.B.g.h("OpenGmsgHandler.attributionReportingManager", e)
            7 -> h9.i_2.h("Failed to parse gmsg params for: " + (tertiary as Uri?).toString())
            13 -> {
                if (r_2.d.c.a(af_2.u5) as Boolean) g9.z_2.m()
                synchronized(quaternary as ue0) {
                    val adError = fj0.s(e, ((tertiary as eu).H0.zzb() as kx).l)
                    (quaternary as ue0).n = adError
                    ((tertiary as eu).u0.zzb() as qy).O(adError)
                    cj0.D(adError.x, e, "BannerAdLoader.onFailure")
                    if ((quaternary as ue0).m) {
                        (quaternary as ue0).e()
                        val loader = quaternary as ue0
                        val listener = loader.h
                        val counter = loader.j
                        val count = synchronized(counter) { counter.x }
                        listener.i1(count)
                    }
                    if ((xf_2.c.o() as Boolean) && primary != null) {
                        val tracker = primary as vh0
                        tracker.c(adError)
                        (secondary as sh0).e(e)
                        (secondary as sh0).h(false)
                        tracker.a(secondary as sh0)
                        tracker.h()
                    } else {
                        val reporter = (quaternary as ue0).i
                        (secondary as sh0).m(adError)
                        (secondary as sh0).e(e)
                        (secondary as sh0).h(false)
                        reporter.b((secondary as sh0).g())
                    }
                }
            }
        }
    }

    @Throws(zzdgb::class)
    override fun u(enabled: Boolean, context: Context, request: uy) {
        val ordinal: Int
        try {
            ordinal = (tertiary as w8.a_2).ordinal
        } catch (e: Throwable) {
            throw zzdgb(e)
        }
        val adapter = secondary as fm
        val shown: Boolean
        when (ordinal) {
            1 -> shown = try {
                adapter.R(ka.b_2(context))
            } catch (e: Throwable) {
                throw zzdgb(e)
            }

            2 -> shown = try {
                adapter.T1(ka.b_2(context))
            } catch (e: Throwable) {
                throw zzdgb(e)
            }

            5 -> shown = try {
                adapter.b0(ka.b_2(context))
            } catch (e: Throwable) {
                throw zzdgb(e)
            }

            else -> throw zzdgb("Adapter failed to show.")
        }
        if (shown) {
            val listener = quaternary as wy?
            if (listener != null) {
                if (!(r_2.d.c.a(af_2.v1) as Boolean) && (primary as zf0).Y == 2) {
                    listener.d()
                }
            }
            return
        }
        throw zzdgb("Adapter failed to show.")
    }

    override fun w(requestId: Int, mediaPeriodId: x_2?, mediaLoadData: s91?) {
        if (updateDispatchers(requestId, mediaPeriodId)) {
            (secondary as f8.c0_2).b(mediaLoadData)
        }
    }

    /**
     * An existing non-null entry for the same who is kept, not replaced. The toString call runs
     * only when logging level 2 is enabled.
     */
    fun makeActive(stateManager: androidx.fragment.app.s0_2) {
        val fragment = stateManager.c
        if ((secondary as HashMap<String?, androidx.fragment.app.s0_2?>)[fragment.L] != null) {
            return
        }
        (secondary as HashMap<String?, androidx.fragment.app.s0_2?>)[fragment.L] = stateManager
        if (n0_2.F(2)) {
            fragment.toString()
        }
    }

    /**
     * A fragment whose h0 is set is first passed to quaternary's d. Its entry is then set to null
     * rather than removed, so the who key stays in the map.
     */
    fun makeInactive(stateManager: androidx.fragment.app.s0_2) {
        val fragment = stateManager.c
        if (fragment.h0) {
            (quaternary as p0_2).d(fragment)
        }
        if ((secondary as HashMap<String?, androidx.fragment.app.s0_2?>).put(
                fragment.L,
                null
            ) != null && n0_2.F(2)) {
            fragment.toString()
        }
    }

    // Recreates the event dispatchers when the window index or media period changed.
    fun updateDispatchers(requestId: Int, mediaPeriodId: x_2?): Boolean {
        // A non-null period must match one of the holder's periods by d, or the event is rejected.
        // The matching period is then rebuilt with the pair (holder.b, its own a).
        val holder = primary as y0_2
        var childPeriodId: x_2? = null
        if (mediaPeriodId != null) {
            for (index in 0 until holder.c.size) {
                if ((holder.c[index] as x_2).d == mediaPeriodId.d) {
                    childPeriodId = mediaPeriodId.b(Pair.create(holder.b, mediaPeriodId.a))
                    break
                }
            }
            if (childPeriodId == null) {
                return false
            }
        }
        // The window index is shifted by holder.d: requestId 2 with d = 3 gives window 5. A
        // dispatcher is rebuilt only when its window or period differs, so repeated events for the
        // same window reuse it.
        val windowIndex = requestId + holder.d
        val owner = quaternary as z0_2
        val sourceDispatcher = secondary as f8.c0_2
        if (sourceDispatcher.a != windowIndex || !t8.s_2.a(sourceDispatcher.b, childPeriodId)) {
            secondary = f8.c0_2(owner.e.c, windowIndex, childPeriodId)
        }
        val drmDispatcher = tertiary as f8.c0_2
        if (drmDispatcher.a != windowIndex || !t8.s_2.a(drmDispatcher.b, childPeriodId)) {
            tertiary = f8.c0_2(owner.f.c, windowIndex, childPeriodId)
        }
        return true
    }

    /**
     * For roles other than 12 this only stores 12 in secondary. Role 12 passes its three slots to
     * primary's e.
     */
    override fun zza() {
        if (role != 12) {
            secondary = 12
            return
        }
        ((primary as gb0).e as m90).b(
            secondary as fg0,
            tertiary as zf0,
            quaternary as j90
        )
    }

    companion object {
        @JvmField
        var instance: MergedLibraryRoles? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, taskExecutor: t3.a_2): MergedLibraryRoles {
            // The instance is created once under the class lock. It holds the application context,
            // so an activity passed in is not kept. The four slots receive the o3 objects built
            // with that context and executor.
            if (instance == null) {
                val handler = MergedLibraryRoles(0)
                val applicationContext = context.applicationContext
                handler.primary = o3.a_2(applicationContext, taskExecutor)
                handler.secondary = o3.b_2(applicationContext, taskExecutor)
                handler.tertiary = o3.e_2(applicationContext, taskExecutor)
                handler.quaternary = o3.f_2(applicationContext, taskExecutor)
                instance = handler
            }

            return instance!!
        }
    }
}
