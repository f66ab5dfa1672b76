/*
 * Backs the apps tab list. Each AppItem in apps is bound to a ProItemHolder showing its label,
 * icon and pro badge, and a long press builds an actions popup filtered by the item's eventType. A
 * drag move swaps items in apps, renumbers every floatingAppPosition and launches the host
 * fragment's reload coroutine. Moves set the dirty flag so that syncDisplayed copies apps into
 * displayedApps only after something changed. The popup field keeps the last menu so a drag can
 * close it.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import app.click.AppsTabFragment;
import app.click.FragmentLoadCoroutine;
import app.model.AppItem;
import app.notifications.IconBinder;
import app.overlay.core.OverlayLabels;
import app.overlay.core.OverlayPreferences;
import app.overlay.tasks.OverlayUtils;
import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.google.android.gms.internal.measurement.a4_2;
import app.touch.TouchAdapter;
import menu.MenuItem2;
import menu.PopupMenu2;
import app.concurrent.CoroutineBuilders;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.CoroutineDispatcher;
import collections.ListUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/** Apps tab list adapter with drag-to-reorder and a per-item actions popup. */
public final class AppsListAdapter extends RecyclerView.Adapter implements TouchAdapter {

    public final FragmentActivity activity;
    /**
     * Source list for getItemCount, binding and the menu lookup; moves reorder it in place.
     */
    public ArrayList apps;
    public final AppsTabFragment host;
    /**
     * Snapshot of apps, refreshed by syncDisplayed only after a move has set dirty.
     */
    public ArrayList displayedApps;
    public boolean dirty;
    /**
     * Null until showActionsMenu first runs, which is why onItemMove checks it before dismissing.
     */
    public PopupMenu2 popup;

    public AppsListAdapter(FragmentActivity context, ArrayList appsList, AppsTabFragment appsTabFragment) {
        Intrinsics.checkNotNullParameter(appsList, "appsList");
        this.activity = context;
        this.apps = appsList;
        this.host = appsTabFragment;
        this.displayedApps = new ArrayList();
    }

    @Override
    public final void syncDisplayed() {
        if (dirty) {
            // A copy rather than an alias, so later swaps in apps leave the snapshot alone until
            // the next sync.
            displayedApps = new ArrayList(apps);
            dirty = false;
        }
    }

    @Override
    public final void showActionsMenu(RecyclerView.ViewHolder viewHolder, int position) {
        // Until OverlayPreferences reports the apps tooltip as shown, a first-long-press intent
        // goes to e_2.w. This happens before the null checks, so it runs even when no menu
        // follows.
        boolean tooltipShown = OverlayPreferences.hasShownAppsTooltip();
        Context context = activity;
        if (!tooltipShown) {
            com.bumptech.glide.e_2.w(context, new Intent("com.ixvinix.overlay.activity.MainActivity.ACTION_FIRST_LONG_PRESS"));
        }
        if (viewHolder == null) {
            return;
        }
        View view = viewHolder.itemView;
        if (view == null) {
            return;
        }
        // position indexes apps directly, so it must be in range of the current list.
        Object item = apps.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        AppItem app = (AppItem) item;
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList arrayList2 = new ArrayList();
        String string = context.getString(R.string.actions_edit);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // The menu starts with four entries in this order: edit, settings, blacklist and delete.
        // For eventType 114 the settings entry is labelled with application_name instead.
        arrayList2.add(new MenuItem2(R.id.menu_actions_set_icon, R.drawable.ic_edit_sidebar, string, null));
        String string2 = app.eventType == 114 ? context.getString(R.string.application_name) : context.getString(R.string.menu_settings);
        Intrinsics.checkNotNull(string2);
        arrayList2.add(new MenuItem2(R.id.menu_actions_settings, R.drawable.overlay_btn_settings, string2, null));
        String string3 = context.getString(R.string.menu_blacklist);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        arrayList2.add(new MenuItem2(R.id.menu_actions_blacklist, R.drawable.ic_blacklist, string3, null));
        String string4 = context.getString(R.string.actions_delete);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
        arrayList2.add(new MenuItem2(R.id.menu_actions_delete, R.drawable.ic_delete, string4, null));
        ArrayList arrayList = new ArrayList(arrayList2);
        int i2 = app.eventType;
        OverlaysApp overlaysApp = OverlaysApp.instance;
        // For types 18, 30 and 32, entries matched by QueryFunction(0) are dropped when
        // reportProUsage returns false. Types 29 and 7/8 take the other two filters; these type
        // sets don't overlap, so each item gets at most one filter.
        if (!OverlayUtils.reportProUsage(a4_2.f()) && (i2 == 18 || i2 == 30 || i2 == 32) && !OverlayUtils.reportProUsage(a4_2.f())) {
            ListUtils.removeIf(arrayList, new QueryFunction(0));
        }
        if (app.eventType == 29) {
            ListUtils.removeIf(arrayList, new QueryFunction(1));
        }
        int i = app.eventType;
        if (i == 8 || i == 7) {
            ListUtils.removeIf(arrayList, new QueryFunction(2));
        }
        // Kind 0 makes the handler treat clicks as apps tab actions for this adapter and app. The
        // popup is kept in the field so that a later drag can close it.
        MenuActionHandler handler = new MenuActionHandler(0, this, app);
        (this.popup = new PopupMenu2(context, arrayList, handler)).show(view, false);
    }

