/*
 * A single callback whose behaviour is picked by `kind`. Kinds 0 to 3 handle database plumbing:
 * storing a database, opening one from a config, wrapping a cursor and passing it on, and binding
 * recorded arguments. Kinds 4 to 8 route overlay menu clicks by item id to the matching view. Any
 * other kind forwards the item to a popup menu's handler and closes its window. Both target and
 * item are cast to whatever type the kind expects, so a mismatched pair throws ClassCastException.
 */
package app.overlay.db

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.overlay.callbacks.ClearClipboardCoroutine
import app.overlay.callbacks.CounterSaveTask
import app.overlay.callbacks.OverlayRunnable
import app.overlay.callbacks.clearTallyCounters
import com.ixvinix.overlay.R
import com.ixvinix.overlay.activity.MediaSelectActivity
import com.ixvinix.overlay.view.overlay.ClipboardView
import com.ixvinix.overlay.view.overlay.PlayerOverlayView
import com.ixvinix.overlay.view.overlay.SingleCounterView
import com.ixvinix.overlay.view.overlay.SlideshowView
import com.ixvinix.overlay.view.overlay.TallyCounterView
import app.overlay.core.OverlayPreferences
import app.overlay.db.SqlDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import menu.MenuItem2
import menu.PopupMenu2
import app.db.entity.CounterEntry
import sqlite.DatabaseConfig
import statement.DatabaseCursor
import storage.DatabaseHolder

/**
 * Implements a one-argument function type, so the handler can be passed wherever such a callback
 * is expected.
 */
