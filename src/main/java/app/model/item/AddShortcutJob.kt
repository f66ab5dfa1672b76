/*
 * Adds a launcher shortcut as a floating app and then signals that the app list should be queried
 * again. AddShortcutJob wraps that suspending work so it can be launched as a coroutine block.
 */
package app.model.item

import android.content.Intent
import android.graphics.drawable.Drawable
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.a4_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * withContext suspends until AddShortcutTask finishes on the IO dispatcher, so the QUERY_APPS
 * intent reaches e_2.w only after the shortcut is stored.
 */
suspend fun addShortcut(label: String?, intent: Intent?, icon: Drawable?) {
    withContext(Dispatchers.IO) { AddShortcutTask(label, intent, icon, null).invokeSuspend(Unit) }
    e_2.w(a4_2.f(), Intent("com.ixvinix.overylay.config.Consts.QUERY_APPS_INTENT"))
}

/** The block the Apps tab launches when a picked launcher shortcut comes back. */
class AddShortcutJob(private val label: String?, private val intent: Intent?, private val icon: Drawable?, completion: Any?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Starts the wrapped call on the given continuation without interception, returning
     * COROUTINE_SUSPENDED when it suspends.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { addShortcut(label, intent, icon) }.startCoroutineUninterceptedOrReturn(continuation)
}
