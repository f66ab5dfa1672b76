package app.model.item

import android.content.Intent
import app.click.AppsTabFragment
import com.ixvinix.overlay.activity.ProfileOverlaysActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppsTabFragment.openProfile() {
    // The id is read on the IO dispatcher, and the intent is then built back in the calling
    // context.
    val profileId = withContext(Dispatchers.IO) { profileId() }
    val intent = Intent(u(), ProfileOverlaysActivity::class.java)
    intent.putExtra(ProfileOverlaysActivity.EXTRA_PROFILE_ID, profileId)
    intent.putExtra(ProfileOverlaysActivity.EXTRA_FROM_APPS_TAB, true)
    m0(601, intent)
}
