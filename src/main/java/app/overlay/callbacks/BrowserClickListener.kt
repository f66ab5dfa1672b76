/*
 * Runs one browser-overlay action per click, chosen by the integer kind fixed when the listener is
 * built: finding matches, showing bookmarks, opening or closing tabs, navigating, refreshing,
 * focusing the URL field, copying the page selection, pasting the clipboard, or opening the menu.
 * Each branch reads the BrowserView's current controller, web view and binding at click time, so
 * the listener acts on whichever tab is current when tapped, not when it was created. Kinds 0 to
 * 10 each map to one action, and any other value falls to the backward find in the else branch.
 */
package app.overlay.callbacks

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.analytics.AppLogger
import com.ixvinix.overlay.view.overlay.BrowserView
import com.bumptech.glide.AndroidUtils
import org.json.JSONObject

public class BrowserClickListener(public val browserView: BrowserView, public val kind: Int) : View.OnClickListener {
    public override fun onClick(view: View) {
        run {
            when (kind) {
                0 -> {
                    // findNext(true) steps forward through the web view's current find results,
                    // and the else branch passes false to step back.
                    browserView.currentController.mWebView.findNext(true)
                    return
                }

                1 -> {
                    browserView.showBookmarks()
                    return
                }

                2 -> {
                    // A null URL is passed to addTab here, unlike the context-menu handler, which
                    // opens a link's URL.
                    browserView.addTab(null)
                    return
                }

                3 -> {
                    browserView.currentController.mWebView.goBack()
                    return
                }

                4 -> {
                    browserView.currentController.mWebView.goForward()
                    return
                }

                5 -> {
                    browserView.currentController.refresh()
                    return
                }

                6 -> {
                    // The field is focused before showSoftInput, which acts only on a focused
                    // view.
                    browserView.binding.urlEditText.setText("")
                    browserView.binding.urlEditText.requestFocus()
                    val context = browserView.context
                    val editText = browserView.binding.urlEditText
                    // Without a context the field is still cleared and focused, and only the
                    // keyboard request is skipped.
                    if (context != null) {
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                    }
                    return
                }

                7 -> {
                    // The current web view's tag, as a string, is the key for both its tab view
                    // and its controller below.
                    val tabId = browserView.currentWebView.tag.toString()
                    // With exactly one tab left the click does nothing, so this path never empties
                    // the tab container.
                    if (browserView.binding.tabContainer.childCount != 1) {
                        val viewToRemove = browserView.findTabView(tabId)
                        if (viewToRemove != null) {
                            // The controller's web view is destroyed before its map entry is
                            // dropped; if no controller is found, only the entry and the tab view
                            // are removed.
                            val controller = browserView.controllersByTab.get(tabId)
                            if (controller != null) {
                                controller.mWebView.destroy()
                            }
                            browserView.controllersByTab.remove(tabId)
                            val tabView = browserView.binding.tabContainer
                            // Clearing the layout transition removes the tab view without an
                            // animation.
                            tabView.setLayoutTransition(null)
                            tabView.removeView(viewToRemove)
                        }
                        // The selection is posted to run after this click, and it picks whichever
                        // tab is now last, e.g. closing the middle of three tabs selects the
                        // third; it also runs when no tab view matched the id.
                        browserView.post({
                            if (browserView.binding.tabContainer.childCount > 0) {
                                browserView.selectLastTab(browserView.binding.tabContainer.getChildAt(browserView.binding.tabContainer.childCount - 1))
                            }
                        })
                    }
                    return
                }

                8 -> {
                    // The script reads the page selection through whichever selection API the page
                    // offers and hands the text to the page-side _VideoEnabledWebView.getText; the
                    // null callback ignores the script's return value.
                    browserView.currentController.currentWebView().evaluateJavascript("javascript:(function getSelectedText() {var txt;if (window.getSelection) {txt = window.getSelection().toString();} else if (window.document.getSelection) {txt = window.document.getSelection().toString();} else if (window.document.selection) {txt = window.document.selection.createRange().text;}_VideoEnabledWebView.getText(txt);})()", null)
                    // The extra controls are hidden as soon as the script is queued, not after it
                    // finishes.
                    browserView.setExtraControlsVisible(false)
                    return
                }

                9 -> {
                    try {
                        val clipboard = browserView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        var text: CharSequence? = null
                        // Only the first item of the primary clip is read; with no clip or no
                        // text, an empty string is appended.
                        val primaryClip = clipboard.primaryClip
                        if (primaryClip != null) {
                            val itemAt = primaryClip.getItemAt(0)

                            if (itemAt != null) {
                                text = itemAt.text
                            }
                        }
                        // The pasted text is quoted as a JavaScript string literal
                        browserView.currentController.currentWebView().evaluateJavascript("(function(){document.activeElement.value += ${JSONObject.quote(text?.toString() ?: "")}})()", BrowserValueCallback())
                    } catch (e: Exception) {
                        // Any exception in this branch, including from the clipboard lookup, is
                        // logged, and the extra controls are still hidden below.
                        AppLogger.e(AndroidUtils.getLogTag(browserView), "Error pasting text", e)
                    }

                    browserView.setExtraControlsVisible(false)
                    return
                }

                10 -> {
                    browserView.onMenuButtonClick()
                    return
                }

                else -> {
                    browserView.currentController.mWebView.findNext(false)
                    return
                }
            }
        }
    }
}
