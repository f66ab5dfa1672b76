/*
 * Runs AppListCleanup on the IO dispatcher, then, once that finishes, hands the activity and a
 * query-apps intent to e_2.w.
 */
package app.overlay.tasks2

import android.content.Intent
import com.ixvinix.overlay.activity.MainActivity
import com.bumptech.glide.e_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.queryAppsCoroutine() {
    withContext(Dispatchers.IO) {
        // The block's body is AppListCleanup's, run here in place.
        app.overlay.tasks2.AppListCleanup(2, null).invokeSuspend(Unit)
    }
    val queryAppsIntent = Intent("com.ixvinix.overylay.config.Consts.QUERY_APPS_INTENT")
    e_2.w(this, queryAppsIntent)
}
