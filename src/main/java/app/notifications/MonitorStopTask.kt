package app.notifications

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.ixvinix.overlay.service.MonitorService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stops the [MonitorService] when an asynchronous check returns false
 */
class MonitorStopTask(private val mActivityWr: FragmentActivity) {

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
