/*
 * Receives each new value from an androidx Observer for one overlay and pushes it into the view
 * chosen by kind. Kind 0 treats the value as a media list for a PlayerOverlayView. Kind 1 treats
 * it as a CounterEntry for a SingleCounterView, and any other kind treats it as a media list for a
 * SlideshowView. The value and the view are cast without checks, so kind must match both the view
 * passed in and the type the source emits. For lists, the view's medias copy is refreshed first,
 * then the queue or playlist and the adapter are rebuilt from it, and onMediasChanged runs last.
 */
package app.overlay.callbacks

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppLogger
import app.list.ItemAdapter
import app.db.entity.Media as BaseMedia
import app.db.entity.CounterEntry
import app.overlay.tasks.OverlayUtils
import app.player.CounterCreateTask
import com.ixvinix.overlay.view.OverlayHolder
import com.ixvinix.overlay.view.overlay.BaseMenuView
import com.ixvinix.overlay.view.overlay.PlayerOverlayView
import com.ixvinix.overlay.view.overlay.SingleCounterView
import com.ixvinix.overlay.view.overlay.SlideshowView
import com.bumptech.glide.e_2
import java.util.ArrayList

/**
 * Observer for the media list or counter of an overlay; [kind] selects whether it updates a player,
 * a single counter or a slideshow view.
 */
class MediaListObserver(
    val view: BaseMenuView,  // target view
    val overlayId: Int,  // overlay id
    val kind: Int  // view observer type
) : Observer<Any?> {

    override fun onChanged(media: Any?) {
        val logger = AppLogger
        when (kind) {
            0 -> { // player
                val items = media as List<BaseMedia>?
                val playerView = view as PlayerOverlayView
                // For a non-empty list, the view gets its own ArrayList copy, so later changes to
                // the emitted list do not reach it.
                if (!items.isNullOrEmpty()) {
                    logger.info(e_2.F(playerView), "Updating medias")
                    playerView.medias = ArrayList(items)
                    // The queue is cleared before the new items are added, so it holds exactly the
                    // current list instead of adding to the old one.
                    playerView.mediaQueueHolder.value.items.clear()
                    playerView.mediaQueueHolder.value.addMedias(playerView.medias)
                    // An existing adapter is refilled. Otherwise a new one gets its own copy and
                    // the view as its row listener, and is attached to the list.
                    playerView.mediaAdapter?.updateData(playerView.medias)
                        ?: run {
                        playerView.mediaAdapter = ItemAdapter(playerView.context, ArrayList(playerView.medias), playerView)
                        (playerView.playerBinding.playerRecycler as RecyclerView).adapter = playerView.mediaAdapter
                    }
                    // This runs after medias, the queue and the adapter are all updated, so the
                    // view sees them in a consistent state.
                    playerView.onMediasChanged()
                } else {
                    logger.info(e_2.F(playerView), "No media in playlist for $overlayId")
                    // For an empty list, medias becomes an empty copy, any existing adapter is
                    // emptied and the queue is cleared. No new adapter is created in this case.
                    playerView.medias = ArrayList(items!!)
                    playerView.mediaAdapter?.updateData(playerView.medias)
                    playerView.mediaQueueHolder.value.items.clear()
                    playerView.onMediasChanged()
                }
            }
            1 -> { // counter
                val singleCounterObj = media as CounterEntry?
                val singleCounterView = view as SingleCounterView
                // When there is no counter for this overlay, a CounterCreateTask with mode 2 is
                // started on a new thread, and the view is not touched.
                if (singleCounterObj == null) {
                    Thread(CounterCreateTask(overlayId, 2, singleCounterView)).start()
                } else {
                    logger.info(e_2.F(singleCounterView), "Using counter for overlay id $overlayId")
                    singleCounterView.counter = singleCounterObj
                    // A minWidth of 0 means it has not been computed yet. It is set once to 14dp
                    // plus room for two digits. For example, a text size of 30px gives 30 / 1.5 =
                    // 20 per digit, so the result is 14dp + 40px.
                    if (singleCounterView.minWidth == 0) {
                        val textSizeReference = ((singleCounterView.binding.counterText as TextView).textSize / 1.5).toInt()
                        singleCounterView.minWidth = OverlayUtils.dpToPx(singleCounterView.context, 14) + 2 * textSizeReference
                    }
                    val objTextCount = singleCounterView.counter.count.toString()

                    // The holder is resized only when the number of digits changes, for example
                    // from 9 to 10. The new width is 14dp plus digits × textSize / 1.5. With 30px
                    // text and 3 digits, that is 14dp + 60px.
                    if (singleCounterView.digitCount != objTextCount.length) {
                        singleCounterView.digitCount = objTextCount.length
                        // This expects the OverlayHolder to sit exactly four parents above the
                        // view. With any other nesting, the cast throws.
                        val overlayHolder = singleCounterView.parent.parent.parent.parent as OverlayHolder
                        val textWidth = (singleCounterView.digitCount.toFloat() * (singleCounterView.binding.counterText as TextView).textSize / 1.5).toInt()
                        val correctSize = OverlayUtils.dpToPx(singleCounterView.context, 14) + textWidth

                        // The holder is resized only when the new width is at least the two-digit
                        // minimum. Going from 2 digits to 1 therefore leaves the holder's width
                        // unchanged.
                        if (singleCounterView.minWidth != 0 && correctSize >= singleCounterView.minWidth) {
                            overlayHolder.layoutParams.width = correctSize
                            overlayHolder.viewManager.updateLayout(overlayHolder)
                        }
                    }
                    (singleCounterView.binding.counterText as TextView).text = singleCounterView.counter.count.toString()
                }
            }
            else -> { // slideshow
                val items = media as List<BaseMedia>?
                val slideshow = view as SlideshowView
                // This follows the same flow as the player branch, but the items go into the
                // slideshow controller's playlist instead of a queue.
                if (!items.isNullOrEmpty()) {
                    logger.info(e_2.F(slideshow), "Updating medias")
                    slideshow.medias = ArrayList(items)
                    val playlist = slideshow.slideshowController.playlist
                    playlist.items.clear()
                    playlist.addMedias(slideshow.medias)
                    slideshow.mediaAdapter?.updateData(slideshow.medias)
                        ?: run {
                        slideshow.mediaAdapter = ItemAdapter(slideshow.context, ArrayList(slideshow.medias),
                            slideshow
                        )
                        slideshow.binding.recyclerView.adapter = slideshow.mediaAdapter
                    }
                    slideshow.onMediasChanged()
                } else {
                    logger.info(e_2.F(slideshow), "No media in playlist for $overlayId")
                    // Unlike the player branch, the empty case also calls addMedias on the
                    // playlist after clearing it, using the now-empty medias.
                    slideshow.medias = ArrayList(items!!)
                    slideshow.mediaAdapter?.updateData(slideshow.medias)
                    val playlist = slideshow.slideshowController.playlist
                    playlist.items.clear()
                    playlist.addMedias(slideshow.medias)
                    slideshow.onMediasChanged()
                }
            }
        }
    }
}

// The single counter's binding (q3.OverlayDispatcher) holds the count text as first.
private val q3.OverlayDispatcher.counterText: Any?
    get() = first
