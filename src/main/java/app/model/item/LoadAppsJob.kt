package app.model.item

import android.content.Intent
import app.model.IconEntry
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.a4_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The intent goes to e_2.w only after the task finishes on the IO dispatcher.
 */
suspend fun IconEntry.loadApps() {
    val task = CloneProfileTask(this)
    withContext(Dispatchers.IO) { task() }
    e_2.w(a4_2.f(), Intent("com.ixvinix.overylay.config.Consts.QUERY_APPS_INTENT"))
}
