package app.fragments

import android.content.Intent
import app.notifications.OverlayManager
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.a4_2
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
    // The save finishes before any broadcast below, so everything refreshed afterwards sees the
    // stored profile.
    withContext(Dispatchers.Default, SaveProfileCoroutine(fragment, query, queryOnlyActivated, profileType, action))

    e_2.w(a4_2.f(), Intent("com.ixvinix.overylay.config.Consts.QUERY_APPS_INTENT"))
    e_2.w(a4_2.f(), Intent("com.ixvinix.overylay.config.Consts.QUERY_PROFILES_INTENT"))
    OverlayManager.sendOverlayBroadcast(a4_2.f(), fragment.profile?.x)

    // The app list is refreshed last, after the save and the broadcasts.
    fragment.refreshAppList()
}
