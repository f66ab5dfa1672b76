/*
 * Runs the full-screen editor in which one profile's overlays are placed, dragged, snapped to a
 * grid, reordered, configured and deleted. onCreate installs a new shared OverlayManager and wires
 * it to this activity, the profile id and the drag layer. It then loads the profile's
 * OverlaySettings and has the manager build a holder view for each one. Those holders report taps,
 * drags, deletes and settings requests back through the listener interfaces this class implements,
 * and those callbacks save the changed settings through OverlayServiceController. Results from the
 * settings, widget and permission screens come back through onActivityResult, where
 * MultiRoleHandler gets first claim on permission results. Several callbacks share the overlays
 * list, pendingWidgetHolder and isCreatingShortcutWidget.
 */
package com.ixvinix.overlay.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.text.TextUtils;

import androidx.appcompat.app.d0_2;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.s_2;

import app.dialogs.OverlayPositionDialogFragment;
import app.dialogs.UpgradeToProDialog;
import app.dialogs.ZOrderDialog;

import app.fragments.BrowserOverlayDialog;
import app.fragments.KeyValueListener;
import app.fragments.PositionListener;
import app.fragments.ShortcutListDialog;
import app.fragments.ShortcutResultListener;
import app.fragments.ViewHolderCallback;
import app.fragments.WidgetPickerDialog;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.view.OverlayHolder;
import com.ixvinix.overlay.view.drag.DragLayer;
import com.ixvinix.overlay.view.overlay.BrowserView;
import com.ixvinix.overlay.view.overlay.WidgetView;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;

import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;

import app.model.item.DragListener;
import app.model.item.ObjectRegistry;
import manager.OverlayManager;

import app.overlay.tasks.OverlayUtils;
import utils.ThemeHelper;

import app.handler.MultiRoleHandler;

import app.click.ViewUpdateTask;

import app.wrapper.TypedWrapper;

import app.overlay.tasks2.ProfileClickHandler;
import app.overlay.tasks2.ProfileRefreshTask;
import app.overlay.tasks2.ProfileTask;

import app.overlay.callbacks.OverlaySettingsConsumer;

import app.overlay.core.OverlayLabels;
import app.overlay.core.OverlayPreferences;

import app.model.AppItem;
import app.model.OverlaySettings;

import app.service.OverlayServiceController;
import database.DatabaseHelper;
import repository.OverlayRepository;

import app.widgets.WidgetRestoreHelper;
import app.ui.SnackbarHelper;
import q3.OverlayDispatcher;
import app.bindings.BatteryEventBinding;
import app.actions.ShortcutActionTask;
import app.parcel3.OverlayPickListener;
import helpers.OverlayComparator;

import builders.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.overlay.listeners.DelayedAction;
import app.overlay.listeners.OverlayListener;

import content.ContentHelper;


/**
 * Implements the listener interfaces so that OverlayManager (which onCreate gives this activity as
 * its callback) and the holders it builds can report taps, drags, deletes, picks and dialog
 * results back here.
 */
public class ProfileOverlaysActivity extends BaseActivity implements OverlayListener, DragListener, PositionListener, ShortcutResultListener, KeyValueListener, ViewHolderCallback {

    /**
     * Each key is the class name joined to a suffix by ContentHelper.join, so senders must use
     * these constants rather than retyping the text.
     */
    public static final String OVERLAY_ORDER_CHANGED_ACTION = ContentHelper.join("ProfileOverlaysActivity", "_INTENT_OVERLAY_ORDER_CHANGED");
    public static final String START_IN_EDIT_MODE_EXTRA = ContentHelper.join("ProfileOverlaysActivity", "START_IN_EDIT_MODE_EXTRA");
    public static final String NEW_PROFILE_TRIGGER_EXTRA = ContentHelper.join("ProfileOverlaysActivity", "EXTRA_NEW_PROFILE_TRIGGER");
    public static final String PROFILE_ID_EXTRA = ContentHelper.join("ProfileOverlaysActivity", "PROFILE_ID_EXTRA");
    public static final String OVERLAY_ID_EXTRA = ContentHelper.join("ProfileOverlaysActivity", "OVERLAY_ID_EXTRA");
    // The names the callers use for the extras above, so what they send is what onCreate reads
    // and what they read back is what the result carries (request type = new profile trigger).
    public static final String TAG = "ProfileOverlaysActivity";
    public static final String BROADCAST_ACTION = OVERLAY_ORDER_CHANGED_ACTION;
    public static final String zOrderAction = OVERLAY_ORDER_CHANGED_ACTION;
    public static final String EXTRA_PROFILE_ID = PROFILE_ID_EXTRA;
    public static final String EXTRA_PROFILE_ID_ARG = PROFILE_ID_EXTRA;
    public static final String EXTRA_OPEN_FOR_RESULT = START_IN_EDIT_MODE_EXTRA;
    public static final String EXTRA_EDIT_MODE = START_IN_EDIT_MODE_EXTRA;
    public static final String EXTRA_REQUEST_TYPE = NEW_PROFILE_TRIGGER_EXTRA;
    public static final String EXTRA_PRESSED_OVERLAY = OVERLAY_ID_EXTRA;
    /**
     * These three keys are plain literals with the class name prefixed directly, not built through
     * ContentHelper.join.
     */
    public static final String EXTRA_FROM_APPS_TAB = "ProfileOverlaysActivityEXTRA_FROM_APPS_TAB";
    public static final String EXTRA_FROM_WIZARD = "ProfileOverlaysActivityEXTRA_FROM_WIZARD";
    public static final String EXTRA_PROFILE_TYPE = "ProfileOverlaysActivityEXTRA_PROFILE_TYPE";
    /**
     * Stays -1 only when the intent carries no extras at all; if extras exist but lack the key,
     * Bundle.getInt without a default yields 0, and that id is then used for the overlay query and
     * returned by finish.
     */
    public int profileId = -1;
    /**
     * True means the editor was opened to add an overlay: onCreate posts the add task, and the
     * screen log uses "Add" instead of "Edit".
     */
    public boolean addingOverlays;
    /**
     * Read with a default of -1 and only handed back unchanged in the result that finish sets.
     */
    public int newProfileTrigger;
    /**
     * Profile loaded lazily the first time a type 102 or 107 settings result arrives, then reused
     * for later results.
     */
    public AppItem cachedItem;
    /**
     * Raw list of OverlaySettings from the profile query; type 107 entries stay here even though
     * onCreate builds no view for them, so isOverlayListEmpty still counts them.
     */
    public ArrayList overlays;
    /**
     * Rebuilt from the drag layer's holder children each time the z-order menu is used, then
     * passed to the dialog through the object registry.
     */
    public ArrayList overlayHolders;

