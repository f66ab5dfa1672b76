package app.model.item

import android.content.Intent
import android.graphics.drawable.Drawable
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.a4_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Any argument may be null and is passed unchanged to AddShortcutTask. The intent is sent once the
 * task is done.
 */
suspend fun addShortcut(label: String?, intent: Intent?, icon: Drawable?) {
    val task = AddShortcutTask(label, intent, icon)
    withContext(Dispatchers.IO) { task() }
    e_2.w(a4_2.f(), Intent("com.ixvinix.overylay.config.Consts.QUERY_APPS_INTENT"))
}