    @Override
    public final void onItemDismiss(int position) {
    }

    @Override
    public final boolean onItemMove(int from, int to) {
        // An open popup would stay anchored to a row that is moving, so any move closes it first.
        PopupMenu2 popup = this.popup;
        if (popup != null) {
            if (popup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("popup");
                throw null;
            }
            ((PopupWindow) popup.popupWindow).dismiss();
        }
        Collection apps = this.apps;
        int index = 0;
        // An empty list reports the move as not handled by returning false, and nothing is changed
        // or launched.
        if (apps != null && !apps.isEmpty()) {
            this.dirty = true;
            Collections.swap(this.apps, from, to);
            notifyItemMoved(from, to);
            // Besides notifyItemMoved, a move into or out of index 0 rebinds both rows with a
            // FALSE payload. For example, moving 0 to 3 rebinds rows 0 and 3.
            if (from == 0 || to == 0) {
                Boolean payload = Boolean.FALSE;
                notifyItemRangeChanged(from, 1, payload);
                notifyItemRangeChanged(to, 1, payload);
            }
            // Every item's floatingAppPosition is rewritten to its index after the swap. Swapping
            // 1 and 2 in a list of four sets positions 0, 1, 2 and 3 on the items now in that
            // order.
            int size = this.apps.size();
            for (; index < size; index++) {
                ((AppItem) this.apps.get(index)).floatingAppPosition = index;
            }
            AppsTabFragment host = this.host;
            host.getClass();
            GlobalScope scope = GlobalScope.INSTANCE;
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            // After each successful move, FragmentLoadCoroutine for the host is launched in
            // GlobalScope on the main dispatcher.
            CoroutineBuilders.launch(scope, MainDispatcherLoader.dispatcher, new FragmentLoadCoroutine(host, null), 2);
            return true;
        }
        return false;
    }

    @Override
    public final int getItemCount() {
        return this.apps.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder only ever makes ProItemHolder, so this cast holds for every holder
        // this adapter binds.
        ProItemHolder holder = (ProItemHolder) viewHolder;
        Object item = apps.get(i);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        AppItem appItem = (AppItem) item;
        AppLogger.instance.info(com.bumptech.glide.e_2.F(holder), "Handling ".concat(OverlayLabels.getOverlayName(appItem.eventType, true)));
        holder.getTitleView().setText(OverlayLabels.getItemLabel(appItem));
        int i2 = IconBinder.iconPadding;
        IconBinder.bindAppIcon(appItem, holder.getIconView(), false);
        // The pro badge shows only for eventTypes that OverlayLabels.isRestricted marks. Every
        // other row sets it back to GONE, which matters because holders are reused.
        holder.getProView().setVisibility(OverlayLabels.isRestricted(appItem.eventType) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.app_list_item, parent, false);
        Intrinsics.checkNotNull(view);
        return new ProItemHolder(this, view);
    }
}
