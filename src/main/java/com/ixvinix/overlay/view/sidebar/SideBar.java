/*
 * Sidebar view that inflates its layout, lists app entries and overlay entries in one
 * RecyclerView, and styles itself from values read through the content resolver. The constructor
 * runs setupRecyclerView, setupBackground and refreshList in that order, so the layout manager and
 * the adapter exist before any touch or edit call arrives. refreshList rebuilds the shared items
 * list, which onItemDismissed then renumbers and saves. Touch handling records where a press
 * starts and treats a horizontal drag longer than a quarter of the view width, in the direction
 * set by the sidebar position preference, as a swipe that sends an intent; outside touches can
 * send the same intent.
 */
package com.ixvinix.overlay.view.sidebar;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvinix.overlay.R;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import app.overlay.tasks.OverlayUtils;

import app.list.SidebarAdapter;

import java.util.ArrayList;
import java.util.Collections;

import repository.OverlayRepository;

import app.model.OverlaySettings;
import app.model.AppItem;

import content.ContentHelper;

import app.model.item.OverlayModeController;

import app.service.OverlayServiceController;

import app.overlay.core.OverlayPreferences;

import touch.TouchHelperCallback;

public class SideBar extends LinearLayout {

    public final String TAG = SideBar.class.getSimpleName();

    /**
     * Swipe distance in pixels, recomputed as a quarter of the measured width on each onMeasure;
     * it is zero until the first measure, so before then any drag in the right direction counts.
     */
    public int edgeThreshold;
    /**
     * Raw screen X of the last ACTION_DOWN, written by both touch handlers and read by
     * isSwipeGesture.
     */
    public float touchStartX;
    /**
     * While true, both touch handlers consume every event so nothing reaches the list during an
     * animation.
     */
    public boolean animating;

    public final Context context;
    public SidebarAdapter adapter;
    public final RecyclerView recyclerView;
    public ItemTouchHelper touchHelper;

    public int selectedPosition;

    /**
     * Combined, sorted list of AppItem and OverlaySettings entries; onItemDismissed removes from
     * both this list and adapter.items.
     */
    public ArrayList items;

    public SideBar(Context appContext) {
        this(appContext, null);
    }

    public SideBar(Context appContext, AttributeSet attrs) {
        super(appContext, attrs);

        context = getContext();
        // Inflation must come first, because setupBackground styles getChildAt(0), the first
        // inflated child.
        LayoutInflater.from(context).inflate(R.layout.sidebar, this);

        recyclerView = findViewById(R.id.sidebar_listview);
        setupRecyclerView();

        setupBackground();

        // refreshList creates the adapter, which setEditState and onItemDismissed need to be
        // non-null.
        refreshList();
        OverlayUtils.init(appContext);
    }

    public final void refreshList() {
        // A new list is built on every call; on later calls the adapter's list is refilled from it
        // below rather than replaced.
        items = new ArrayList();

        ArrayList appsList = OverlayRepository.getApps();

        ArrayList overlaysList = OverlayServiceController.getOverlays(-4000, false, false);

        items.addAll(appsList);
        items.addAll(overlaysList);

        // A position of -1 sorts as 0, and Collections.sort is stable, so ties keep apps before
        // overlays. Example: positions 3, -1 and 1 give keys 3, 0 and 1, so the -1 entry comes
        // first, then 1, then 3. Any element that is not an AppItem is cast to OverlaySettings.
        Collections.sort(items, (o1, o2) -> {
            int pos1 = 0;
            int pos2 = 0;
            if (o1 instanceof AppItem) {
                if (((AppItem) o1).position != -1) {
                    pos1 = ((AppItem) o1).position;
                }
            } else {
                if (((OverlaySettings) o1).position != -1) {
                    pos1 = ((OverlaySettings) o1).position;
                }
            }

            if (o2 instanceof AppItem) {
                if (((AppItem) o2).position != -1) {
                    pos2 = ((AppItem) o2).position;
                }
            } else {
                if (((OverlaySettings) o2).position != -1) {
                    pos2 = ((OverlaySettings) o2).position;
                }
            }

            return pos1 - pos2;
        });

        // A missing cursor or an empty result leaves showCloseAll at 0, so the Close All entry
        // stays off unless the stored value is exactly 1.
        Uri closeAllUri = h4_2.c(4, 0, "prefs_sidebar_show_close_all");
        Cursor closeAllCursor = a4_2.f().getContentResolver().query(closeAllUri, null, null, null, null, null);
        int showCloseAll;
        if (closeAllCursor != null && closeAllCursor.moveToFirst()) {
            showCloseAll = closeAllCursor.getInt(closeAllCursor.getColumnIndexOrThrow("value"));
        } else {
            showCloseAll = 0;
        }
        if (closeAllCursor != null) {
            closeAllCursor.close();
        }

        // The entry is only added to a non-empty list, and it is skipped when the first sorted
        // element already carries that id.
        if (showCloseAll == 1 && !items.isEmpty()) {
            Object firstItem = items.get(0);

            int firstId = (firstItem instanceof AppItem) ?
                    ((AppItem) firstItem).id :
                    ((OverlaySettings) firstItem).id;

            // -1000 is the id of the "Close All" entry
            if (firstId != -1000) {

                AppItem item = new AppItem();
                item.id = -1000;

                item.icon = getResources().getDrawable(R.drawable.app_icon);
                item.title = "Close All";
                items.add(0, item);
            }
        }

        // The first call creates and attaches the adapter; later calls keep the same adapter,
        // refill adapter.items from the new list, then call adapter.h().
        if (adapter == null) {
            adapter = new SidebarAdapter(context, items, this, this);
            recyclerView.setAdapter(adapter);
        } else {
            ArrayList adapterItems = adapter.items;
            adapterItems.clear();
            adapterItems.addAll(items);
            adapter.h();
        }
    }

