package androidx.appcompat.widget

import android.text.Editable
import android.text.TextWatcher
import app.model.IconEntry
import com.ixvinix.overlay.view.overlay.AppsListView
import com.ixvinix.overlay.view.overlay.BrowserView

/**
 * Reacts to typing in an overlay's search field; kind picks the owner: 2 an apps list, which shows
 * only the apps whose label contains the text, 3 a browser, which highlights the text on the page.
 */
class f2_2(private val owner: Any, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        when (kind) {
            2 -> {
                val view = owner as AppsListView
                val adapter = view.currentAdapter() ?: return
                val query = text.trim()
                adapter.items = if (query.isEmpty()) {
                    ArrayList(view.list)
                } else {
                    view.list.filterTo(ArrayList()) {
                        (it as? IconEntry)?.label?.contains(query, ignoreCase = true) == true
                    }
                }
                adapter.h()
            }
            3 -> (owner as BrowserView).currentController.requireWebView().findAllAsync(text)
        }
    }
}
