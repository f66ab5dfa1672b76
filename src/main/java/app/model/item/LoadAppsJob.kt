/*
 * Adds a floating app for a picked IconEntry on a background thread, then sends the QUERY_APPS
 * intent. LoadAppsJob holds the entry and starts this work as a coroutine block.
 */
package app.model.item

import android.content.Intent
import app.model.IconEntry
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.a4_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The receiver entry itself goes to CloneProfileTask, and the intent is sent only after that task
 * has returned.
 */
suspend fun IconEntry.loadApps() {
    withContext(Dispatchers.IO) { CloneProfileTask(this@loadApps, null).invokeSuspend(Unit) }
    e_2.w(a4_2.f(), Intent("com.ixvinix.overylay.config.Consts.QUERY_APPS_INTENT"))
}

/** The block the app chooser launches to add a floating app for the picked app. */
class LoadAppsJob(private val entry: IconEntry, completion: Any?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Starts entry.loadApps on the given continuation, returning COROUTINE_SUSPENDED when it
     * suspends.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { entry.loadApps() }.startCoroutineUninterceptedOrReturn(continuation)
}
