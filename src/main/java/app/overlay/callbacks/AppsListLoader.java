/*
 * Loads the installed-activity list for an AppsListView in two steps and binds it to the view's
 * RecyclerView. A mode-0 instance reads the list from ShortcutCache, stores it in view.apps and
 * posts a mode-1 instance to the main looper. The mode-1 run wraps view.apps in a new ItemAdapter,
 * copies text colour and size from the view's overlay settings, and sets that adapter on the
 * binding's recycler. view.apps is the state the two steps share, so the binding step depends on
 * the loading step having run first.
 */
package app.overlay.callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.overlay.view.overlay.AppsListView;

import app.model.item.ShortcutCache;
import app.binding.appslist.AppsListBinding;
import app.list.ItemAdapter;
import app.model.OverlaySettings;

import java.util.ArrayList;

public final class AppsListLoader implements Runnable {

    /**
     * 0 selects the loading step; any other value selects the binding step.
     */
    public final int mode;
    public final AppsListView view;

    public AppsListLoader(AppsListView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        AppsListView view = this.view;
        switch (mode) {
            case 0: {
                int index = AppsListView.DEFAULT_INDEX;
                ArrayList installed = ShortcutCache.getInstance(view.getContext()).getInstalledActivities();
                if_.g_2.d("getInstalledActivities(...)", installed);
                // The binding step is posted to the main looper, so adapter and RecyclerView work
                // runs on the UI thread whatever thread this loading step ran on.
                view.apps = installed;
                (new Handler(Looper.getMainLooper())).post(new AppsListLoader(view, 1));
                return;
            }
            default: {
                int index = AppsListView.DEFAULT_INDEX;
                Context context = view.getContext();
                if_.g_2.d("getContext(...)", context);
                ArrayList apps = view.apps;
                // The new adapter is stored on the view and kept locally; the later reads of
                // view.adapter see this same instance.
                ItemAdapter adapter = view.adapter = new ItemAdapter(context, apps, view);
                OverlaySettings overlay = view.getOverlaySettings();
                // If the view's overlay settings are still null, this step ends with an exception
                // before any adapter is attached to the recycler.
                if (overlay == null) {
                    if_.g_2.h("overlay");
                    throw null;
                }
                adapter.textColor = overlay.textColor;
                ItemAdapter adapter2 = view.adapter;
                if (adapter2 == null) {
                    if_.g_2.h("adapter");
                    throw null;
                }
                OverlaySettings overlay2 = view.getOverlaySettings();
                if (overlay2 == null) {
                    if_.g_2.h("overlay");
                    throw null;
                }
                adapter2.textSize = overlay2.textSize;
                AppsListBinding binding = view.binding;
                if (binding == null) {
                    if_.g_2.h("binding");
                    throw null;
                }
                ItemAdapter adapter3 = view.adapter;
                if (adapter3 == null) {
                    if_.g_2.h("adapter");
                    throw null;
                }
                // The recycler gets the adapter last, after both text colour and text size have
                // been copied onto it.
                RecyclerView recyclerView = (RecyclerView) binding.recycler;
                recyclerView.setAdapter(adapter3);
                return;
            }
        }
    }
}