    public final void setupRecyclerView() {
        // Stored values of -2 or the default keep the default
        int paddingTop = 20;
        Uri topUri = h4_2.c(2, 20, "prefs_sidebar_top_padding");
        Cursor topCursor = a4_2.f().getContentResolver().query(topUri, null, null, null, null, null);
        if (topCursor != null && topCursor.moveToFirst()) {
            int storedTop = topCursor.getInt(topCursor.getColumnIndexOrThrow("value"));
            if (storedTop != -2 && storedTop != 20) {
                paddingTop = storedTop;
            }
        }
        if (topCursor != null) {
            topCursor.close();
        }

        int paddingBottom = 5;
        Uri bottomUri = h4_2.c(2, 5, "prefs_sidebar_bottom_padding");
        Cursor bottomCursor = a4_2.f().getContentResolver().query(bottomUri, null, null, null, null, null);
        if (bottomCursor != null && bottomCursor.moveToFirst()) {
            int storedBottom = bottomCursor.getInt(bottomCursor.getColumnIndexOrThrow("value"));
            if (storedBottom != -2 && storedBottom != 5) {
                paddingBottom = storedBottom;
            }
        }
        if (bottomCursor != null) {
            bottomCursor.close();
        }
        // Only top and bottom padding come from preferences; left and right are forced to 0.
        recyclerView.setPadding(0, paddingTop, 0, paddingBottom);

        RecyclerView.LayoutManager layoutManager;
        // Two columns need both checks to pass; && short-circuits, so reportProUsage runs only
        // when the two-column preference is on.
        if (OverlayPreferences.isSidebar2Columns() && OverlayUtils.reportProUsage(getContext())) {
            layoutManager = new GridLayoutManager(context, 2);
        } else {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            // Stacking from the bottom applies only to the single-column layout; the grid ignores
            // that preference.
            if (OverlayPreferences.isSidebarStackBottom()) {
                ((LinearLayoutManager) layoutManager).setStackFromEnd(true);
            }
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    public final void setupBackground() {
        // Color and transparency follow the padding rule: a stored -2, a value equal to the
        // default, a missing cursor or an empty result all keep the default.
        int sidebarColor = -13024695;
        Uri colorUri = h4_2.c(2, -13024695, "prefs_sidebar_background_color");
        Cursor colorCursor = a4_2.f().getContentResolver().query(colorUri, null, null, null, null, null);
        if (colorCursor != null && colorCursor.moveToFirst()) {
            int storedColor = colorCursor.getInt(colorCursor.getColumnIndexOrThrow("value"));
            if (storedColor != -2 && storedColor != -13024695) {
                sidebarColor = storedColor;
            }
        }
        if (colorCursor != null) {
            colorCursor.close();
        }
        getChildAt(0).setBackgroundColor(sidebarColor);

        int sidebarAlpha = 100;
        Uri alphaUri = h4_2.c(2, 100, "prefs_sidebar_transparency");
        Cursor alphaCursor = a4_2.f().getContentResolver().query(alphaUri, null, null, null, null, null);
        if (alphaCursor != null && alphaCursor.moveToFirst()) {
            int storedAlpha = alphaCursor.getInt(alphaCursor.getColumnIndexOrThrow("value"));
            if (storedAlpha != -2 && storedAlpha != 100) {
                sidebarAlpha = storedAlpha;
            }
        }
        if (alphaCursor != null) {
            alphaCursor.close();
        }
        // Transparency is stored as a percentage: 60 gives alpha 0.6, and the default of 100
        // leaves the view fully opaque.
        getChildAt(0).setAlpha(sidebarAlpha / 100f);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Example: a width of 400 px sets edgeThreshold to 100, the drag length isSwipeGesture
        // must exceed.
        edgeThreshold = originalWidth / 4;

        // The measured size is reset to the raw spec sizes, so the view reports exactly the size
        // it was offered, whatever super measured.
        setMeasuredDimension(originalWidth, originalHeight);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // During an animation every event is intercepted, so child views such as list items get
        // none.
        if (animating) {
            return true;
        }

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = motionEvent.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag passes the threshold, the gesture is taken from the RecyclerView and
                // later events go to onTouchEvent.
                if (isSwipeGesture(motionEvent)) {
                    return true;
                }
        }

        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (animating) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getRawX();
                // Returning true on DOWN is what makes this view receive the later MOVE, UP and
                // CANCEL events.
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling after a long enough drag in the sidebar's direction sends
                // the same intent as an outside touch.
                if (isSwipeGesture(event)) {
                    Intent intent = new Intent("com.ixvinix.overlay.service.SidebarService.ACTION_CLICK_OUTSIDE");
                    e_2.w(getContext(), intent);
                }
                break;

            case MotionEvent.ACTION_OUTSIDE:
                // Unlike Close All, a missing or empty result defaults to 1 here, so outside
                // touches send the intent unless some other value is stored.
                Uri hideUri = h4_2.c(4, 1, "prefs_sidebar_hide_on_outside");
                Cursor hideCursor = a4_2.f().getContentResolver().query(hideUri, null, null, null, null, null);
                int hideOnOutside;
                if (hideCursor != null && hideCursor.moveToFirst()) {
                    hideOnOutside = hideCursor.getInt(hideCursor.getColumnIndexOrThrow("value"));
                } else {
                    hideOnOutside = 1;
                }
                if (hideCursor != null) {
                    hideCursor.close();
                }
                boolean shouldHideOnOutsideTouch = hideOnOutside == 1;
                if (shouldHideOnOutsideTouch) {
                    Intent intent = new Intent("com.ixvinix.overlay.service.SidebarService.ACTION_CLICK_OUTSIDE");
                    e_2.w(getContext(), intent);
                }
        }

        return super.onTouchEvent(event);
    }

