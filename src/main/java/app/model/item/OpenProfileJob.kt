/*
 * Creates a folder on a background thread, then builds an intent for ProfileOverlaysActivity
 * carrying the new profile id. OpenProfileJob unwraps the fragment from a TypedHolder and starts
 * this work as a coroutine block.
 */
package app.model.item

import android.content.Intent
import app.click.AppsTabFragment
import com.ixvinix.overlay.activity.ProfileOverlaysActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import libversion.TypedHolder

suspend fun AppsTabFragment.openProfile() {
    // The task's result is cast to Int and used as the profile id; any other result type makes the
    // cast throw.
    val profileId = withContext(Dispatchers.IO) { CreateFolderTask(2, null).invokeSuspend(Unit) as Int }
    val intent = Intent(u(), ProfileOverlaysActivity::class.java)
    intent.putExtra(ProfileOverlaysActivity.EXTRA_PROFILE_ID, profileId)
    intent.putExtra(ProfileOverlaysActivity.EXTRA_FROM_APPS_TAB, true)
    // The intent, with the new id and the from-apps-tab flag, goes to m0 together with request
    // code 601.
    m0(601, intent)
}

/** The block AppsTabFragment launches for a new folder; holder.value is the fragment. */
class OpenProfileJob(private val holder: TypedHolder, completion: Any?) : (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * holder.value must be an AppsTabFragment, or the cast throws before any work starts.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { (holder.value as AppsTabFragment).openProfile() }.startCoroutineUninterceptedOrReturn(continuation)
}