    /**
     * Assigned only when pro usage is reported in onCreate, so a non-null value means the receiver
     * was registered and onDestroy must unregister it.
     */
    public d0_2 orderReceiver;
    /**
     * Set by onCreateWidgetShortcut, used as the storeIdAsParentId argument by the next
     * onPositionChanged and cleared there; saved and restored across recreation.
     */
    public boolean isCreatingShortcutWidget;

    /**
     * onResume consumes this flag once; when it is set and the accessibility service is on,
     * onResume creates the overlay whose type is held in pendingOverlayType.
     */
    public boolean pendingPermissionCheck = false;
    public int pendingOverlayType = -1;
    public LinearLayout emptyView;
    public DragLayer dragLayer;
    /**
     * Width and height of the stored screen size, swapped so that index 0 is the width for the
     * stored orientation.
     */
    public int[] orientedScreenSize;
    /**
     * Handles permission requests and results; onActivityResult and onRequestPermissionsResult let
     * it claim a request code before this class handles it.
     */
    public MultiRoleHandler handler;
    /**
     * Holder whose widget is being restored, kept between onRestoreWidget and the 147/148 results
     * that rebind it.
     */
    public OverlayHolder pendingWidgetHolder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the layout inflates with the helper's
        // theme.
        setTheme(ThemeHelper.getTheme());

        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        supportRequestWindowFeature(9);
        setContentView(R.layout.activity_profile_overlays);

        // Created before any code path below can ask it for a permission.
        handler = new MultiRoleHandler(this, null);
        // Each onCreate installs a new OverlayManager as the shared instance before the
        // getInstance(this) setup below, so the drag layer, profile id and callback set there
        // belong to this activity.
        OverlayManager.instance = new OverlayManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Clear the toolbar title
        getSupportActionBar().setTitle("");

        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.post(new ViewUpdateTask(this, 21));

