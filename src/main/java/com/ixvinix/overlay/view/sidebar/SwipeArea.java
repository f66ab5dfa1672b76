/*
 * A strip whose color comes from a stored preference and which turns a horizontal drag into a
 * swipe for the sidebar service. Config mode is read once at construction: when it is on, the
 * strip only takes clicks; otherwise it listens to its own touches, saving the DOWN point and
 * comparing it with the UP point. Any horizontal move past minSwipeDistance, in either direction,
 * calls handleSwipe on the listener set through setOnSwipeEventListener.
 */
package com.ixvinix.overlay.view.sidebar;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.service.SidebarService;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import app.analytics.AppLogger;

import listeners.SwipeEventListener;

import app.overlay.core.OverlayPreferences;

public class SwipeArea extends LinearLayout implements View.OnTouchListener {

    public final String TAG = SwipeArea.class.getSimpleName();

    /**
     * A move must exceed this many pixels, strictly, on an axis; with 1, a move of exactly 1 px is
     * ignored.
     */
    public final int minSwipeDistance = 1;

    public float lastX;

    public float downX;

    public float downY;

    /**
     * This must be a SidebarService, because onTouch casts it, and it must be set before the first
     * completed swipe.
     */
    public SwipeEventListener swipeListener;

    public SwipeArea(Context context) {
        this(context, null);
    }

    public SwipeArea(Context appContext, AttributeSet attrs) {
        super(appContext, attrs);
        // The application context, not the one passed in, is used for inflation.
        Context context = appContext.getApplicationContext();

        inflate(context, R.layout.sidebar_swipe_area, this);

        // Stored values of -2 or the default keep the default color
        int color = -1275068417;
        Uri uri = h4_2.c(2, -1275068417, "prefs_sidebar_swipe_area_color");
        // The cursor is closed in finally, even if getColumnIndexOrThrow throws because the value
        // column is missing.
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int storedColor = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                    if (storedColor != -2 && storedColor != -1275068417) {
                        color = storedColor;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        setBackgroundColor(color);

        // Only one of the click listener and the touch listener is installed.
        if (OverlayPreferences.isSidebarConfig()) {
            setClickable(true);
            setOnClickListener(new androidx.appcompat.app.a_2(this, 12));
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (OverlayPreferences.isSidebarConfig()) {
            // With config mode on, the default touch handling is used instead.
            return super.onTouchEvent(event);
        }

        // Only UP reaches the distance checks. DOWN is consumed so the rest of the gesture is
        // delivered.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;

            case MotionEvent.ACTION_UP:
                break;

            default:
                // Returning false for MOVE and other actions leaves them unhandled by this
                // listener.
                return false;
        }

        lastX = event.getX();
        float lastY = event.getY();

        // Deltas are start minus end: a finger moving from x 10 to x 40 gives a deltaX of -30, a
        // left to right swipe.
        float deltaX = downX - lastX;
        float deltaY = downY - lastY;

        // Horizontal is tested first and both directions call handleSwipe, so a diagonal drag that
        // passes on X never reaches the vertical checks.
        if (Math.abs(deltaX) > minSwipeDistance) {
            // Left to Right Swipe
            if (deltaX < 0) {
                AppLogger.instance.info(TAG, "LeftToRightSwipe!");
                SidebarService service = (SidebarService) swipeListener;
                AppLogger.instance.info(service.logTag, "Swipe Event");
                service.handleSwipe();
                return true;
            }
            // Right to left swipe
            if (deltaX > 0) {
                AppLogger.instance.info(TAG, "RightToLeftSwipe!");
                SidebarService service = (SidebarService) swipeListener;
                AppLogger.instance.info(service.logTag, "Swipe Event");
                service.handleSwipe();
                return true;
            }
        } else {
            AppLogger.instance.info(TAG, "Swipe was only " + Math.abs(deltaX)
                    + " long, need at least " + minSwipeDistance);
        }

        // Vertical swipes are only logged and consumed; they trigger no service call.
        if (Math.abs(deltaY) > minSwipeDistance) {
            // Top to bottom swipe
            if (deltaY < 0) {
                AppLogger.instance.info(TAG, "onTopToBottomSwipe!");
                return true;
            }
            // Bottom to top swipe
            if (deltaY > 0) {
                AppLogger.instance.info(TAG, "onBottomToTopSwipe!");
                return true;
            }
        } else {
            AppLogger.instance.info(TAG, "Swipe was only " + Math.abs(deltaX)
                    + " long, need at least " + minSwipeDistance);
        }

        // When neither axis passes the minimum, the UP is reported as unhandled.
        return false;
    }

    public void setOnSwipeEventListener(SwipeEventListener listener) {
        swipeListener = listener;
    }

}