    public final boolean isSwipeGesture(MotionEvent event) {
        int sidebarPosition = OverlayPreferences.getSidebarPosition();
        // Position 0 needs the finger to end left of the start by more than edgeThreshold, and
        // position 1 right of it; any other position never counts. Example: with a threshold of
        // 100, a start of 500 and a current X of 380, the difference of 120 is over 100, which is
        // a swipe for position 0 only.
        return (sidebarPosition == 0
                && touchStartX - event.getRawX() > edgeThreshold)
                || (sidebarPosition == 1
                && touchStartX - event.getRawX() < (-edgeThreshold));
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /**
     * Sets adapter.mode to 0, then builds a new ItemTouchHelper on TouchHelperCallback and
     * attaches it on each call; the adapter must already exist, which the constructor ensures.
     */
    public void setEditState() {
        adapter.mode = 0;
        TouchHelperCallback callback = new TouchHelperCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * A dismissed entry is switched to mode -1, reset and saved, then the list is rebuilt and each
     * AppItem's position is rewritten to its new index; overlay entries keep their stored
     * positions.
     */
    public final void onItemDismissed(OverlayModeController item) {
        int id = (item instanceof AppItem) ? ((AppItem) item).id : ((OverlaySettings) item).id;

        // Dismissing the "Close All" entry turns it off instead of saving a position
        if (id == -1000) {
            Boolean showCloseAll = Boolean.FALSE;
            Uri uri = h4_2.c(4, showCloseAll, "prefs_sidebar_show_close_all");
            ContentValues values = new ContentValues();
            values.put("key", "prefs_sidebar_show_close_all");
            values.put("value", showCloseAll);
            ContentHelper.update(uri, values, null, null);

            // The entry is removed from both lists without a refresh, since the preference written
            // above already stops refreshList from adding it again.
            items.remove(item);
            adapter.items.remove(item);
            adapter.h();
            return;
        }

        item.setMode(-1);
        item.reset();

        if (item instanceof AppItem) {
            OverlayRepository.save((AppItem) item);
        } else {
            OverlayServiceController.save((OverlaySettings) item);
        }

        refreshList();

        // The count comes from adapter.items but indexing uses items; refreshList has just filled
        // one from the other, so both have the same size.
        final int itemCount = adapter.items.size();

        if (itemCount > 0) {
            for (int index = 0; index < itemCount; index++) {
                if (items.get(index) instanceof AppItem) {
                    AppItem appItem = (AppItem) items.get(index);
                    // Example: if a refresh gives app, overlay, app, the two apps are saved with
                    // positions 0 and 2.
                    appItem.position = index;
                    OverlayRepository.save(appItem);
                }
            }
        }

        // Tell EditSidebarActivity that positions changed so it refreshes its lists
        Intent intent = new Intent("com.ixvinix.overlay.activity.EditSidebarActivity.ACTION_REFRESH_ADAPTERS");
        e_2.w(context, intent);
    }

}
