/*
 * Saves a profile off the main thread, then sends broadcasts for apps, profiles and overlays, and
 * finally refreshes the dialog's app list. SaveProfileJob is the launchable wrapper that hands its
 * stored arguments to loadApps.
 */
package app.fragments

import android.content.Intent
import app.notifications.OverlayManager
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.a4_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves the profile in the background, then asks the app and the overlays to refresh. */
suspend fun loadApps(
        fragment: ProfileIconDialog,
        query: String,
        queryOnlyActivated: Boolean,
        profileType: Int,
        action: Int,
) {
    // withContext suspends until the save finishes, so the broadcasts below always see the saved
    // profile.
    withContext(Dispatchers.Default) { SaveProfileCoroutine(fragment, query, queryOnlyActivated, profileType, action, null).invokeSuspend(Unit) }

    e_2.w(a4_2.f(), Intent("com.ixvinix.overylay.config.Consts.QUERY_APPS_INTENT"))
    e_2.w(a4_2.f(), Intent("com.ixvinix.overylay.config.Consts.QUERY_PROFILES_INTENT"))
    // The overlay broadcast takes the dialog's profile id, which is null when the dialog has no
    // profile.
    OverlayManager.sendOverlayBroadcast(a4_2.f(), fragment.profile?.id)

    // Runs back in the caller's context after the save and broadcasts.
    fragment.refreshAppList()
}

/** The block ProfileClickHandler launches to save the dialog's profile (name, minimized, size, transparency). */
class SaveProfileJob(private val fragment: ProfileIconDialog, private val query: String, private val queryOnlyActivated: Boolean,
        private val profileType: Int, private val action: Int, completion: Any?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * The suspend lambda starts on the given continuation with no dispatcher interception, and the
     * call returns either loadApps' result or the suspended marker.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { loadApps(fragment, query, queryOnlyActivated, profileType, action) }.startCoroutineUninterceptedOrReturn(continuation)
}
