package com.ixvinix.overlay.view.overlay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.b4_2;
import com.ixvinix.overlay.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.click.ResultTask;
import app.db.NotificationByPackageQuery;
import app.db.NotificationByTimeQuery;
import app.db.NotificationDao;
import app.db.entity.Notification2;
import app.list.DataLoadTask;
import app.list.FragmentRef;
import app.list.NotificationListAdapter;
import app.list.QueryFunction;
import app.model.OverlaySettings;
import app.overlay.callbacks.EnterKeyListener;
import app.overlay.callbacks.NotificationsHistoryClickListener;
import app.overlay.callbacks.NotificationsHistoryHandler;
import app.overlay.callbacks.OverlaySettingsConsumer;
import app.overlay.db2.DatabaseHolder;
import app.overlay.tasks.OverlayUtils;
import app.overlay.tasks.TaskLauncher;
import bindings.EventBuilder;
import menu.MenuItem2;
import menu.PopupMenu2;

/**
 * The notification history overlay (type 34): the stored notifications, newest first, searchable,
 * grouped by app or by day (a group's row opens its notifications), each deletable, all clearable.
 */
public final class NotificationsHistoryView extends BaseMenuView implements OverlaySettingsConsumer, FragmentRef {
    // Values the callers read; they carry no state
    public static final int LIMIT = 1000;
    public static final int INIT_MARKER = 0;
    public static final int STATE = 0;
    public static final int DEFAULT_VALUE = 0;

    public EventBuilder binding;
    public NotificationListAdapter adapter;
    public OverlaySettings overlay;
    /** All notifications of the current query, and the rows shown from them. */
    public ArrayList notifications = new ArrayList();
    public ArrayList pendingItems = new ArrayList();
    /** 0 no grouping, 1 by app, 2 by date; defaultGroupMode is the one chosen in the menu. */
    public int groupMode;
    public int defaultGroupMode;
    /** 0 the top level; 1 inside one group (packageFilter or dayFilter). */
    public int groupDepth;
    public String packageFilter;
    public Long dayFilter;
    /** The table's changes, and the observer that runs the current query again on each. */
    public LiveData tableChanges;
    public final Observer reload = changed -> queryNotifications(packageFilter, dayFilter);

    public NotificationsHistoryView(Context context) {
        this(context, null);
    }

