package app.overlay.tasks2

import app.model.OverlaySettings
import app.overlay.core.OverlayPreferences
import com.ixvinix.overlay.activity.HandleURLActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HandleURLActivity.handleUrlCoroutine(value: String) {
    // Seeding runs off the main thread, and its profile id is stored before
    // HandleURLActivity.runYoutubeTrigger uses it.
    val profile = withContext(Dispatchers.IO) {
        // The seeder adds the YouTube floating app and returns its browser overlay
        DefaultAppSeeder(2, null).invokeSuspend(Unit) as OverlaySettings
    }
    OverlayPreferences.setProfileId(profile.profileId)
    HandleURLActivity.runYoutubeTrigger(profile.profileId, value)
    handled = true
    try {
        this.finish()
    } catch (ignored: Exception) { }
}
