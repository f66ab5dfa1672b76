/*
 * Provides a FrameLayout that can draw a square guide grid behind its children and sorts touches
 * into taps and top-edge swipes. toggleSnapToGrid flips the grid flag, stores it as a key/value
 * update through the content resolver, and redraws. On touch, ACTION_DOWN records the raw
 * position, and a move beyond the touch slop cancels the pending tap. On release, a pending tap
 * fires the click listener; otherwise a long enough vertical drag that started near the top of the
 * screen reveals the hosting activity's action bar.
 */
package com.ixvinix.overlay.view.drag;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.ProfileOverlaysActivity;
import com.ixvinix.overlay.model.provider.preferences.MultiProvider;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import content.ContentHelper;
import app.overlay.core.OverlayPreferences;
import app.overlay.listeners.SwipeListener;
import app.wrapper.TypedWrapper;

public class DragLayer extends FrameLayout {

    public final Paint gridPaint = new Paint();
    /**
     * tapDistance is the system touch slop. swipeDistance stays 0 until setSwipeDistance is
     * called, and it serves as both the size of the top start band and the minimum vertical
     * travel.
     */
    public int tapDistance, swipeDistance;
    public int downX, downY;
    public boolean tapPending;
    /**
     * Only updated inside onDraw while snapping is on, so it holds the last drawn cell size and is
     * 0 before the first grid draw.
     */
    public int gridCellSize;
    public boolean snapToGrid;
    public View.OnClickListener clickListener;
    public SwipeListener swipeListener;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        tapDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        TypedValue value = new TypedValue();
        // value.data is used directly as the colour, so the theme attribute is expected to resolve
        // to a colour.
        context.getTheme().resolveAttribute(R.attr.cardOffColor, value, true);
        gridPaint.setColor(value.data);
        // ViewGroups skip onDraw by default, so without this line the grid would never be painted.
        setWillNotDraw(false);
    }

    public final void toggleSnapToGrid() {
        snapToGrid = !snapToGrid;

        SharedPreferences preferences = OverlayPreferences.preferences;
        int providerType = MultiProvider.providerType;
        Uri uri = h4_2.c(4, snapToGrid, "prefs_snap_to_grid_state");
        ContentValues values = ContentHelper.contentValuesOf("key", "prefs_snap_to_grid_state");
        values.put("value", snapToGrid);

        OverlaysApp app = OverlaysApp.instance;
        // Writes the new state under the key prefs_snap_to_grid_state through the resolver
        // returned by a4_2.f(), using the URI built by h4_2.c.
        a4_2.f().getContentResolver().update(uri, values, null, null);

        // Forces onDraw to run, so the grid appears or disappears right away.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (!snapToGrid) {
            super.onDraw(canvas);
            return;
        }
        // In portrait the width is split into 16 columns of square cells. For example, width 1080
        // and height 1920 give cells of 67 px, 15 vertical lines, and 1920 / 67 = 28 horizontal
        // lines. Landscape mirrors this with 16 rows across the height.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            gridCellSize = width / 16;

            for (int i = 1; i < 16; i++) {
                canvas.drawLine(i * gridCellSize,
                        0,
                        i * gridCellSize,
                        height, gridPaint);
            }

            for (int i = 1; i <= (height / gridCellSize); i++) {
                canvas.drawLine(0,
                        i * gridCellSize,
                        width,
                        gridCellSize * i, gridPaint);
            }
        } else {
            int height = getMeasuredHeight();
            int width = getMeasuredWidth();

            gridCellSize = height / 16;

            for (int i = 1; i < 16; i++) {
                canvas.drawLine(0,
                        i * gridCellSize,
                        width,
                        i * gridCellSize, gridPaint);
            }

            for (int i = 1; i <= (width / gridCellSize); i++) {
                canvas.drawLine(i * gridCellSize,
                        0,
                        gridCellSize * i, height, gridPaint);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tapPending = true;
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                // Returning true claims the gesture, so MOVE and UP events keep arriving here.
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap takes precedence, and the swipe test runs only when no tap fired.
                if (tapPending && clickListener != null) {
                    clickListener.onClick(this);
                } else if (downY < swipeDistance && Math.abs(event.getRawY() - downY) >
                        swipeDistance &&
                        swipeListener != null) {
                    ProfileOverlaysActivity activity =
                            (ProfileOverlaysActivity) ((TypedWrapper) swipeListener).target;

                    // The bar is shown only when it is hidden, and the activity is told it is now
                    // visible.
                    if (!activity.getSupportActionBar().isShowing()) {
                        activity.getSupportActionBar().show();
                        activity.setActionBarVisible(true);
                    }
                }
                // Cleared after every release or cancel, so the next gesture starts fresh.
                tapPending = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if ((int) Math.abs(event.getRawX() - downX) > tapDistance || (int) Math.abs(event.getRawY() -
                        downY) > tapDistance) {
                    tapPending = false;
                }
                break;
            default:
                break;
        }

        // UP, CANCEL and MOVE fall through to the FrameLayout handling, and that result is
        // returned.
        return super.onTouchEvent(event);
    }

    /**
     * The listener is only stored, not registered with View, so it fires only through the tap
     * logic in onTouchEvent.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setSwipeDistance(int swipeDistance) {
        this.swipeDistance = swipeDistance;
    }

}
