package app.overlay.tasks2

import app.overlay.core.OverlayPreferences
import com.ixvinix.overlay.activity.HandleURLActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HandleURLActivity.handleUrlCoroutine(value: String) {
    // Seeding runs off the main thread, and its profile id is stored before
    // HandleURLActivity.start uses it.
    val profile = withContext(Dispatchers.IO) {
        app.overlay.tasks2.DefaultAppSeeder.seedDefaultProfile()
    }
    OverlayPreferences.setProfileId(profile.id)
    HandleURLActivity.start(profile.id, value)
    handled = true
    try {
        this.finish()
    } catch (ignored: Exception) { }
}
