/*
 * Handles the Enter and Search keys in the overlay views' input fields, where kind picks the
 * owning view and what those keys do there. Each branch returns false for any other key so the
 * field handles it normally, and returns true after acting, which consumes the key. menuView is
 * cast to the class that kind expects, so a mismatched kind and view throws on the first Enter or
 * Search. Kinds 0 and 2 to 4 only hide the keyboard, kind 1 loads the typed URL, and any other
 * value submits a tally entry.
 */
package app.overlay.callbacks

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.ixvinix.overlay.view.overlay.AppsListView
import com.ixvinix.overlay.view.overlay.BaseMenuView
import com.ixvinix.overlay.view.overlay.BrowserView
import com.ixvinix.overlay.view.overlay.NotificationsHistoryView
import com.ixvinix.overlay.view.overlay.PlayerOverlayView
import com.ixvinix.overlay.view.overlay.SlideshowView
import com.ixvinix.overlay.view.overlay.TallyCounterView

/**
 * kind must match the runtime class of menuView: 0 apps list, 1 browser, 2 notifications history,
 * 3 player, 4 slideshow, any other value tally counter.
 */
public class EnterKeyListener(public val menuView: BaseMenuView, public val kind: Int) : View.OnKeyListener {
    // Key codes 66 and 84 are the Enter and Search keys
    public override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        run {
            when (kind) {
                0 -> {
                    if (keyCode != 66 && keyCode != 84) {
                        return false
                    } else {
                        (menuView as AppsListView).hideKeyboard()
                        return true
                    }
                }

                1 -> {
                    if (keyCode != 66 && keyCode != 84) {
                        return false
                    } else {
                        val inputMethodManager = (menuView as BrowserView).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // The keyboard is hidden with the URL field's window token before loading,
                        // and the text is passed exactly as typed.
                        inputMethodManager.hideSoftInputFromWindow(menuView.binding.urlEditText.windowToken, 0)
                        menuView.currentController.loadUrl(menuView.binding.urlEditText.text.toString())
                        return true
                    }
                }

                2 -> {
                    if (keyCode != 66 && keyCode != 84) {
                        return false
                    } else {
                        (menuView as NotificationsHistoryView).hideKeyboard()
                        return true
                    }
                }

                3 -> {
                    if (keyCode != 66 && keyCode != 84) {
                        return false
                    } else {
                        (menuView as PlayerOverlayView).hideKeyboard()
                        return true
                    }
                }

                4 -> {
                    if (keyCode != 66 && keyCode != 84) {
                        return false
                    } else {
                        (menuView as SlideshowView).hideKeyboard()
                        return true
                    }
                }

                else -> {
                    if (keyCode != 66 && keyCode != 84) {
                        return false
                    } else {
                        (menuView as TallyCounterView).submitEntry()
                        return true
                    }
                }
            }
        }
    }
}
