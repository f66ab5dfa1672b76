/*
 * Creates a floating app of the chosen type on a background thread, then sends the QUERY_APPS
 * intent. LoadAppsForIndexJob wraps this as a launchable coroutine block.
 */
package app.model.item

import android.content.Intent
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.a4_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The index goes straight to CreateTypedOverlayTask, and the intent is sent only after that task
 * returns.
 */
suspend fun loadAppsForIndex(index: Int) {
    withContext(Dispatchers.IO) { CreateTypedOverlayTask(index, null).invokeSuspend(Unit) }
    e_2.w(a4_2.f(), Intent("com.ixvinix.overylay.config.Consts.QUERY_APPS_INTENT"))
}

/** The block AppsTabFragment launches to create a floating app of a chosen type. */
class LoadAppsForIndexJob(private val index: Int, completion: Any?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Runs loadAppsForIndex on the caller's continuation, uninterceptedly.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { loadAppsForIndex(index) }.startCoroutineUninterceptedOrReturn(continuation)
}
