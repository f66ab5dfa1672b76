/*
 * Lists app widget providers so the user can pick one, bind it and run its configure screen, then
 * reports the widget id to the host activity. Until real data exists, eleven placeholder entries
 * are shown; a loaded WidgetCache list replaces them, and otherwise startLoading runs
 * WidgetLoadTask on a new thread. bindWidget may ask the system for bind permission under request
 * 147, and openWidgetConfig starts the provider's configure screen under request 14743.
 * onActivityResult moves each success on to the next step, and onWidgetConfigured ends by
 * notifying the listener and dismissing.
 */
package app.fragments

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AppLogger
import manager.OverlayManager
import com.ixvinix.overlay.R
import com.bumptech.glide.objectSimpleName
import com.google.android.gms.internal.measurement.ContextProvider
import unnamed.ConfigListAdapter
import widgets.WidgetComponent
import widgets.WidgetEntry
import widgets.WidgetCache
import widgets.WidgetConfigurator
import java.util.ArrayList
import java.util.Locale

class WidgetPickerDialog : BaseBindingDialog() {
    /**
     * Assigned in onAttach only when the attaching context implements PositionListener;
     * onWidgetConfigured reads it.
     */
    lateinit var listener: PositionListener
    @JvmField var widgets: ArrayList<WidgetEntry>
    /**
     * Assigned in onViewCreated when an activity is present; bindWidget uses it.
     */
    lateinit var appManager: AppWidgetManager
    lateinit var adapter: ConfigListAdapter

    init {
        val list = ArrayList<WidgetEntry>()
        // The range 0..10 is inclusive, giving eleven entries, each with one component and both
        // labelled with the loading string.
        for (i in 0..10) {
            val dummy = WidgetComponent(ContextProvider.appContext().getString(R.string.loading_data), null, null)
            val pkgDummy = WidgetEntry(ContextProvider.appContext().getString(R.string.loading_data), null)
            pkgDummy.packageName = "com.ixvinix.overlay.STUB_WIDGET"
            list.add(pkgDummy)
            pkgDummy.components.add(dummy)
        }
        widgets = list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Cached widgets replace the placeholders, so a reopened picker shows the loaded list at
        // once.
        if (WidgetCache.isLoaded) {
            widgets = WidgetCache.cachedWidgets
        }
        setupAdapter()

        binding.titleView.text = getString(R.string.widget_picker_title)

        val context = activity
        if (context != null) {
            appManager = AppWidgetManager.getInstance(context)
        }
    }

    fun setupAdapter() {
        // requireContext throws when the fragment is not added, so in that case the adapter is not
        // rebuilt and a log entry is written.
        if (isAdded) {
            adapter = ConfigListAdapter(requireContext(), widgets, this)
            binding.recyclerView.adapter = adapter
        } else {
            AppLogger.instance.info(objectSimpleName(), "Crash averted")
        }
    }

    override fun startLoading() {
        // Loading runs on a new thread only when the fragment is added and nothing is cached;
        // otherwise the spin stops at once.
        if (isAdded && !WidgetCache.isLoaded) {
            Thread(WidgetLoadTask(this, 0)).start()
        } else {
            hideLoadingAnimation()
        }
    }

    /**
     * Only the flag is cleared; the next startLoading call then starts a fresh load.
     */
    override fun resetCacheFlag() {
        WidgetCache.isLoaded = false
    }

    /**
     * Matching ignores case using Locale.ROOT. An entry is kept if its name or package contains
     * the query, or if any component name does; the break keeps an entry from being added twice.
     * For example, "cal" keeps an entry named "Calendar".
     */
    override fun filterItems(query: String?) {
        if (!query.isNullOrEmpty()) {
            val filteredItems = ArrayList<WidgetEntry>()
            // Filtering starts from the adapter's current selection, so each new query narrows
            // what is already shown.
            for (entry in adapter.selection as ArrayList<WidgetEntry>) {
                if (entry.name.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
                    || entry.packageName.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))) {
                    filteredItems.add(entry)
                } else {
                    for (component in entry.components) {
                        if (component.name.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))) {
                            filteredItems.add(entry)
                            break
                        }
                    }
                }
            }
            // When nothing matches, the shown list stays as it was.
            if (filteredItems.isNotEmpty()) {
                adapter.selection = filteredItems
                adapter.notifyDataSetChanged()
            }
        } else {
            // A null or empty query rebuilds the adapter from widgets, which restores the full
            // list.
            setupAdapter()
        }
    }

    fun bindWidget(id: Int, component: ComponentName?): Boolean {
        // Returns true when binding is already allowed. Otherwise the system bind screen is
        // launched under request 147, its result goes to onActivityResult, and false is returned
        // while the user decides.
        val success = appManager.bindAppWidgetIdIfAllowed(id, component)
        AppLogger.instance.info(objectSimpleName(), "Widget bind: $success")
        if (!success) {
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, component)
            startActivityForResult(intent, 147)
        }
        return success
    }

    fun openWidgetConfig(id: Int) {
        // -1 means no widget id, so nothing is done.
        if (id != -1) {
            val widgetManager =
                OverlayManager.getInstance(activity).appWidgetManager
            val info = widgetManager.getAppWidgetInfo(id)
            val configure = info.configure
            // A provider with no configure activity needs no setup, so the widget is reported at
            // once.
            if (configure != null) {
                val globalConfigId = 14743
                val mLogger: AppLogger = AppLogger.instance
                try {
                    val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    intent.component = info.configure
                    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                    startActivityForResult(intent, globalConfigId)
                } catch (e: ActivityNotFoundException) {
                    mLogger.error(WidgetConfigurator.objectSimpleName(),
                            "Failed to open configuration screen", e)
                    requireActivity().runOnUiThread(WidgetLoadTask(this, 2))
                } catch (e: SecurityException) {
                    try {
                        OverlayManager.getInstance(activity).appWidgetHost.startAppWidgetConfigureActivityForResult(
                            activity as Activity, id, 0, globalConfigId, null)
                    } catch (ex: Exception) {
                        mLogger.recordException(WidgetConfigurator.objectSimpleName(),
                            "Failed to open configuration screen", ex, true)
                        requireActivity().runOnUiThread(WidgetLoadTask(this, 3))
                    }
                }
            } else {
                onWidgetConfigured(id)
            }
        }
    }

    /**
     * Reports the id before dismissing, while the fragment is still attached.
     */
    fun onWidgetConfigured(id: Int) {
        listener.onPositionChanged(id)
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PositionListener) {
            listener = context
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing data intent or id extra yields -1, and the result is ignored.
        val id = data?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
                ?: -1
        if (id != -1) {
            // A success after request 147 moves on to configuration, and one after 14743 finishes
            // the pick. Any other result code deletes the widget id from the host so it is
            // released.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 147) {
                    openWidgetConfig(id)
                } else if (requestCode == 14743) {
                    onWidgetConfigured(id)
                }
            } else {
                OverlayManager.getInstance(activity).appWidgetHost.deleteAppWidgetId(id)
            }
        }
    }
}
