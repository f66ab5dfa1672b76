package app.notifications

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ixvinix.overlay.service.MonitorService
import database.DatabaseHelper
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Stops the [MonitorService] when an asynchronous check returns false
 */
class MonitorStopTask(private val mActivityWr: FragmentActivity, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    // ProfilesFragment launches the task as a coroutine block on a background dispatcher
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? = runBlocking { this@MonitorStopTask.run() }

    /**
     * Whether the monitor is still needed: an enabled app or event profile (types 1 to maxType) or
     * a blacklist entry.
     */
    private fun stopCheck(maxType: Int): Boolean {
        val db = DatabaseHelper.database
        db.rawQuery("SELECT id FROM profiles WHERE type BETWEEN 1 AND ? AND on_off = 1 LIMIT 1", arrayOf(maxType.toString())).use {
            if (it.moveToFirst()) return true
        }
        db.rawQuery("SELECT id FROM blacklist LIMIT 1", null).use { return it.moveToFirst() }
    }

    /**
     * stopCheck(2) runs on Dispatchers.Default. stopService runs afterwards in the caller's
     * context, and only when the check returned false.
     */
    suspend fun run() {
        val isOverlayActiveUsage = withContext(Dispatchers.Default) { stopCheck(2) }
        if (!isOverlayActiveUsage) {
            // stop the monitor service when the check returned false
            val callback = mActivityWr
            callback.stopService(
                Intent(callback, MonitorService::class.java)
            )
        }
    }
}