        // Unbundle passed information
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing profile key inside present extras reads as 0, because no default is given
            // here, unlike the trigger below.
            this.profileId = extras.getInt(PROFILE_ID_EXTRA);
            this.addingOverlays = extras.getBoolean(START_IN_EDIT_MODE_EXTRA);
            this.newProfileTrigger = extras.getInt(NEW_PROFILE_TRIGGER_EXTRA, -1);
            AppLogger.instance.info("ProfileOverlaysActivity", (addingOverlays ? "Adding" : "Editing") + " overlays for profile id: " + this.profileId);
            AnalyticsLogger.instance.logScreen((addingOverlays ? "Add" : "Edit") + " Overlays", "ProfileOverlaysActivity");
        }

        if (savedInstanceState != null) {
            // Restores the shortcut-widget flag so that a widget picked before recreation is still
            // saved with its id as parent id.
            this.isCreatingShortcutWidget = savedInstanceState.getBoolean("is_creating_shortcut_widget");
        }

        // Setup UI
        emptyView = findViewById(R.id.profile_overlays_empty);
        dragLayer = findViewById(R.id.profile_overlays_drag_layer);
        // This wiring must come before the posted add task and the createOverlayView calls below,
        // which go through the same manager.
        OverlayManager.getInstance(this).profileId = profileId;
        OverlayManager.getInstance(this).dragLayer = dragLayer;
        OverlayManager.getInstance(this).callback = this;
        OverlayManager.getInstance(this).activity = this;
        // Example: a stored size of 1080 by 2340 gives [1080, 2340] when the stored orientation is
        // portrait and [2340, 1080] otherwise.
        orientedScreenSize = new int[2];
        int width = OverlayPreferences.getScreenWidth();
        int height = OverlayPreferences.getScreenHeight();
        if (Configuration.ORIENTATION_PORTRAIT == OverlayPreferences.getStoredOrientation()) {
            orientedScreenSize[0] = width;
            orientedScreenSize[1] = height;
        } else {
            orientedScreenSize[0] = height;
            orientedScreenSize[1] = width;
        }

        TypedValue tv = new TypedValue();
        // The swipe distance is set only when the theme resolves actionBarSize; otherwise the drag
        // layer keeps whatever distance it already has.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            dragLayer.setSwipeDistance(actionBarHeight);
        }
        // Clicks and swipes on the drag layer itself, not on a holder, go to these handlers.
        dragLayer.setOnClickListener(new ProfileClickHandler(this, 1));
        dragLayer.setOnSwipeListener(new TypedWrapper(this, 23));
        OverlayManager.getInstance(this).layoutHelper.dragListener = this;

        // Restore snap to grid state
        Uri uri = h4_2.c(4, 0, "prefs_snap_to_grid_state");
        // Reads the "value" column of the first row for the snap preference; a null cursor or an
        // empty result leaves the state at 0.
        Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
        int snapToGridState;
        if (cursor != null && cursor.moveToFirst()) {
            snapToGridState = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
            if (snapToGridState == 0) {
                snapToGridState = 0;
            }
            // The cursor is closed on both branches before the state is used.
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            snapToGridState = 0;
        }
        // Only a stored value of 1 calls toggleSnapToGrid, and it calls it once; any other value
        // leaves the drag layer as it was created.
        if (snapToGridState == 1) {
            dragLayer.toggleSnapToGrid();
        }

        // Order-change broadcasts are listened for only when pro usage is reported, which is also
        // what makes orderReceiver non-null.
        if (OverlayUtils.reportProUsage(getApplicationContext())) {
            // Listen for overlay order changes
            orderReceiver = new d0_2(this, 13);
            e_2.registerReceiverCompat(this, orderReceiver, new IntentFilter(OVERLAY_ORDER_CHANGED_ACTION), false);
        }

        // If passed, create editor to add new overlay
        if (addingOverlays) {
            // Posting to the main looper runs the add task after onCreate returns, once the views
            // and manager wiring above are in place.
            new Handler(Looper.getMainLooper()).post(new ProfileTask(this, 0));
        }

        // Query overlays for profile
        AppLogger.instance.info("ProfileOverlaysActivity", "Querying overlays for profile id: " + profileId);
        overlays = OverlayServiceController.getProfileOverlays(profileId, true, false);
        if (overlays.size() > 0) {

            // Sort the overlays when pro features are enabled
            if (OverlayUtils.reportProUsage(getApplicationContext())) {
                // Without pro usage the overlays keep the query's order; with it they are created
                // in comparator order.
                Collections.sort(overlays, new OverlayComparator(16));
            }

            for (Iterator iterator = overlays.iterator(); iterator.hasNext(); ) {
                OverlaySettings settings = (OverlaySettings) iterator.next();

                // Skip overlays of type 107 here
                if (settings.type == 107) {
                    continue;
                }

                // We have to convert the bounds here for the screen
                app.notifications.OverlayManager.DEFAULT.toBounds(settings, false);
                OverlayManager.getInstance(this).createOverlayView(settings);
            }
            // The early return means updateEmptyState runs in onCreate only when the query
            // returned no rows.
            return;
        }
        updateEmptyState();
    }

    /**
     * Creates a holder of the given type once the handler reports the feature's permission as
     * granted; otherwise it stores a ProfileRefreshTask carrying the same type and id in
     * handler.tertiary and creates nothing now.
     */
    public final void createOverlayWhenPermitted(int type, int shortcutWidgetId) {
        if (!handler.requestPermissionForFeature(type)) {
            handler.tertiary = new ProfileRefreshTask(this, type, shortcutWidgetId);
            return;
        }
        OverlayManager.getInstance(this).createOverlayHolder(type, shortcutWidgetId, null);
    }

    public final void handleShortcutIntent(Context context, Intent shortcutIntent) {

        // Name and icon are read before the permission check, so a shortcut that is held back
        // still has them available.
        String name = shortcutIntent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Drawable icon = OverlayUtils.getShortcutIcon(context, shortcutIntent);

        // Only a wrapped intent whose action is ACTION_CALL needs feature 900; when that
        // permission is missing, a ShortcutActionTask is stored in handler.tertiary and the
        // shortcut is not added now, while every other shortcut is added directly.
        if (shortcutIntent.getExtras().containsKey(Intent.EXTRA_SHORTCUT_INTENT)) {

            Intent intent = shortcutIntent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
            if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_CALL)) {
                if (!handler.requestPermissionForFeature(900)) {
                    handler.tertiary = new ShortcutActionTask(this, context, shortcutIntent, 18);
                    return;
                }
            }
        }

        OverlayManager.getInstance(this).addShortcut(shortcutIntent, name, icon);
    }

    /**
     * Empty only when the overlays list is empty and the drag layer is hidden or has no children;
     * for example, an empty list with two visible holder children still counts as not empty.
     */
    public final boolean isOverlayListEmpty() {
        return OverlayUtils.isEmpty(overlays) && (this.dragLayer.getVisibility() != View.VISIBLE || dragLayer.getChildCount() <= 0);
    }

    public final void updateEmptyState() {

        // Visibility follows the drag layer's child count, not the overlays list, so views added
        // without a list entry still hide the empty view.
        if (dragLayer.getChildCount() > 0) {
            dragLayer.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            dragLayer.setVisibility(View.GONE);
            // The tutorial is inflated only the first time; later calls just show the emptyView
            // that already holds it, together with the action bar.
            if (emptyView.getChildCount() > 0) {
                emptyView.setVisibility(View.VISIBLE);
                getSupportActionBar().show();
                return;
            }

            // The view is inflated without a parent and then added to emptyView, which becomes its
            // only child.
            View tutorial = LayoutInflater.from(ProfileOverlaysActivity.this).inflate(R.layout.tutorial_overlays, null);
            ImageView btnAddOverlay = tutorial.findViewById(R.id.tutorial_add_overlay);
            btnAddOverlay.setOnClickListener(new ProfileClickHandler(this, 0));
            emptyView.addView(tutorial);
            emptyView.setVisibility(View.VISIBLE);
            getSupportActionBar().show();
        }
    }

    /** The "Pro Overlays" entry of the add-overlay list: offers the upgrade. */
    public final void P() {
        // The source argument tells the upgrade dialog that the request came from the
        // "pro_overlays" entry.
        UpgradeToProDialog dialog = new UpgradeToProDialog();
        Bundle args = new Bundle();
        args.putString("upgrade_to_pro_source_arg", "pro_overlays");
        dialog.h0(args);
        dialog.q0(getSupportFragmentManager(), "upgradeDialog");
    }

    public final void showAddOverlayDialog() {
        // Opened from the add-overlay menu item; the dispatcher is given both this activity and
        // the dialog, so the pick can be handled with access to each.
        ShortcutListDialog shortcutListDialog = new ShortcutListDialog();
        shortcutListDialog.listener = new OverlayDispatcher(13, this, shortcutListDialog);
        shortcutListDialog.q0(getSupportFragmentManager(), e_2.F(ShortcutListDialog.class));
    }

    public final void setImmersiveMode(boolean enabled) {

        // false hides the status and navigation bars with the immersive flag; true keeps only the
        // layout flags, which lets the bars show while content stays laid out full screen.
        if (!enabled) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            return;
        }

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * Applies the stored coordinates for the current orientation
     */
    public final void applyOrientationLayout(OverlayHolder holder) {

        // A non-null holder gets the stored values for the current orientation as they are; null
        // reapplies them to every OverlayHolder child after toBounds converts its data, and skips
        // other children.
        int orientation = getResources().getConfiguration().orientation;
        FrameLayout.LayoutParams params;
        AppLogger logger = AppLogger.instance;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            logger.verbose("ProfileOverlaysActivity", "Orientation = LANDSCAPE");
            if (holder != null) {
                params = (FrameLayout.LayoutParams) holder.getLayoutParams();
                params.leftMargin = (int) holder.overlayData.locationXLand;
                params.topMargin = (int) holder.overlayData.locationYLand;
                params.width = holder.overlayData.widthLand;
                params.height = holder.overlayData.heightLand;
                holder.setLayoutParams(params);
            } else {
                // In landscape only, the all-holder pass is also logged as an analytics selection
                // before it runs.
                AnalyticsLogger.instance.logContentSelected("overlays configuration", -1, "overlay edit orientation change");
                for (int i = 0; i < dragLayer.getChildCount(); i++) {
                    View view = dragLayer.getChildAt(i);
                    if (!(view instanceof OverlayHolder)) {
                        continue;
                    }

                    OverlayHolder holderView = (OverlayHolder) view;
                    app.notifications.OverlayManager.DEFAULT.toBounds(holderView.overlayData, false);
                    params = (FrameLayout.LayoutParams) holderView.getLayoutParams();
                    params.leftMargin = (int) ((OverlayHolder) holderView).overlayData.locationXLand;
                    params.topMargin = (int) ((OverlayHolder) holderView).overlayData.locationYLand;
                    params.width = ((OverlayHolder) holderView).overlayData.widthLand;
                    params.height = ((OverlayHolder) holderView).overlayData.heightLand;
                    holderView.setLayoutParams(params);
                    logger.info("ProfileOverlaysActivity", "Overlay updated LAND" + params.leftMargin + "/" + params.topMargin + "/" + params.width + "/" + params.height);
                }
            }
        } else {
            logger.verbose("ProfileOverlaysActivity", "Orientation = PORTRAIT");
            if (holder != null) {
                params = (FrameLayout.LayoutParams) holder.getLayoutParams();
                params.leftMargin = (int) holder.overlayData.locationX;
                params.topMargin = (int) holder.overlayData.locationY;
                params.width = holder.overlayData.width;
                params.height = holder.overlayData.height;
                holder.setLayoutParams(params);
            } else {
                for (int i = 0; i < dragLayer.getChildCount(); i++) {
                    View view = dragLayer.getChildAt(i);
                    if (!(view instanceof OverlayHolder)) {
                        continue;
                    }

                    OverlayHolder holderView = (OverlayHolder) view;
                    app.notifications.OverlayManager.DEFAULT.toBounds(holderView.overlayData, false);
                    params = (FrameLayout.LayoutParams) holderView.getLayoutParams();
                    params.leftMargin = (int) ((OverlayHolder) holderView).overlayData.locationX;
                    params.topMargin = (int) ((OverlayHolder) holderView).overlayData.locationY;
                    params.width = ((OverlayHolder) holderView).overlayData.width;
                    params.height = ((OverlayHolder) holderView).overlayData.height;
                    holderView.setLayoutParams(params);
                    logger.info("ProfileOverlaysActivity", "Overlay updated PORT" + params.leftMargin + "/" + params.topMargin + "/" + params.width + "/" + params.height);
                }
            }
        }
    }

    /** Whether this editor is still in use (not finishing or destroyed). */
    public final boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    /** The drag layer's name for showing or hiding the system bars with the action bar. */
    public final void setActionBarVisible(boolean visible) {
        setImmersiveMode(visible);
    }

    /**
     * A trigger saved from the sheet while this editor is open: as on MainActivity, nothing more
     * to open here; the saved-profile broadcast refreshes the lists.
     */
    @Override
    public final void bind(int requestType, androidx.recyclerview.widget.b1_2 holder) {
    }

    @Override
    public final void onDragStart(OverlayHolder holder) {
    }

    @Override
    public final void onDragEnd(OverlayHolder holder) {

        // Snapping runs only when the drag layer's grid is on; either way, the holder's settings
        // are then saved and the widget restore helper is updated.
        DragLayer dragLayer = this.dragLayer;

        if (dragLayer.snapToGrid) {

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getLayoutParams();
            int gridSize;
            int offSet;
            int offSetToGrid;
            int offSetToOppositeGrid;

            // Snapping is skipped on an axis when the edge touches 0 or the far edge reaches the
            // measured size, so overlays pinned to the left edge or right edge stay put.
            if (params.leftMargin != 0 && params.leftMargin + params.width < dragLayer.getMeasuredWidth()) {

                // leftMargin offset
                offSet = params.leftMargin % dragLayer.gridCellSize;
                offSetToGrid = dragLayer.gridCellSize - offSet;
                offSetToOppositeGrid = (params.leftMargin + params.width) % dragLayer.gridCellSize;
                gridSize = dragLayer.gridCellSize - offSetToOppositeGrid;
                // Example with cell 50, margin 120 and width 200: offSet 20, offSetToGrid 30,
                // opposite 20, gridSize 30. Tied 20s pick the right-edge move, so the margin
                // becomes 100 and the right edge becomes 300.
                if (offSet < offSetToGrid) {
                    if (offSetToOppositeGrid < gridSize) {
                        if (offSet < offSetToOppositeGrid) {
                            // Integer division floors the margin to its cell start; for example,
                            // 120 / 50 * 50 = 100.
                            params.leftMargin = params.leftMargin / dragLayer.gridCellSize * dragLayer.gridCellSize;
                        } else {
                            params.leftMargin -= offSetToOppositeGrid;
                        }
                    } else {
                        if (offSet < gridSize) {
                            params.leftMargin = params.leftMargin / dragLayer.gridCellSize * dragLayer.gridCellSize;
                        } else {
                            params.leftMargin += gridSize;
                        }
                    }
                } else {
                    // Example with cell 50, margin 140 and width 200: offSet 40, offSetToGrid 10,
                    // opposite 40, gridSize 10. The 10-to-10 tie picks the right edge, so the
                    // margin becomes 150.
                    if (offSetToOppositeGrid < gridSize) {
                        if (offSetToGrid < offSetToOppositeGrid) {
                            params.leftMargin = params.leftMargin / dragLayer.gridCellSize * dragLayer.gridCellSize + dragLayer.gridCellSize;
                        } else {
                            params.leftMargin -= offSetToOppositeGrid;
                        }
                    } else {
                        if (offSetToGrid < gridSize) {
                            params.leftMargin = params.leftMargin / dragLayer.gridCellSize * dragLayer.gridCellSize + dragLayer.gridCellSize;
                        } else {
                            params.leftMargin += gridSize;
                        }
                    }
                }
                // A rightward snap can push the overlay past the layer, so it is clamped back so
                // that its right edge equals the measured width.
                if (params.leftMargin + params.width > dragLayer.getMeasuredWidth()) {
                    params.leftMargin = dragLayer.getMeasuredWidth() - params.width;
                }
            }

            // Vertical snapping repeats the horizontal rules, with topMargin and height in place
            // of leftMargin and width.
            if (params.topMargin != 0 && params.topMargin + params.height < dragLayer.getMeasuredHeight()) {

                // topMargin offset
                offSet = params.topMargin % dragLayer.gridCellSize;
                offSetToGrid = dragLayer.gridCellSize - offSet;
                offSetToOppositeGrid = (params.topMargin + params.height) % dragLayer.gridCellSize;
                gridSize = dragLayer.gridCellSize - offSetToOppositeGrid;
                if (offSet < offSetToGrid) {
                    if (offSetToOppositeGrid < gridSize) {
                        if (offSet < offSetToOppositeGrid) {
                            params.topMargin = params.topMargin / dragLayer.gridCellSize * dragLayer.gridCellSize;
                        } else {
                            params.topMargin -= offSetToOppositeGrid;
                        }
                    } else {
                        if (offSet < gridSize) {
                            params.topMargin = params.topMargin / dragLayer.gridCellSize * dragLayer.gridCellSize;
                        } else {
                            params.topMargin += gridSize;
                        }
                    }
                } else {
                    if (offSetToOppositeGrid < gridSize) {
                        if (offSetToGrid < offSetToOppositeGrid) {
                            params.topMargin = params.topMargin / dragLayer.gridCellSize * dragLayer.gridCellSize + dragLayer.gridCellSize;
                        } else {
                            params.topMargin -= offSetToOppositeGrid;
                        }
                    } else {
                        if (offSetToGrid < gridSize) {
                            params.topMargin = params.topMargin / dragLayer.gridCellSize * dragLayer.gridCellSize + dragLayer.gridCellSize;
                        } else {
                            params.topMargin += gridSize;
                        }
                    }
                }
                // Clamped the same way, so that the bottom edge never goes below the layer's
                // measured height.
                if (params.topMargin + params.height > dragLayer.getMeasuredHeight()) {
                    params.topMargin = dragLayer.getMeasuredHeight() - params.height;
                }
            }

            holder.setLayoutParams(params);

            // Save new location coordinates for the current orientation
            OverlaySettings settings = holder.overlayData;
            // Only the coordinates for the current orientation are written, so the other
            // orientation's stored position is kept.
            if (dragLayer.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                settings.locationXLand = params.leftMargin;
                settings.locationYLand = params.topMargin;
            } else {
                settings.locationX = params.leftMargin;
                settings.locationY = params.topMargin;
            }
        }

        // When grid snapping is off, overlayData is saved as it already stands.
        OverlayServiceController.saveOverlay(holder.overlayData);

        WidgetRestoreHelper.updateOverlay(getApplicationContext(), holder);
    }

    @Override
    public final void onPositionChanged(int widgetId) {

        OverlayManager overlayManager = OverlayManager.getInstance(this);
        // The flag from onCreateWidgetShortcut decides whether the widget id is stored as a parent
        // id, both in the created data and in the database row.
        boolean storeIdAsParentId = isCreatingShortcutWidget;
        OverlaySettings settings = overlayManager.createWidgetData(widgetId, storeIdAsParentId, false);
        // The view from createView(0) is expected to be both a WidgetView and an
        // OverlaySettingsConsumer, because it is cast to each of them.
        ViewGroup view = overlayManager.viewCreator.createView(0);
        ((WidgetView) view).setWidgetHostView(overlayManager.widgetHostView);
        ((OverlaySettingsConsumer) view).applyOverlay(settings);
        // Top-left gravity makes the margins that storeDimensionsForOverlay sets act as the x and
        // y coordinates.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(settings.width, settings.height);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        overlayManager.storeDimensionsForOverlay(settings, params, settings.width, settings.height);

        // Create holder with OverlaySettingsConsumer content view
        OverlayHolder holder = new OverlayHolder(overlayManager.context, overlayManager.layoutHelper);
        holder.setCallback(overlayManager.callback);
        holder.attachContent(view, settings);
        // The widget's label names the holder in the overlay lists, as the overlay manager does.
        AppWidgetProviderInfo widgetInfo = overlayManager.widgetHostView.getAppWidgetInfo();
        // Only a non-empty provider label is added, so widgets without one keep the plain type
        // name in the position picker.
        if (widgetInfo != null && !TextUtils.isEmpty(widgetInfo.label)) holder.titleSuffix = " (" + widgetInfo.label + ")";

        // Update view on screen
        overlayManager.addOverlayView(holder, params);
        WidgetRestoreHelper.updateOverlay(overlayManager.context, holder);
        overlayManager.saveOverlayToDb(settings, storeIdAsParentId);

        // Cleared so that the next widget picked is saved as an ordinary widget unless
        // onCreateWidgetShortcut runs again.
        isCreatingShortcutWidget = false;

        // Called because this may be the first view on the drag layer, which would hide the
        // tutorial.
        updateEmptyState();
    }

    @Override
    public final void onCreateWidgetShortcut(OverlayHolder holder) {

        try {
            // The flag is set before the scan, so it stays set whether or not a holder whose id
            // equals this widget id is found; only an exception in the scan shows the error toast.
            isCreatingShortcutWidget = true;
            for (int i = 0; i < dragLayer.getChildCount(); i++) {
                if (dragLayer.getChildAt(i) instanceof OverlayHolder) {
                    OverlayHolder overlayWidget = (OverlayHolder) dragLayer.getChildAt(i);
                    if (holder.overlayData.widgetId == overlayWidget.overlayData.id) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(ProfileOverlaysActivity.this, getString(R.string.fatal_error) + " WS", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onOverlayMoved(OverlayHolder holder) {
    }

    @Override
    public final void onOverlayResized(OverlayHolder holder) {
    }

    @Override
    public final void onOverlayResizeStart(OverlayHolder holder) {
    }

    @Override
    public final void onKeyValue(String key, String value) {
        // key is ignored; value is passed to createOverlayHolder with type 11, the same type that
        // onDeleteOverlay treats as a BrowserView.
        AppLogger.instance.info("ProfileOverlaysActivity", "Creating web app");
        OverlayManager.getInstance(this).createOverlayHolder(11, 112, value);
        updateEmptyState();
    }

    @Override
    public final void onOverlayResizeEnd(OverlayHolder holder) {
    }

    @Override
    public final void onOverlayLongPressed(OverlayHolder holder) {
    }

    @Override
    public final void onDeleteOverlay(OverlayHolder holder) {

        if (holder == null) {
            return;
        }

        // The type is read before removal because it selects the clean-up steps that follow.
        int type = holder.overlayData.type;
        if (type == 11) {
            try {
                ((BrowserView) holder.contentView).setDefaultUrl();
            } catch (Exception e) {
                AppLogger.instance.error("ProfileOverlaysActivity", "failed delete default url", e);
            }
        }

        // Remove the view from the layout
        dragLayer.removeView(holder);

        // The stored row is deleted by id right after the view leaves the layout; the
        // type-specific clean-up below then handles linked rows.
        OverlayServiceController.deleteOverlay(holder.overlayData.id);

        // Handle different overlay types
        if (type == 9) {

            // A type 9 overlay also deletes the overlay that its widgetId points to, and removes
            // only the first holder whose id matches.
            OverlayServiceController.deleteOverlay(holder.overlayData.widgetId);
            for (int i = 0; i < dragLayer.getChildCount(); i++) {
                if (dragLayer.getChildAt(i) instanceof OverlayHolder && holder.overlayData.widgetId == ((OverlayHolder) dragLayer.getChildAt(i)).overlayData.id) {
                    OverlayHolder innerItem = (OverlayHolder) dragLayer.getChildAt(i);
                    dragLayer.removeView(innerItem);
                    break;
                }
            }

        } else if (type == 10) {

            // Remove the widget's inner overlay
            int widgetId = holder.overlayData.id;
            // A type 10 overlay deletes every row whose widget_id equals its own id, but removes
            // only the first linked holder from the layout.
            DatabaseHelper.database.delete("overlays", "widget_id = " + widgetId, null);
            for (int i = 0; i < dragLayer.getChildCount(); i++) {
                if (dragLayer.getChildAt(i) instanceof OverlayHolder && holder.overlayData.id == ((OverlayHolder) dragLayer.getChildAt(i)).overlayData.widgetId) {
                    OverlayHolder innerItem = (OverlayHolder) dragLayer.getChildAt(i);
                    dragLayer.removeView(innerItem);
                    break;
                }
            }

        } else if (type == 19) {

            // Clean up on a background thread
            new Thread(new DelayedAction(holder, 2)).start();

        } else if (type == 11 || type == 105 || type == 108 || type == 109 || type == 110 || type == 111 || type == 112) {

            // Clean up on a background thread
            new Thread(new DelayedAction(holder, 3)).start();
        }

        // Release the app widget id
        if (type == 0 || type == 10) {
            // Types 0 and 10 hand their app widget id back to the manager's widget host.
            OverlayManager overlayManager = OverlayManager.getInstance(getApplicationContext());
            overlayManager.appWidgetHost.deleteAppWidgetId(holder.overlayData.widgetId);
        }

        // Remove overlay from the local list
        overlays.remove(holder.overlayData);

        // Update view if that was the last view
        if (isOverlayListEmpty()) {
            // The empty state is refreshed only when both the list and the drag layer are empty,
            // as isOverlayListEmpty defines.
            updateEmptyState();
        }
    }

    @Override
    public final void onOverlayMinimized(OverlayHolder holder) {
    }

    @Override
    public final void onOpenOverlaySettings(OverlayHolder holder) {

        // Start settings screen for the overlay type
        String key = ObjectRegistry.registry.store(holder.overlayData);
        // The settings travel by registry key rather than in the intent; request code 500 brings
        // the edited copy back, where onActivityResult takes it from the registry.
        Intent intent = new Intent(ProfileOverlaysActivity.this, PreferencesActivity.class);
        intent.putExtra("preferencesActivityFragmentId", 1);
        intent.putExtra("overlayObjectKey", key);
        intent.putExtra("overlayTypeId", holder.overlayData.type);
        startActivityForResult(intent, 500);
    }

    @Override
    public final void onRestoreWidget(OverlayHolder holder) {

        AppLogger logger = AppLogger.instance;
        logger.info("ProfileOverlaysActivity", "Widget restore initiated");
        // Kept for the 147 and 148 results, which restore or rebind the widget once the system
        // screens return.
        pendingWidgetHolder = holder;
        logger.info("ProfileOverlaysActivity", "Widget restore result " + WidgetRestoreHelper.instance.restoreWidget(this, holder));
    }

    @Override
    public final void onOverlayFocused(OverlayHolder holder) {
    }

    @Override
    public final void onShortcutResult(Intent shortcutIntent) {
        if (shortcutIntent != null) {
            handleShortcutIntent(getApplicationContext(), shortcutIntent);
            updateEmptyState();
        }
    }

    @Override
    public final void onOverlayTapped(OverlayHolder holder) {

        // Tapping a type 102 overlay opens its settings instead of toggling the bars.
        if (holder.overlayData.type == 102) {
            onOpenOverlaySettings(holder);
            return;
        }

        // Each tap toggles the action bar, and the system bars follow it: showing the bar calls
        // setImmersiveMode(true), and hiding it calls setImmersiveMode(false).
        if (!getSupportActionBar().isShowing()) {
            // Show the action bar
            getSupportActionBar().show();
            setImmersiveMode(true);
            return;
        }

        // Hide the action bar
        getSupportActionBar().hide();
        setImmersiveMode(false);
    }

    @Override
    public final void onOverlayUnfocused(OverlayHolder holder) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        AppLogger logger = AppLogger.instance;
        // Finalize configuration of a non exported widget
        if (resultCode == Activity.RESULT_OK && requestCode == 14743) {
            // On this request code the picker fragment finishes the widget setup with the returned
            // id, or with -1 when no data came back; the return skips the permission handler and
            // updateEmptyState.
            logger.info("ProfileOverlaysActivity", "Finalizing non exported widget configuration");
            int appWidgetId = -1;
            // The picker is looked up under the restore helper's simple class name and is used
            // without a null check.
            WidgetPickerDialog picker = (WidgetPickerDialog) getSupportFragmentManager().findFragmentByTag(WidgetRestoreHelper.class.getSimpleName());
            if (data != null) {
                appWidgetId = data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            }
            picker.onWidgetConfigured(appWidgetId);
            return;
        }

        // Handle permission results
        if (handler != null) {
            // When the handler claims this request code, handling stops here and updateEmptyState
            // is not called.
            boolean isSatisfied = handler.handleActivityResult(requestCode);
            if (isSatisfied) {
                return;
            }
        }

        // The settings screen's result is looked up in the registry by the key it returns, and
        // take is used to fetch it.
        if (requestCode == 500 && resultCode == RESULT_OK) {

            String key = data.getStringExtra("PreferencesActivity_EXTRA_OVERLAY_DATA");
            OverlaySettings returnedSettings = (OverlaySettings) ObjectRegistry.registry.take(key);
            logger.verbose("ProfileOverlaysActivity", returnedSettings.toString());
            int type = returnedSettings.type;

            // For types 102 and 107, the profile decides the outcome: without showMinimize or a
            // running profile the overlay is deleted; otherwise the minimizer holder is rebuilt.
            if (type == 102 || type == 107) {
                if (cachedItem == null) {
                    cachedItem = OverlayRepository.getProfile(returnedSettings.profileId);
                }

                // Deletes the first holder whose id matches the returned settings, using the same
                // path as a user delete.
                if (!cachedItem.showMinimize || OverlayServiceController.findRunningProfile(cachedItem.id) == null) {
                    int overlayId = returnedSettings.id;
                    for (int i = 0; i < dragLayer.getChildCount(); i++) {
                        if (dragLayer.getChildAt(i) instanceof OverlayHolder && ((OverlayHolder) dragLayer.getChildAt(i)).overlayData.id == overlayId) {
                            onDeleteOverlay((OverlayHolder) dragLayer.getChildAt(i));
                            break;
                        }
                    }
                } else {
                    // Clears minimizerState and removes the first type 102 holder, then builds a
                    // fresh minimizer overlay for the manager's profile.
                    OverlayManager.getInstance(this).updateOverlayView(returnedSettings);
                    for (int i = 0; i < dragLayer.getChildCount(); i++) {
                        if (dragLayer.getChildAt(i) instanceof OverlayHolder && ((OverlayHolder) dragLayer.getChildAt(i)).overlayData.type == 102) {
                            OverlayHolder existingHolder = (OverlayHolder) dragLayer.getChildAt(i);
                            dragLayer.removeView(existingHolder);
                            OverlayManager overlayManager = OverlayManager.getInstance(this);
                            overlayManager.minimizerState = null;
                            overlayManager.createOverlayView(OverlayUtils.buildMinimizerOverlay(overlayManager.profileId, false));
                            break;
                        }
                    }
                }
            }

            // Every settings result reaches this update, and each holder then re-applies its
            // interaction mode, since the change may affect all of them.
            OverlayManager.getInstance(this).updateOverlayView(returnedSettings);
            for (int i = 0; i < dragLayer.getChildCount(); i++) {
                View view = dragLayer.getChildAt(i);
                if (view instanceof OverlayHolder) {
                    ((OverlayHolder) view).applyInteractionMode();
                }
            }
        } else if (requestCode == 193) {
            // Request 193 creates a type 9 overlay whatever the result code, still gated by the
            // permission check in createOverlayWhenPermitted.
            createOverlayWhenPermitted(9, -1);
        } else if (requestCode == 148 && resultCode == Activity.RESULT_OK && data != null && pendingWidgetHolder != null) {
            logger.info("ProfileOverlaysActivity", "New widget id: " + data.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
            // A successful 148 result rebinds the pending holder and then clears it, ending the
            // restore.
            WidgetRestoreHelper.instance.rebindWidget(this, pendingWidgetHolder);
            pendingWidgetHolder = null;
        } else if (requestCode == 147 && resultCode == Activity.RESULT_OK && data != null && pendingWidgetHolder != null) {
            // A successful 147 result runs restoreWidget again and keeps pendingWidgetHolder for
            // the result that follows.
            WidgetRestoreHelper.instance.restoreWidget(this, pendingWidgetHolder);
        }

        // Every path except the two early returns refreshes the empty state.
        updateEmptyState();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // Passing null repositions every holder for the new orientation.
        applyOrientationLayout(null);

        // The layout helper is told only whether the new orientation is landscape.
        OverlayManager.getInstance(this).layoutHelper.onOrientationChanged(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.overlays, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {

            case android.R.id.home:
                // The break falls through to the superclass handler after going back, instead of
                // returning true like the other entries.
                onBackPressed();
                break;
            case R.id.menu_add_overlay:

                AnalyticsLogger.instance.logContentSelected("application usage", -1, "menu overlays add overlay");
                showAddOverlayDialog();
                return true;
            case R.id.menu_overlay_position: {

                AnalyticsLogger.instance.logContentSelected("application usage", -1, "menu overlays manual pos");

                // Setup charSequence array with all overlay names
                ArrayList<CharSequence> titleIdentifiers = new ArrayList<>();
                ArrayList<OverlayHolder> holders = new ArrayList<>();
                // Titles and holders are filled in the same loop, so index i in the picker list
                // names the holder at index i.
                for (int i = 0; i < dragLayer.getChildCount(); i++) {
                    if (dragLayer.getChildAt(i) instanceof OverlayHolder) {
                        OverlayHolder holder = (OverlayHolder) dragLayer.getChildAt(i);
                        holders.add(holder);
                        titleIdentifiers.add(OverlayLabels.getOverlayName(holder.overlayData.type, true) + holder.titleSuffix);
                    }
                }

                if (OverlayUtils.isEmpty(holders)) {
                    return true;
                }

                // Show overlay position editor for single overlay
                if (holders.size() == 1) {
                    // With exactly one holder, its position editor opens directly and no picker is
                    // shown.
                    OverlayPositionDialogFragment dialog = OverlayPositionDialogFragment.newInstance(((OverlayHolder) holders.get(0)).overlayData, true);
                    dialog.onPositionSavedListener = new BatteryEventBinding(13, this, holders, false);
                    dialog.q0(getSupportFragmentManager(), "manualSizeDialog");
                    return true;
                }

                CharSequence[] list;
                // The list stays null when there are no titles; the check below then logs instead
                // of showing a picker.
                if (OverlayUtils.isEmpty(titleIdentifiers)) {
                    list = null;
                } else {
                    list = new CharSequence[titleIdentifiers.size()];
                    list = titleIdentifiers.toArray(list);
                }

                if (list != null && list.length > 0) {

                    // Show picker to select overlay position
                    AlertDialogBuilder alertDialog = new AlertDialogBuilder(ProfileOverlaysActivity.this)
                            .setTitle(getString(R.string.select_overlay_size));
                    // The pick listener receives the same holders list, so the chosen index maps
                    // straight back to a holder.
                    alertDialog.setItems(list, new OverlayPickListener(ProfileOverlaysActivity.this, holders, 2));
                    alertDialog.show();
                } else {
                    AppLogger.instance.info("ProfileOverlaysActivity", "No overlays found");
                }
                return true;
            }
            case R.id.menu_grid_overlays:
                AnalyticsLogger.instance.logContentSelected("application usage", -1, "menu overlays grid");
                // Snap-to-grid is toggled only when at least one overlay exists; otherwise a
                // snackbar explains why nothing changed.
                if (!isOverlayListEmpty()) {
                    dragLayer.toggleSnapToGrid();
                } else {
                    SnackbarHelper.make(R.string.pro_upgrade_grid_empty, findViewById(R.id.profile_overlays_wrapper)).show();
                }
                return true;
            case R.id.menu_z_order: {
                AnalyticsLogger.instance.logContentSelected("application usage", -1, "menu overlays zorder");
                // Without pro usage reported, the z-order entry opens the upgrade dialog with
                // source "zorder".
                boolean canReorder = OverlayUtils.reportProUsage(getApplicationContext());
                if (canReorder) {

                    // Grab the overlays in our DragLayer, ignoring other views
                    overlayHolders = new ArrayList<>();
                    for (int i = 0; i < dragLayer.getChildCount(); i++) {
                        View view = dragLayer.getChildAt(i);
                        if (view instanceof OverlayHolder) {
                            overlayHolders.add((OverlayHolder) view);
                        }
                    }

                    if (OverlayUtils.isEmpty(overlayHolders)) {
                        SnackbarHelper.make(R.string.pro_upgrade_z_order_empty, findViewById(R.id.profile_overlays_wrapper)).show();
                    } else {
                        // The holder list goes to the dialog through the object registry, and only
                        // the key is put in its arguments.
                        String key = ObjectRegistry.registry.store(overlayHolders);

                        // Show z order editor dialog
                        ZOrderDialog dialog = new ZOrderDialog();
                        Bundle args = new Bundle();
                        args.putString("overlayObjectKey", key);
                        dialog.h0(args);
                        dialog.q0(getSupportFragmentManager(), "zOrderDialog");
                    }
                } else {

                    // Show upgrade to pro dialog
                    UpgradeToProDialog dialog = new UpgradeToProDialog();
                    Bundle args = new Bundle();
                    args.putString("upgrade_to_pro_source_arg", "zorder");
                    dialog.h0(args);
                    dialog.q0(getSupportFragmentManager(), "upgradeDialog");
                }
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {

        super.onPause();
        try {
            // Pairs with startListening in onStart; a failure is logged and does not stop the
            // pause.
            OverlayManager.getInstance(this).appWidgetHost.stopListening();
        } catch (Exception e) {
            AppLogger.instance.error("ProfileOverlaysActivity", "Failed stop listening for widget host", e);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Handle permission request results
        if (handler != null) {
            // The handler gets the first chance at the result; only unclaimed codes reach the
            // superclass.
            boolean isSatisfied = handler.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (isSatisfied) {
                return;
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Overlay services are stopped on every resume, so that none run while this editor is in
        // front.
        app.notifications.OverlayManager.SHARED.stopAllServices();

        // Request overlay depending on if we're waiting for the permission
        if (pendingPermissionCheck) {
            // The flag is cleared before the checks, so a resume without the accessibility service
            // enabled ends the wait but keeps pendingOverlayType as it was.
            pendingPermissionCheck = false;

            boolean isAccessibilityEnabled = OverlayUtils.isAccessibilityServiceEnabled(this);
            if (isAccessibilityEnabled && pendingOverlayType != -1) {
                createOverlayWhenPermitted(pendingOverlayType, -1);
                pendingOverlayType = -1;
                updateEmptyState();
            }
        }

        // Log screen
        AnalyticsLogger.instance.logScreen((addingOverlays ? "Add" : "Edit") + " Overlays", "ProfileOverlaysActivity");
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Lets onCreate restore the shortcut-widget flag after recreation.
        savedInstanceState.putBoolean("is_creating_shortcut_widget", isCreatingShortcutWidget);
    }

    @Override
    public final void onStart() {

        super.onStart();

        try {
            // Failures to start the widget host are logged, and the activity continues starting.
            OverlayManager.getInstance(this).appWidgetHost.startListening();
        } catch (Exception e) {
            AppLogger.instance.error("ProfileOverlaysActivity", "Failed listening for widget host", e);
        }
    }

    @Override
    public final void finish() {
        // Every finish, including back navigation, returns result code 33 and sends back the
        // profile id, the edit-mode flag and the trigger as they were read in onCreate.
        setResult(33, new Intent().putExtra(PROFILE_ID_EXTRA, this.profileId).putExtra(START_IN_EDIT_MODE_EXTRA, this.addingOverlays).putExtra(NEW_PROFILE_TRIGGER_EXTRA, this.newProfileTrigger));
        super.finish();
    }

    @Override
    public final void onDestroy() {

        // Unregisters only when onCreate registered the receiver, that is, when pro usage was
        // reported.
        if (orderReceiver != null) {
            unregisterReceiver(orderReceiver);
        }

        super.onDestroy();
    }

    // Attaches our desired handler for fragment result events
    @Override
    public final void F(s_2 fragment) {
        // Fragments of other types are left as they are.
        if (fragment instanceof BrowserOverlayDialog) {
            BrowserOverlayDialog dialog = (BrowserOverlayDialog) fragment;
            dialog.callback = this;
        }
    }
}
