/*
 * Acts as a one-argument function with two unrelated jobs, picked by which constructor built it:
 * the browser form handles a chosen context-menu item for a web view hit, and the SQL form runs a
 * query and maps each row to a tally entry. The untyped session and callback fields hold the
 * constructor's second and third arguments and are cast back in invoke according to kind, so a
 * wrong argument type fails only when invoked. The menu form returns Unit and the query form
 * returns the list of mapped rows.
 */
package app.overlay.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.Toast
import sqlite.DatabaseConnection
import app.db.TallyDao
import app.overlay.db.OverlayMenuHandler
import menu.MenuItem2
import app.util.ErrorHandler
import com.ixvinix.overlay.R
import com.ixvinix.overlay.service.OverlayService
import com.ixvinix.overlay.view.overlay.BrowserView
import com.bumptech.glide.AndroidUtils
import com.google.android.gms.internal.measurement.ContextProvider

public class BrowserMenuActionHandler : Function1<Any?, Any?> {
    // 0 handles a browser context menu item, 1 reads tally rows from a query
    public val kind: Int
    /**
     * session holds the hit-test result or the error handler, and callback holds the browser view
     * or the tally DAO, depending on the constructor.
     */
    public val session: Any
    public val callback: Any
    /**
     * Carries the URL used for image-anchor hits in the menu form and the SQL text in the query
     * form, where it must be non-null.
     */
    public val menuItem: String?

    public constructor(result: WebView.HitTestResult, view: BrowserView, value: String?) {
        kind = 0
        menuItem = value
        session = result
        callback = view
    }

    public constructor(sql: String, handler: ErrorHandler, tallyDao: TallyDao) {
        kind = 1
        menuItem = sql
        session = handler
        callback = tallyDao
    }

    /**
     * result must be a MenuItem2 when kind is 0 and a DatabaseConnection otherwise; any other type
     * throws ClassCastException at the casts below.
     */
    public operator override fun invoke(result: Any?): Any? {
        run {
            when (kind) {
                0 -> {
                    val item = result as MenuItem2
                    val hitResult = session as WebView.HitTestResult
                    val view = callback as BrowserView
                    val clipboard: ClipboardManager
                    when (item.id) {
                        R.id.menu_browser_open -> {
                            // For an image inside a link, the hit's extra is the image source, so
                            // the value given at construction is loaded instead; every other hit
                            // type loads the extra.
                            if (hitResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                view.currentController.loadUrl(menuItem)
                            } else {
                                view.currentController.loadUrl(hitResult.extra)
                            }
                        }

                        R.id.menu_browser_open_tab -> {
                            if (hitResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                view.addTab(menuItem)
                            } else {
                                view.addTab(hitResult.extra)
                            }
                        }

                        // Both copy items share this branch and pick their text by the same
                        // image-anchor rule; the clip label is fixed.
                        R.id.menu_browser_copy_link, R.id.menu_browser_misc_copy -> {
                            clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                            if (hitResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                clipboard.setPrimaryClip(ClipData.newPlainText("overlays", menuItem))
                            } else {
                                clipboard.setPrimaryClip(ClipData.newPlainText("overlays", hitResult.extra))
                            }
                        }

                        R.id.menu_browser_download -> {
                            try {
                                // Download always uses the hit's extra, even for image-anchor
                                // hits; only IllegalArgumentException becomes a toast, and other
                                // exceptions propagate.
                                view.downloadFile(hitResult.extra)
                            } catch (ex: IllegalArgumentException) {
                                Toast.makeText(view.context, "Error downloading image, not supported", Toast.LENGTH_LONG).show()
                            }
                        }

                        R.id.menu_browser_misc_action -> {
                            // Email hits open a mailto: compose screen and every other hit type is
                            // dialled, e.g. an extra of 555 becomes tel:555; NEW_TASK lets the
                            // start work from the view's context when it is not an activity.
                            if (hitResult.type == WebView.HitTestResult.EMAIL_TYPE) {
                                view.context.startActivity(Intent("android.intent.action.SENDTO")
                                  .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setData(Uri.parse("mailto:" + hitResult.extra)))
                            } else {
                                view.context.startActivity(Intent("android.intent.action.DIAL")
                                  .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setData(Uri.parse("tel:" + hitResult.extra)))
                            }
                            // After either intent, a minimize broadcast carrying the overlay's
                            // profile id is sent to the app itself; overlay must be non-null here
                            // or this throws.
                            val profileId = view.overlay!!.profileId
                            val app = ContextProvider.getApp()
                            val intent = Intent(OverlayService.ACTION_TRIGGER_RUNTIME_MINIMIZER)
                              .putExtra(OverlayService.EXTRA_PROFILE_ID, profileId)
                            AndroidUtils.broadcastToSelf(app, intent)
                        }

                        R.id.menu_browser_default_url -> {
                            view.saveAsDefault(hitResult.extra)
                        }

                        else -> {
                        }
                    }
                    return Unit
                }

                else -> {
                    val db = result as DatabaseConnection
                    val cursor = db.prepare(menuItem!!)
                    val tallys = java.util.ArrayList<Any?>()
                    // The error handler's service is applied to the fresh cursor once before any
                    // row is read, then each step maps one row through the DAO.
                    try {
                        ((session as ErrorHandler).service as OverlayMenuHandler)(cursor)
                        while (cursor.step()) {
                            tallys.add((callback as TallyDao)(cursor))
                        }
                    } finally {
                        // Closing in finally releases the cursor even when the handler or the
                        // mapping throws; that exception then propagates and no partial list is
                        // returned.
                        cursor.close()
                    }
                    // A query with no rows returns an empty list.
                    return tallys
                }
            }
        }
    }
}
