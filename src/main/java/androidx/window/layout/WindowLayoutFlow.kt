package androidx.window.layout

import android.app.Activity
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import v0.a_2

/**
 * Emits the layout values reported for [activity]. The listener that produces the values is
 * removed once collection ends.
 */
class WindowLayoutFlow(
    private val tracker: t_2,
    private val activity: Activity,
) {
    suspend fun FlowCollector<a0_2>.collectLayout() {
        // Holds up to 10 pending values. When the collector falls behind, the oldest value is
        // discarded so trySend never waits or fails for lack of room.
        val layoutChannel: Channel<a0_2> = Channel(10, BufferOverflow.DROP_OLDEST)
        val consumer = a_2<a0_2> { layoutChannel.trySend(it) }

        tracker.b.b(activity, { it.run() }, consumer)

        try {
            for (info in layoutChannel) {
                emit(info)
            }
        } finally {
            // Runs on normal end, failure or cancellation, so the consumer registered above is
            // always removed once collection stops.
            tracker.b.a(consumer)
        }
    }
}
