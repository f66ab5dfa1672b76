/*
 * Shows a sidebar as two overlay windows: a narrow edge strip that catches swipes and a panel that
 * slides in from the left or right edge. onCreate registers the broadcast receiver. onStartCommand
 * builds the window parameters, adds both views once and calls updateSidebarLayout, which also
 * runs on each configuration change to set visibility, position and height again. toggleSidebar
 * animates the panel and swaps visibility between strip and panel, and tracks the result in the
 * static sidebarOpen and RUNNING flags. onDestroy removes both windows and the receiver.
 */
package com.ixvinix.overlay.service;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ixvinix.overlay.model.service.BaseService;
import com.ixvinix.overlay.view.sidebar.SideBar;
import com.ixvinix.overlay.view.sidebar.SwipeArea;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;

import overlay.tasks.SidebarHideListener;

import app.overlay.tasks.OverlayUtils;

import app.overlay.core.OverlayPreferences;

import java.util.HashSet;

import listeners.SwipeEventListener;

/**
 * Service used to display a sidebar
 */
public class SidebarService extends BaseService implements SwipeEventListener {

    /**
     * True while the panel is shown or sliding in. toggleSidebar flips it when an animation
     * starts, and the receiver reads it to decide what a broadcast does.
     */
    public static boolean sidebarOpen;

    /**
     * Read by the launcher shortcut: it toggles a running sidebar only while it is not locked, and
     * after starting the service opens the panel only while RUNNING (the panel out) is false.
     */
    public static boolean isLocked;
    public static boolean RUNNING;
    
    public final String logTag;

    public WindowManager windowManager;

    public Context appContext;

    /**
     * Ids of profiles reported running by profile state broadcasts. The receiver copies this set
     * into the sidebar adapter.
     */
    public HashSet<Integer> runningProfileIds;

    public SideBar sideBar;

    public SwipeArea swipeArea;

    public DisplayMetrics displayMetrics;

    public SidebarService$SidebarServiceReceiver receiver;

    public Handler handler;

    /**
     * Shared with the receiver. The outside-click branch sets it, and it is cleared after 500 ms
     * or by the first toggle broadcast that finds the panel closed.
     */
    public boolean ignoreNextToggle;

    public SidebarService() {
        logTag = "SidebarService";
    }

    /**
     * Updates the sidebar correctly on configuration change
     */
    public final void updateSidebarLayout() {
        AppLogger.INSTANCE.info(logTag, "OnConfigurationChanged");
        // The orientation rule applies only when reportProUsage returns true; otherwise both views
        // keep their current visibility.
        if (OverlayUtils.reportProUsage(appContext)) {
            // Hides sidebar on configuration change if it is
            // configured to be hidden for the current orientation
            if (OverlayPreferences.getSidebarOrientation() == 1
                    && getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                swipeArea.setVisibility(View.GONE);
                sideBar.setVisibility(View.GONE);
            } else if (OverlayPreferences.getSidebarOrientation() == 2
                    && getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                swipeArea.setVisibility(View.GONE);
                sideBar.setVisibility(View.GONE);
            } else {
                // Only the strip is shown here; the panel keeps whatever visibility it had until a
                // toggle changes it.
                swipeArea.setVisibility(View.VISIBLE);
            }
        }
        try {
            WindowManager.LayoutParams sidebarParams
                    = (WindowManager.LayoutParams) sideBar.getLayoutParams();
            WindowManager.LayoutParams swipeAreaParams
                    = (WindowManager.LayoutParams) swipeArea.getLayoutParams();
            // For a right-hand sidebar both x values are recomputed from the current screen width,
            // which changes on rotation. For example, a width of 1080 and a panel width of 300
            // give x 780. Left-hand windows keep their x.
            if (OverlayPreferences.getSidebarPosition() == 1) {
                swipeArea.measure(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED);
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                sidebarParams.x = displayMetrics.widthPixels - sidebarParams.width;
                swipeAreaParams.x = displayMetrics.widthPixels - swipeArea.getMeasuredWidth();
            }
            applyLayoutBounds(swipeAreaParams);
        } catch (Exception exc) {
            AppLogger.INSTANCE
                    .recordException(logTag, "Can't update sidebar size onConfigChange", exc, true);
            return;
        }
        // The params were changed in place, and updateViewLayout is what makes the window manager
        // apply them. Errors from it are swallowed.
        try {
            windowManager.updateViewLayout(swipeArea, swipeArea.getLayoutParams());
            windowManager.updateViewLayout(sideBar, sideBar.getLayoutParams());
        } catch (Exception ignore) {
            // Do nothing
        }
    }