class OverlayMenuHandler(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Any? {
    /** A menu bar item's click: the same action as invoking the handler with it. */
    fun onItemClick(item: Any?): Any? = invoke(item)

    override fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> {
                val db = item as SqlDatabase
                (target as DatabaseHolder).database = db
            }

            1 -> {
                val config = item as DatabaseConfig
                // Returned directly, so the caller gets whatever open produces instead of Unit.
                return (target as DatabaseOpener).open(config)
            }

            2 -> {
                val c = item as DatabaseCursor
                // Wraps the cursor and hands it to another handler held as target, so two handlers
                // run in a chain.
                val rel = GridHolder(c)
                (target as OverlayMenuHandler).invoke(rel)
            }

            3 -> {
                val cursor = item as DatabaseCursor
                val bundle = target as IconHolder
                val count = bundle.count
                // A count of 0 binds nothing. Positions start at 1, and every array is read at
                // that same index, so each array needs at least count + 1 slots.
                if (count >= 1) {
                    var idx = 1
                    // Bind each argument by its recorded type: 1 null, 2 long, 3 double, 4 text, 5 blob
                    while (true) {
                        // An unknown type code is skipped, and that position is left unbound.
                        when (bundle.types[idx]) {
                            1 -> cursor.bindNull(idx)
                            2 -> cursor.bindLong(idx, bundle.longs[idx])
                            3 -> cursor.bindDouble(bundle.doubles[idx], idx)
                            // A null text or blob slot whose type says 4 or 5 throws
                            // IllegalArgumentException mid-loop, and the positions before it stay
                            // bound.
                            4 -> cursor.bindText(idx, bundle.strings[idx] ?: throw IllegalArgumentException("Required value was null."))
                            5 -> cursor.bindBlob(idx, bundle.bytes[idx] ?: throw IllegalArgumentException("Required value was null."))
                            else -> {}
                        }
                        // The check comes before the increment, so the last position is bound too:
                        // count 3 binds 1, 2 and 3.
                        if (idx == count) break
                        idx++
                    }
                }
            }

            4 -> {
                val view = target as ClipboardView
                val clicked = item as MenuItem2
                // Other items in this menu are ignored.
                if (clicked.id == R.id.menu_clipboard_clear) {
                    val tally = view.tally
                    if (tally != null) {
                        // Runs only when the view has a tally. It is launched in GlobalScope on
                        // the main dispatcher, so it is not tied to the view's lifetime.
                        GlobalScope.launch(Dispatchers.Main) {
                            ClearClipboardCoroutine(view, null).invokeSuspend()
                        }
                    }
                }
            }

            5 -> {
                val player = target as PlayerOverlayView
                when ((item as MenuItem2).id) {
                    R.id.menu_playlist_add_audio -> player.addMedia("audio")
                    R.id.menu_playlist_add_video -> player.addMedia("video")
                    R.id.menu_playlist_add_remote -> player.showRemoteField()
                    // The clear runs on a new thread, so this click returns at once.
                    R.id.menu_playlist_clear -> Thread(OverlayRunnable(player, 0)).start()
                    R.id.menu_playlist_paste -> {
                        player.showRemoteField()
                        // The field is shown first. An empty clipboard sets empty text, and any
                        // exception is swallowed, which leaves the field visible but unchanged.
                        try {
                            val clipboardManager = player.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = clipboardManager.primaryClip?.getItemAt(0)?.text?.toString() ?: ""
                            (player.playerBinding.inputEditText as AppCompatEditText).setText(clip)
                        } catch (e: Exception) {
                            // no-op
                        }
                    }
                    else -> {
                        // no-op
                    }
                }
            }

            6 -> {
                val view = target as SingleCounterView
                when ((item as MenuItem2).id) {
                    R.id.menu_counter_minus -> {
                        // The shown label is the value that gets decremented. A non-numeric label
                        // throws NumberFormatException. There is no lower bound: showing 0 sets
                        // and saves -1.
                        val current = (view.binding.first as TextView).text.toString().toLong()
                        val next = current - 1L
                        (view.binding.first as TextView).text = next.toString()
                        // Saving runs on a background thread after the label has already changed.
                        Thread(CounterSaveTask(view, next, 1)).start()
                    }

                    R.id.menu_counter_reset -> {
                        Thread(OverlayRunnable(view, 1)).start()
                    }

                    else -> {
                        // no-op
                    }
                }
            }

            7 -> {
                val slideshow = target as SlideshowView
                when ((item as MenuItem2).id) {
                    R.id.menu_slideshow_add_images -> {
                        val intent = Intent(slideshow.context, MediaSelectActivity::class.java)
                        // NEW_TASK lets startActivity work from a context that is not an Activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The slideshow's current index is sent under the overlay id extra.
                        intent.putExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_OVERLAY_ID", slideshow.currentIndex)
                        intent.putExtra("com.ixvinix.overlay.activity.MediaSelectActivity.EXTRA_MEDIA_TYPE", "image")
                        slideshow.context.startActivity(intent)
                    }

                    R.id.menu_slideshow_clear_playlist -> {
                        // The background clear and the in-memory clears below run at the same
                        // time, with no wait between them.
                        Thread(OverlayRunnable(slideshow, 2)).start()
                        slideshow.adapter?.items?.clear()
                        slideshow.medias.clear()
                    }

                    else -> {
                        // no-op
                    }
                }
            }

            8 -> {
                val view = target as TallyCounterView
                when ((item as MenuItem2).id) {
                    R.id.menu_tally_add -> view.showAddField()
                    R.id.menu_tally_reset -> Thread(OverlayRunnable(view, 4)).start()
                    R.id.menu_tally_clear -> {
                        val adapter = view.adapter
                        if (adapter != null) {
                            // Runs only when the view has an adapter. Like the clipboard clear, it
                            // is launched in GlobalScope on the main dispatcher.
                            GlobalScope.launch(Dispatchers.Main) {
                                clearTallyCounters(view)
                            }
                        }
                    }

                    R.id.menu_tally_sort_by_name -> {
                        // The preference is written before the reload, so loadTallies sees the new
                        // sort code. The codes are 1 for name, 4 for count and 3 for date added.
                        OverlayPreferences.setTallySortBy(1)
                        view.selectedEntry = CounterEntry("forceQuery")
                        view.loadTallies()
                    }

                    R.id.menu_tally_sort_by_count -> {
                        OverlayPreferences.setTallySortBy(4)
                        view.selectedEntry = CounterEntry("forceQuery")
                        view.loadTallies()
                    }

                    R.id.menu_tally_sort_by_added -> {
                        OverlayPreferences.setTallySortBy(3)
                        view.selectedEntry = CounterEntry("forceQuery")
                        view.loadTallies()
                    }

                    else -> {
                        // no-op
                    }
                }
            }

            else -> {
                // The item goes to the menu's own handler before dismiss, so the handler runs
                // while the window is still open.
                val popupMenu = target as PopupMenu2
                popupMenu.handler.invoke(item)
                (popupMenu.popupWindow as PopupWindow).dismiss()
            }
        }
        // Every kind except 1 ends here with Unit.
        return Unit
    }
}
