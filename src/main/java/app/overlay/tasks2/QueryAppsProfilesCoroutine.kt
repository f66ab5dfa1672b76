/*
 * Runs AppListCleanup on the IO dispatcher, then hands two intents to e_2.w with this activity,
 * apps first and profiles second.
 */
package app.overlay.tasks2

import android.content.Intent
import com.ixvinix.overlay.activity.OnboardingActivity
import com.bumptech.glide.e_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OnboardingActivity.queryAppsProfilesCoroutine() {
    withContext(Dispatchers.IO) {
        // First run: nothing is stored yet, so AppListCleanup adds every available floating app.
        app.overlay.tasks2.AppListCleanup(2, null).invokeSuspend(Unit)
    }
    var queryAppsIntent: Intent?
    queryAppsIntent = Intent("com.ixvinix.overylay.config.Consts.QUERY_APPS_INTENT")
    e_2.w(this, queryAppsIntent)
    // The variable is reused, so the second call receives the profiles action only after the apps
    // intent has been passed.
    queryAppsIntent = Intent("com.ixvinix.overylay.config.Consts.QUERY_PROFILES_INTENT")
    e_2.w(this, queryAppsIntent)
}