    /**
     * Sets a window's height to bounds[0] and its top offset to bounds[1], taken from the size
     * stored for the current orientation. Both callers pass only the swipe strip's params, and
     * null params are ignored.
     */
    public final void applyLayoutBounds(WindowManager.LayoutParams params) {
        int[] bounds;
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            bounds = OverlayPreferences.getSidebarSize();
        } else {
            bounds = OverlayPreferences.getSidebarSizeLandscape();
        }
        if (params != null) {
            params.height = bounds[0];
            params.y = bounds[1];
        }
    }

    public final void toggleSidebar() {
        // Direction is -1 for a left sidebar (position 0) and 1 otherwise, so the panel hides past
        // the edge it sits on. With a width of 300, closing slides it from 0 to -300 on the left
        // or from 0 to 300 on the right, and opening runs the reverse.
        int direction = OverlayPreferences.getSidebarPosition() == 0
                ? -1
                : 1;
        ObjectAnimator translation;
        if (sidebarOpen) {
            translation = ObjectAnimator.ofFloat(sideBar.getChildAt(0), View.TRANSLATION_X,
                    0, direction * sideBar.getMeasuredWidth());
            // The strip comes back at once on closing, so a new swipe is caught while the panel is
            // still sliding out.
            swipeArea.setVisibility(View.VISIBLE);
            translation.addListener(new SidebarHideListener(this, 0));
        } else {
            // Opening hides the strip and makes the panel visible before the slide starts from
            // off-screen.
            swipeArea.setVisibility(View.GONE);
            sideBar.setVisibility(View.VISIBLE);
            AnalyticsLogger.INSTANCE.logContentSelected("service usage", -1, "sidebar trigger");
            translation = ObjectAnimator.ofFloat(sideBar.getChildAt(0), View.TRANSLATION_X,
                    direction * sideBar.getMeasuredWidth(), 0);
            translation.addListener(new SidebarHideListener(this, 1));
        }
        // Both flags flip now rather than when the animation ends, so a broadcast that arrives
        // during the 250 ms slide already sees the new state.
        sidebarOpen = !sidebarOpen;
        RUNNING = sidebarOpen;
        translation.setDuration(250);
        translation.start();
        sideBar.setAnimating(true);
    }

    /** A swipe on the edge strip slides the panel in (or out). */
    @Override
    public final void handleSwipe() {
        toggleSidebar();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        AppLogger.INSTANCE.info(logTag, "Created");

        appContext = getApplicationContext();

        runningProfileIds = new HashSet<>();

        receiver = new SidebarService$SidebarServiceReceiver(this);
        // Listens for the six actions handled by SidebarService$SidebarServiceReceiver, including
        // the system configuration change that drives updateSidebarLayout.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixvinix.overlay.service.SidebarService.ACTION_CLICK_OUTSIDE");
        intentFilter.addAction("com.ixvinix.overlay.service.SidebarService.BROADCAST_TOGGLE_SIDEBAR");
        intentFilter.addAction("com.ixvinix.overlay.service.SidebarService.BROADCAST_SIDEBAR_STATE");
        intentFilter.addAction("com.ixvinix.overlay.service.SidebarService.BROADCAST_PROFILE_STATE_CHANGED");
        intentFilter.addAction("com.ixvinix.overlay.service.SidebarService.BROADCAST_RELOAD_SIDEBAR_DATA");
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        e_2.registerReceiverCompat(this, receiver, intentFilter, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each window is removed only if it was created, so a service destroyed before any start
        // command leaves the window manager untouched.
        if (windowManager != null) {
            if (sideBar != null) {
                OverlayUtils.safelyRemoveView(windowManager, sideBar);
            }

            if (swipeArea != null) {
                OverlayUtils.safelyRemoveView(windowManager, swipeArea);
            }
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
        }

        stopForeground(true);

        AppLogger.INSTANCE.info(logTag, "Stopped");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // Get the screen size of the device.
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        
        WindowManager.LayoutParams swipeAreaParams = new WindowManager.LayoutParams();
        WindowManager.LayoutParams sidebarParams = new WindowManager.LayoutParams();
        // Both windows stay unfocusable, so key input goes to the app underneath. They also watch
        // outside touches, so they are told about taps beyond their bounds.
        swipeAreaParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        sidebarParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; earlier versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            swipeAreaParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            sidebarParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            swipeAreaParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            sidebarParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        swipeAreaParams.format = PixelFormat.RGBA_8888;
        sidebarParams.format = PixelFormat.RGBA_8888;
        swipeAreaParams.gravity = Gravity.TOP | Gravity.LEFT;
        sidebarParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The panel width fits one or two icon columns plus padding: the measured icon size,
        // doubled in two-column mode, plus 40 passed through toPixels, or plus 20 for one column.
        if (OverlayPreferences.isSidebar2Columns()) {
            sidebarParams.width = OverlayUtils.getMeasurement(this,
                    OverlayPreferences.getSidebarIconSize() * 2) + OverlayUtils.toPixels(this, 40);
        } else {
            sidebarParams.width = OverlayUtils.getMeasurement(this,
                    OverlayPreferences.getSidebarIconSize()) + OverlayUtils.toPixels(this, 20);
        }
        // Stored sensitivity, keeping 12 when the stored value is -2 or missing
        int sensitivity = 12;
        Uri uri = h4_2.c(2, 12, "prefs_sidebar_sensitivity");
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
                    // A stored 20, for example, makes the strip as wide as toPixels gives for 20.
                    // The cursor is closed even if reading the value throws.
                    if (value != -2 && value != 12) {
                        sensitivity = value;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        swipeAreaParams.width = OverlayUtils.toPixels(this, sensitivity);
        sidebarParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Add View to the window
        if (sideBar == null) {
            sideBar = new SideBar(getApplicationContext());
            windowManager.addView(sideBar, sidebarParams);
        }
        if (swipeArea == null) {
            swipeArea = new SwipeArea(getApplicationContext());
            swipeArea.setOnSwipeEventListener(this);
            windowManager.addView(swipeArea, swipeAreaParams);
        }

        // The sidebar is not measured yet, so its x uses the width set in sidebarParams. The swipe
        // area is measured explicitly first.
        if (OverlayPreferences.getSidebarPosition() == 1) {
            AppLogger.INSTANCE.info(logTag, "Sidebar position right");
            swipeArea.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            swipeAreaParams.x = displayMetrics.widthPixels - swipeArea.getMeasuredWidth();
            sidebarParams.x = displayMetrics.widthPixels - sidebarParams.width;
        } else {
            AppLogger.INSTANCE.info(logTag, "Sidebar position left");
        }

        applyLayoutBounds(swipeAreaParams);

        // INVISIBLE rather than GONE keeps the panel in layout, so it is measured and
        // toggleSidebar has a width to animate with.
        sideBar.setVisibility(View.INVISIBLE);

        // Runs only after both views exist, since it dereferences them, and applies the
        // orientation visibility rule to the new windows.
        updateSidebarLayout();
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