    public NotificationsHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = EventBuilder.inflateNotificationsHistory(LayoutInflater.from(context), this);
        ((RecyclerView) binding.recyclerView).setLayoutManager(new LinearLayoutManager(context));
        AppCompatEditText search = (AppCompatEditText) binding.searchInput;
        search.setOnKeyListener(new EnterKeyListener(this, 2));
        // Every change of the search text queries again and filters the result.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                queryNotifications(packageFilter, dayFilter);
            }
        });
        ((AppCompatImageView) binding.imageView).setOnClickListener(new NotificationsHistoryClickListener(this, 2));
        // The search field's clear button also leaves an opened group.
        findViewById(R.id.notifications_search_clear).setOnClickListener(new NotificationsHistoryClickListener(this, 0));
    }

    @Override
    public final void applyOverlay(OverlaySettings overlay) {
        // The list is first loaded once the settings are known, as the adapter is styled from them;
        // from then on it follows the table (a clear, a deletion, a new notification).
        boolean first = this.overlay == null;
        this.overlay = overlay;
        if (first) {
            tableChanges = DatabaseHolder.database.getInvalidationTracker().createLiveData(new String[]{"Notification"}, false, () -> 0);
            tableChanges.observeForever(reload);
        }
        setBackgroundColor(overlay.backgroundColor);
        if (adapter != null) {
            adapter.pinnedColor = overlay.textColor;
            adapter.textSize = overlay.textSize;
            adapter.h();
        }
    }

    @Override
    public final void onMenuButtonClick() {
        Context context = getContext();
        ArrayList menu = new ArrayList();
        menu.add(new MenuItem2(R.id.notifications_group_by_none, R.drawable.ic_sort, context.getString(R.string.notifications_group_by_none), null));
        menu.add(new MenuItem2(R.id.notifications_group_by_app, R.drawable.ic_sort_name, context.getString(R.string.notifications_group_by_app), null));
        menu.add(new MenuItem2(R.id.notifications_group_by_date, R.drawable.ic_sort_recent, context.getString(R.string.notifications_group_by_date), null));
        menu.add(new MenuItem2(R.id.notifications_clear, R.drawable.ic_delete, context.getString(R.string.clear), null));
        new PopupMenu2(getContext(), menu, new NotificationsHistoryHandler(this, 0)).show(this, false);
    }

    /**
     * Loads the stored notifications off the main thread: those of one app or one day when given,
     * else all of them in the order the grouping needs. The list then goes to loadNotificationList.
     */
    public final void queryNotifications(String packageName, Long day) {
        packageFilter = packageName;
        dayFilter = day;
        int mode = groupMode;
        NotificationsHistoryHandler handler = new NotificationsHistoryHandler(this, mode + 1);
        TaskLauncher.launch("queryNotifications", new functions.Supplier() {
            @Override
            public Object get() {
                NotificationDao dao = DatabaseHolder.database.notificationDao();
                hf.l_2 query;
                if (packageName != null) {
                    query = new NotificationByPackageQuery(packageName, 0);
                } else if (day != null) {
                    Calendar start = Calendar.getInstance();
                    start.setTimeInMillis(day);
                    start.set(Calendar.HOUR_OF_DAY, 0);
                    start.set(Calendar.MINUTE, 0);
                    start.set(Calendar.SECOND, 0);
                    start.set(Calendar.MILLISECOND, 0);
                    long from = start.getTimeInMillis();
                    start.add(Calendar.DAY_OF_MONTH, 1);
                    query = new NotificationByTimeQuery(from, start.getTimeInMillis() - 1);
                } else {
                    query = new QueryFunction(mode == 1 ? 11 : mode == 2 ? 13 : 12);
                }
                List list = (List) b4_2.m(dao.database, true, false, query);
                new Handler(Looper.getMainLooper()).post(() -> handler.i(list));
                return null;
            }
        });
    }

    /**
     * Groups the list for display (DataLoadTask), searchText being the search it was already
     * filtered with, if any.
     */
    public final void loadNotificationList(String searchText, List list) {
        TaskLauncher.launch("processData", new DataLoadTask(list, this, searchText, 2));
    }

    /** Keeps the notifications whose title or text holds the search text, ignoring case. */
    public final void filterNotifications(String searchText) {
        String needle = searchText.toLowerCase(Locale.getDefault());
        ArrayList filtered = new ArrayList();
        for (Object item : notifications) {
            Notification2 notification = (Notification2) item;
            if ((notification.title != null && notification.title.toLowerCase(Locale.getDefault()).contains(needle))
                    || (notification.text != null && notification.text.toLowerCase(Locale.getDefault()).contains(needle))) {
                filtered.add(notification);
            }
        }
        loadNotificationList(searchText, filtered);
    }

    /** Empties the search and goes back to the top level of the chosen grouping. */
    public final void clearSearch() {
        groupMode = defaultGroupMode;
        groupDepth = 0;
        packageFilter = null;
        dayFilter = null;
        AppCompatEditText search = (AppCompatEditText) binding.searchInput;
        if (search.getText() != null && search.getText().length() > 0) {
            search.setText("");
        } else {
            queryNotifications(null, null);
        }
    }

    public final void setEmptyStateVisible(boolean visible) {
        ((AppCompatImageView) binding.imageView).setVisibility(visible ? View.VISIBLE : View.GONE);
        ((RecyclerView) binding.recyclerView).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public final void hideKeyboard() {
        OverlayUtils.hideKeyboard(getContext(), (View) binding.searchInput);
    }

    /**
     * A group's row opens that app's or that day's notifications; a notification's row opens its
     * app.
     */
    @Override
    public final void onNotificationClick(Notification2 notification) {
        if (groupDepth == 0 && groupMode != 0) {
            groupDepth = 1;
            if (groupMode == 1) queryNotifications(notification.packageName, null);
            else queryNotifications(null, notification.postTime);
            return;
        }
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(notification.packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A closed overlay stops following the table.
        if (tableChanges != null) tableChanges.removeObserver(reload);
    }

    /** Deletes the notification (a whole app's at the top level of the app grouping), then reloads. */
    @Override
    public final void onNotificationDelete(Notification2 notification) {
        // Both run on TaskLauncher's one thread, so the query sees the deletion.
        TaskLauncher.launch("delete", new ResultTask(1, notification, this));
        queryNotifications(packageFilter, dayFilter);
    }
}
