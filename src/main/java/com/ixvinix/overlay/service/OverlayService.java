/*
 * Places overlay windows on screen through the WindowManager and keeps them in step with profiles,
 * screen orientation, blacklists, battery, weather and notifications. Work arrives three ways:
 * onStartCommand passes each start intent to a SerialTask on a new thread, the nested
 * ServiceReceiver maps broadcast actions onto service methods, and every holder built by
 * addOverlay calls back into the OverlayListener and DragListener methods. addOverlay is where a
 * settings type becomes a content view, window params and an entry in overlayHolders, and it also
 * marks the profile active. The removal, toggling and blacklisting code walks that same list.
 * activeProfileIds, hiddenProfileIds and statusMap are the shared state the hooks read and update,
 * and profile state changes are posted to the main looper through postProfileState.
 */
package com.ixvinix.overlay.service;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.input.InputManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.n0_2;
import androidx.lifecycle.s_2;
import androidx.viewpager2.widget.o_2;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.PreferencesActivity;
import com.ixvinix.overlay.model.overlay.OverlaysParams;
import com.ixvinix.overlay.model.service.BaseService;
import com.ixvinix.overlay.receiver.BatteryReceiver;
import com.ixvinix.overlay.view.OverlayHolder;
import com.ixvinix.overlay.view.overlay.ApplicationView;
import com.ixvinix.overlay.view.overlay.AppsListView;
import com.ixvinix.overlay.view.overlay.BatteryView;
import com.ixvinix.overlay.view.overlay.BrowserView;
import com.ixvinix.overlay.view.overlay.CloseProfileOverlay;
import com.ixvinix.overlay.view.overlay.DateView;
import com.ixvinix.overlay.view.overlay.ImageOverlayView;
import com.ixvinix.overlay.view.overlay.PlayerControlsView;
import com.ixvinix.overlay.view.overlay.PlayerOverlayView;
import com.ixvinix.overlay.view.overlay.ProfileMinimizerView;
import com.ixvinix.overlay.view.overlay.ShortcutView;
import com.ixvinix.overlay.view.overlay.SingleCounterView;
import com.ixvinix.overlay.view.overlay.SingleStockView;
import com.ixvinix.overlay.view.overlay.SlideshowView;
import com.ixvinix.overlay.view.overlay.WeatherView;
import com.ixvinix.overlay.view.overlay.WidgetShortcutView;
import com.ixvinix.overlay.view.overlay.WidgetView;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.ads.bt;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.h4_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;

import animation.OverlayMoveTask;
import app.overlay.callbacks.OverlaySettingsConsumer;
import app.service.OverlayServiceController;
import repository.OverlayRepository;
import database.DatabaseHelper;
import app.model.item.DragListener;
import app.model.item.OverlayDragHandler;
import androidx.core.content.res.ResourcesCompat;
import app.overlay.OverlayViewFactory;
import forecast.WeatherRefresher;
import helpers.OverlayComparator;
import app.overlay.listeners.OverlayListener;
import app.analytics.AnalyticsLogger;
import app.analytics.AppLogger;
import app.notifications.IconBinder;
import app.notifications.OverlayManager;
import app.model.AppItem;
import app.model.OverlaySettings;
import app.overlay.core.OverlayLabels;
import app.overlay.core.OverlayPreferences;
import overlay.tasks.ServiceCheckTask;
import overlay.tasks.WeatherUpdateTask;
import storage.OverlayStore;
import app.click.OverlayTaskRunnable;
import content.ContentHelper;
import app.overlay.tasks.OverlayUtils;
import app.overlay.tasks.SerialTask;
import app.stats.StatsState;

/**
 * {@link OverlayService} main foreground service that controls overlays.
 */
public class OverlayService extends BaseService implements
		OverlayListener,
		DragListener {

	//====================================================================================================================
	// BROADCASTERS
	//====================================================================================================================

	public static final String
			BATTERY_PERCENTAGE_INTENT = ContentHelper.concat("OverlayService", "_BATTERY_PERCENTAGE_INTENT");
	/**
	 * Each name in this class is made by ContentHelper.concat from "OverlayService" and a suffix,
	 * so code that sends or filters these actions and extras must use the fields rather than a
	 * typed literal.
	 */
	public static final String
			BATTERY_PERCENTAGE_DATA = ContentHelper.concat("OverlayService", "_BATTERY_PERCENTAGE_DATA");
	public static final String
			BATTERY_CHARGING_DATA = ContentHelper.concat("OverlayService", "_BATTERY_CHARGING_DATA");

	//====================================================================================================================
	// SERVICE ACTIONS
	//====================================================================================================================

	public static final String
			ACTION_GLOBAL_PROFILE_STATUS_CHANGED = ContentHelper.concat("OverlayService", "_ACTION_GLOBAL_PROFILE_STATUS_CHANGED");
	public static final String
			ACTION_TASKER_GENERAL_PROFILE_CHANGED = ContentHelper.concat("OverlayService", "_ACTION_TASKER_GENERAL_PROFILE_CHANGED");
	public static final String
			ACTION_SHORTCUT_GENERAL_PROFILE_CHANGED = ContentHelper.concat("OverlayService", "_ACTION_SHORTCUT_GENERAL_PROFILE_CHANGED");
	public static final String
			ACTION_YOUTUBE_PROFILE_LAUNCH = ContentHelper.concat("OverlayService", "_ACTION_YOUTUBE_PROFILE_LAUNCH");
	public static final String
			ACTION_TIMER_PROFILE_LAUNCH = ContentHelper.concat("OverlayService", "_ACTION_TIMER_PROFILE_LAUNCH");
	public static final String
			ACTION_BLACKLIST_PROFILE_CHANGED = ContentHelper.concat("OverlayService", "_ACTION_BLACKLIST_PROFILE_CHANGED");
	public static final String
			ACTION_EVENT_PROFILE_CHANGED = ContentHelper.concat("OverlayService", "_ACTION_EVENT_PROFILE_CHANGED");
	public static final String
			ACTION_NOTIFICATION_CHANGED = ContentHelper.concat("OverlayService", "_ACTION_NOTIFICATION_CHANGED");
	public static final String
			ACTION_MULTIPLE_GLOBALS = ContentHelper.concat("OverlayService", "ACTION_MULTIPLE_GLOBALS");
	public static final String
			ACTION_MINIMIZE_PROFILE = ContentHelper.concat("OverlayService", "_ACTION_MINIMIZE_PROFILE");
	public static final String
			ACTION_TRIGGER_RUNTIME_MINIMIZER = ContentHelper.concat("OverlayService", "_ACTION_TRIGGER_RUNTIME_MINIMIZER");
	public static final String
			ACTION_EXPAND_PROFILE = ContentHelper.concat("OverlayService", "_ACTION_EXPAND_PROFILE");
	public static final String
			ACTION_CLOSE_ALL = ContentHelper.concat("OverlayService", "_ACTION_CLOSE_ALL");
	public static final String
			ACTION_IS_PROFILE_RUNNING = ContentHelper.concat("OverlayService", "_ACTION_IS_PROFILE_RUNNING");
	public static final String
			ACTION_GLOBAL_PROFILE_DISABLED = ContentHelper.concat("OverlayService", "_ACTION_GLOBAL_PROFILE_DISABLED");
	public static final String
			ACTION_PROFILE_SETTINGS_UPDATE = ContentHelper.concat("OverlayService", "_ACTION_PROFILE_SETTINGS_UPDATE");
	public static final String
			ACTION_GLOBAL_MINIMIZER_SETTINGS_UPDATE = ContentHelper.concat("OverlayService", "_ACTION_GLOBAL_MINIMIZER_SETTINGS_UPDATE");
	public static final String
			ACTION_TOGGLE_OVERLAYS = ContentHelper.concat("OverlayService", "_ACTION_TOGGLE_OVERLAYS");
	public static final String
			ACTION_TAKE_SCREENSHOT = ContentHelper.concat("OverlayService", "_ACTION_TAKE_SCREENSHOT");
	public static final String
			ACTION_REMOVE_BY_TYPE = ContentHelper.concat("OverlayService", "_ACTION_REMOVE_BY_TYPE");

	//====================================================================================================================
	// SERVICE ACTION EXTRAS
	//====================================================================================================================

	public static final String
			EXTRA_HIDE_ON_SCREENSHOT = ContentHelper.concat("OverlayService", "_EXTRA_HIDE_ON_SCREENSHOT");

	//====================================================================================================================
	// PROFILE STATE RECEIVER ACTIONS
	//====================================================================================================================

	public static final String
			PROFILE_STATE_RESPONSE = ContentHelper.concat("OverlayService", "_PROFILE_STATE_RESPONSE");

	//====================================================================================================================
	// PROFILE STATE RECEIVER EXTRAS
	//====================================================================================================================

	public static final String
			EXTRA_STATUS_ENABLED = ContentHelper.concat("OverlayService", "_EXTRA_STATUS_ENABLED");
	public static final String
			EXTRA_PROFILE_ID = ContentHelper.concat("OverlayService", "_EXTRA_PROFILE_ID");

	//====================================================================================================================
	// NOTIFICATION CHANGE ACTION EXTRAS
	//====================================================================================================================

	public static final String
			EXTRA_BROWSER_URL = ContentHelper.concat("OverlayService", "_EXTRA_BROWSER_URL");

	//====================================================================================================================
	// SERVICE PROFILE ACTION EXTRAS
	//====================================================================================================================

	public static final String
			EXTRA_PROFILE_ACTION = ContentHelper.concat("OverlayService", "_EXTRA_PROFILE_ACTION");

	//====================================================================================================================
	// START INTENT EXTRAS
	//====================================================================================================================

	public static final String
			START_TYPE = ContentHelper.concat("OverlayService", "_START_TYPE");
	public static final String
			EXTRA_EVENT_PROFILES_MAP = ContentHelper.concat("OverlayService", "_EXTRA_EVENT_PROFILES_MAP");
	public static final String
			EXTRA_EVENT_EXIT_TASK = ContentHelper.concat("OverlayService", "_EXTRA_EVENT_EXIT_TASK");
	public static final String
			EXTRA_NOTIFICATION_PACKAGE = ContentHelper.concat("OverlayService", "_EXTRA_NOTIFICATION_PACKAGE");
	public static final String
			EXTRA_NOTIFICATION_STATUS = ContentHelper.concat("OverlayService", "_EXTRA_NOTIFICATION_STATUS");
	public static final String
			EXTRA_FORCE_EXPAND = ContentHelper.concat("OverlayService", "_EXTRA_FORCE_EXPAND");
	public static final String
			EXTRA_OVERLAY_DTO = ContentHelper.concat("OverlayService", "_EXTRA_OVERLAY_DTO");
	public static final String
			EXTRA_OVERLAY_TYPE = ContentHelper.concat("OverlayService", "_EXTRA_OVERLAY_TYPE");

	//====================================================================================================================
	// NAMES THE SENDERS USE: each is the value that the start task or the service receiver reads
	//====================================================================================================================

	public static final String EXTRA_START_ACTION = START_TYPE, EXTRA_COMMAND = START_TYPE, ACTION_START_TYPE = START_TYPE;
	/**
	 * Many aliases here share one value, so two aliases such as EXTRA_ID and EXTRA_IDS are the
	 * same extra key. Putting both on one intent makes the second put overwrite the first.
	 */
	public static final String EXTRA_ID = EXTRA_PROFILE_ID, EXTRA_IDS = EXTRA_PROFILE_ID;
	/**
	 * These four aliases are all read by ServiceReceiver as EXTRA_PROFILE_ACTION. For the Tasker
	 * and shortcut actions that value is the profile state, and it defaults to 2 when absent; for
	 * ACTION_MULTIPLE_GLOBALS, 0 enables the listed globals.
	 */
	public static final String EXTRA_STATE = EXTRA_PROFILE_ACTION, EXTRA_LOCK_SCREEN_STATE = EXTRA_PROFILE_ACTION,
			EXTRA_ACTION = EXTRA_PROFILE_ACTION, EXTRA_TYPE = EXTRA_PROFILE_ACTION;
	/**
	 * The URL extra is read only by the ACTION_YOUTUBE_PROFILE_LAUNCH branch, which posts an
	 * OverlayActionTask with the profile id and that string.
	 */
	public static final String EXTRA_ACTION_VALUE = EXTRA_BROWSER_URL, EXTRA_OVERLAY = EXTRA_OVERLAY_DTO;
	/**
	 * handleProfileIntent acts only when the profiles-map key is present. It reads the map as a
	 * serializable HashMap and the closing flag as a boolean defaulting to false.
	 */
	public static final String EXTRA_PROFILES = EXTRA_EVENT_PROFILES_MAP, EXTRA_IS_CLOSING = EXTRA_EVENT_EXIT_TASK;
	/**
	 * ACTION_NOTIFICATION_CHANGED uses the package to find an application overlay in statusMap. It
	 * uses the added flag to raise the badge count or lower it.
	 */
	public static final String EXTRA_PACKAGE_NAME = EXTRA_NOTIFICATION_PACKAGE, EXTRA_NOTIFICATION_ADDED = EXTRA_NOTIFICATION_STATUS;
	/**
	 * Unlike the aliases around it, this key has its own value. ServiceReceiver reads it as the
	 * block flag for the blacklist action, with false as the default, so a missing extra unblocks.
	 */
	public static final String EXTRA_BLOCK = ContentHelper.concat("OverlayService", "_EXTRA_BLOCK");
	/**
	 * Both names resolve to the shortcut action, which the receiver handles together with the
	 * Tasker action by applying the state carried in EXTRA_PROFILE_ACTION.
	 */
	public static final String BROADCAST_TRIGGER_PROFILE = ACTION_SHORTCUT_GENERAL_PROFILE_CHANGED,
			LAUNCH_PROFILE_ACTION = ACTION_SHORTCUT_GENERAL_PROFILE_CHANGED;
	/**
	 * ACTION_CLOSE_ALL runs closeAllProfiles and ACTION_TOGGLE_OVERLAYS runs toggleOverlays, which
	 * flips between minimizing and restoring every active profile.
	 */
	public static final String BROADCAST_CLOSE_ALL = ACTION_CLOSE_ALL, BROADCAST_TOGGLE_VISIBILITY = ACTION_TOGGLE_OVERLAYS;
	/**
	 * ACTION_EVENT_PROFILE_CHANGED is handed to handleProfileIntent, and
	 * ACTION_BLACKLIST_PROFILE_CHANGED is handed to setBlacklistedOverlays.
	 */
	public static final String ACTION_APP_PROFILE = ACTION_EVENT_PROFILE_CHANGED, ACTION_BLOCK_APPS = ACTION_BLACKLIST_PROFILE_CHANGED;
	// Lock-screen profiles and deleted profiles are a list of globals switched on or off
	public static final String ACTION_LOCK_SCREEN = ACTION_MULTIPLE_GLOBALS, ACTION = ACTION_MULTIPLE_GLOBALS;
	// The browser minimizes its profile when it hands a link to another app
	public static final String PROFILE_ACTION = ACTION_MINIMIZE_PROFILE, ACTION_REFRESH = ACTION_GLOBAL_MINIMIZER_SETTINGS_UPDATE;
	// The receiver's filter (SerialTask 7) names the actions above under these names
	public static final String ACTION_PROFILE_CHANGED = ACTION_GLOBAL_PROFILE_STATUS_CHANGED,
			ACTION_ADD_OVERLAY = ACTION_TASKER_GENERAL_PROFILE_CHANGED, ACTION_REMOVE_OVERLAY = ACTION_REMOVE_BY_TYPE,
			ACTION_UPDATE_OVERLAY = ACTION_PROFILE_SETTINGS_UPDATE, ACTION_SHOW_OVERLAYS = ACTION_SHORTCUT_GENERAL_PROFILE_CHANGED,
			ACTION_HIDE_OVERLAYS = ACTION_GLOBAL_PROFILE_DISABLED, ACTION_MINIMIZE_OVERLAYS = ACTION_MINIMIZE_PROFILE,
			ACTION_RESTORE_OVERLAYS = ACTION_EXPAND_PROFILE, ACTION_LOCK_OVERLAYS = ACTION_BLACKLIST_PROFILE_CHANGED,
			ACTION_UNLOCK_OVERLAYS = ACTION_TRIGGER_RUNTIME_MINIMIZER, ACTION_ENABLE_PROFILE = ACTION_EVENT_PROFILE_CHANGED,
			ACTION_DISABLE_PROFILE = ACTION_MULTIPLE_GLOBALS, ACTION_ORIENTATION_CHANGED = ACTION_IS_PROFILE_RUNNING,
			ACTION_STOP_SERVICE = ACTION_CLOSE_ALL, ACTION_RELOAD_OVERLAYS = ACTION_GLOBAL_MINIMIZER_SETTINGS_UPDATE,
			ACTION_CLOSE_OVERLAY = ACTION_YOUTUBE_PROFILE_LAUNCH, ACTION_OPEN_OVERLAY = ACTION_TIMER_PROFILE_LAUNCH,
			ACTION_WIDGET_CHANGED = ACTION_NOTIFICATION_CHANGED, ACTION_SETTINGS_CHANGED = ACTION_TAKE_SCREENSHOT,
			ACTION_SCREEN_STATE_CHANGED = ContentHelper.concat("OverlayService", "_ACTION_SCREEN_STATE_CHANGED");

	//====================================================================================================================
	// BLACKLIST LOGIC
	//====================================================================================================================

	public ArrayList<Integer> blacklistedIds = new ArrayList<>();

	//====================================================================================================================
	// CLASS FIELDS
	//====================================================================================================================

	public static volatile boolean closingAllProfiles;
	/**
	 * Every holder that addOverlay has made, in the order they were added, including the close
	 * area and minimizers. The list is null until the first add and again after onDestroy, so
	 * readers check it with OverlayUtils.isEmpty or against null first.
	 */
	public ArrayList<OverlayHolder> overlayHolders;
	/**
	 * Looked up by getProfileSettings before the repository. ACTION_PROFILE_SETTINGS_UPDATE
	 * removes an entry so that the next lookup misses here and reads the profile again.
	 */
	public HashMap<Integer, AppItem> profiles;
	/**
	 * Built on first use by getCloseAreaOverlay and returned by every later call, so the close
	 * area is added to the window only once.
	 */
	public OverlayHolder closeAreaHolder;
	/**
	 * Unregistered in onDestroy only when it is non-null.
	 */
	public ServiceReceiver receiver;
	// Made by the start task (SerialTask 7) with the receiver
	public ArrayList pendingList;
	/**
	 * Registered by addOverlay when the first battery view appears. Its level and charging values
	 * seed each later battery overlay at once.
	 */
	public BatteryReceiver batteryReceiver;
	/**
	 * Created lazily by addOverlay. Several overlay types also borrow its context to build their
	 * views directly.
	 */
	public OverlayViewFactory viewFactory;
	/**
	 * Picked once from R.array.prefs_animations_values when the preferences ask for a random
	 * animation. It is then reused for every later overlay until onDestroy clears it.
	 */
	public String randomAnimation;
	/**
	 * Profile ids whose overlays the last toggleProfileOverlays call hid. onDestroy nulls it, and
	 * toggleProfileOverlays recreates it.
	 */
	public HashSet hiddenProfileIds = new HashSet();
	/**
	 * Profile ids that currently count as shown. The field is final and is never nulled, so the
	 * receiver and closeAllProfiles can use it even after onDestroy.
	 */
	public final HashSet activeProfileIds = new HashSet(); //Integers
	/**
	 * Maps an application overlay's clickAction to its holder so that notification broadcasts can
	 * update its badge. When it is non-empty, loadProfileOverlays asks the notification listener
	 * for the current notifications.
	 */
	public HashMap statusMap;
	/**
	 * Runs WeatherUpdateTask every 3600000 ms (one hour) from the first weather overlay on.
	 * onDestroy purges and cancels it.
	 */
	public Timer refreshTimer;
	/**
	 * Flipped by toggleOverlays. While it is true, scheduleOverlayCheck posts nothing.
	 */
	public boolean overlaysToggled = false;
	/**
	 * Set by the screenshot branch of the receiver only when it actually minimized profiles.
	 * refresh reads it to restore them once.
	 */
	public boolean screenshotHidden;
	/**
	 * Created by updateOrientation and handed to each new OverlayHolder. Its alternate position
	 * follows landscape.
	 */
	public OverlayDragHandler dragHandler;
	/**
	 * The application context from onCreate, used for every WindowManager lookup and for posted
	 * broadcasts.
	 */
	public Context context;
	/**
	 * Created on the first widget overlay (type 0 or 10) and started listening there. onDestroy
	 * stops it inside a try block.
	 */
	public AppWidgetHost widgetHost;

	//====================================================================================================================
	// SYSTEM METHODS
	//====================================================================================================================

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		// Each start runs on a new thread with SerialTask 7, so this method returns at once and
		// start intents that arrive close together may be processed at the same time.
		new Thread(new SerialTask(7, this, intent, false)).start();
		// START_STICKY is used for services that are explicitly started and stopped as needed
		return START_STICKY;
	}

	/**
	 * Publishes this instance through OverlayServiceController.running so that other code can
	 * reach the live service. It also fixes context to the application context.
	 */
	@Override
	public final void onCreate() {
		super.onCreate();
		this.context = getApplicationContext();
		OverlayServiceController.running = this;
	}

	/**
	 * Teardown unpublishes the service first, then unregisters the receivers and removes each
	 * overlay window while overlayHolders still exists, and only then nulls the collections.
	 */
	@Override
	public final void onDestroy() {
		AppLogger logger = AppLogger.INSTANCE;

		OverlayServiceController.running = null;
		randomAnimation = null;
		if (batteryReceiver != null) unregisterReceiver(batteryReceiver);
		if (receiver != null) unregisterReceiver(receiver);
		// Views must be removed before overlayHolders is nulled below, or the windows would stay
		// on screen with nothing left to reach them.
		if (OverlayUtils.getWindowManager(context) != null && overlayHolders != null) {
			for (OverlayHolder holder : overlayHolders)
				OverlayUtils.removeView(OverlayUtils.getWindowManager(context), holder);
		}
		// purge then cancel stops the hourly weather task so that it cannot run against a
		// destroyed service.
		if (refreshTimer != null) {
			refreshTimer.purge();
			refreshTimer.cancel();
		}
		// A failure in stopListening is only logged, so the rest of teardown still runs.
		try {
			if (widgetHost != null) {
				widgetHost.stopListening();
			}
		} catch (Exception e) {
			logger.error("OverlayService", "Weird crash", e);
		}
		// After these are nulled, methods that run later see empty state. hiddenProfileIds is
		// recreated on demand by toggleProfileOverlays.
		overlayHolders = null;
		profiles = null;
		statusMap = null;
		blacklistedIds = null;
		hiddenProfileIds = null;
		super.onDestroy();
		logger.info("OverlayService", "OverlayService is closed");
		// stopForeground(false) ends foreground state without asking the system to remove the
		// notification.
		stopForeground(false);
	}

	/**
	 * Computes params.flags from settings alone, so it can be rerun after clickable changes, as
	 * toggleProfileOverlays does for the browser. Example: a clickable type 2 overlay ends with
	 * WATCH_OUTSIDE_TOUCH, INSET_DECOR, NO_LIMITS, IN_SCREEN and NOT_FOCUSABLE. A non-clickable
	 * type 11 overlay also gets NOT_TOUCHABLE and NOT_TOUCH_MODAL.
	 */
	public static void applyWindowFlags(OverlaysParams params, OverlaySettings settings) {
		// Every overlay is not focusable; a non-touchable one is also not touchable.
		int focusFlag = settings.clickable ? LayoutParams.FLAG_NOT_FOCUSABLE
				: LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE;

		params.flags = LayoutParams.FLAG_LAYOUT_INSET_DECOR | LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_LAYOUT_IN_SCREEN | focusFlag;

		int type = settings.type;
		boolean notTouchModal = type == 11 || type == 18 || type == 22 || type == 34
				|| type == 30 || type == 31 || type == 32;

		// Types 11, 18, 22, 34, 30, 31 and 32 get FLAG_NOT_TOUCH_MODAL. onReleaseFocus and
		// onOutsideEvent test the same type list, so all three lists must change together.
		if (notTouchModal) {
			// NOT_TOUCH_MODAL lets touches outside the window go to the windows behind it.
			// WATCH_OUTSIDE_TOUCH still delivers an outside event, which reaches onOutsideEvent.
			params.flags = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_LAYOUT_INSET_DECOR | LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_LAYOUT_IN_SCREEN | focusFlag;
		} else {
			params.flags = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_LAYOUT_INSET_DECOR | LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_LAYOUT_IN_SCREEN | focusFlag;
		}
	}

	/**
	 * Makes the drag handler lazily, with this service as both its context and its drag listener.
	 * It then switches the handler to its alternate position whenever the display is landscape.
	 */
	public final void updateOrientation() {
		if (dragHandler == null) {
			dragHandler = new OverlayDragHandler(OverlayUtils.getWindowManager(context), this);
			dragHandler.dragListener = this;
		}
		dragHandler.setAlternatePosition(OverlayUtils.getOrientation(OverlayUtils.getWindowManager(context)) == Configuration.ORIENTATION_LANDSCAPE);
	}

	/**
	 * Linear scan for any holder of the profile. createGlobalMinimizer and the global-minimizer
	 * receiver branch use id -1 here.
	 */
	public final boolean hasProfileOverlay(int profileId) {
		if (!OverlayUtils.isEmpty(overlayHolders)) {
			for (int i = 0; i < overlayHolders.size(); i++) {
				if (overlayHolders.get(i).overlayData != null
						&& overlayHolders.get(i).overlayData.profileId == profileId) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Shows an orientation-locked overlay only in its own orientation. Example: an overlay set to
	 * portrait that is visible when the device turns landscape goes through
	 * setOverlayVisibility(false). Turning back to portrait calls setOverlayVisibility(true),
	 * which may still keep the overlay hidden if its profile starts minimized.
	 */
	public final void updateOverlayVisibility(OverlayHolder holder) {
		int orientation;
		if (holder == null || holder.overlayData == null)
			return;
		else
			orientation = holder.overlayData.orientation;

		int currentOrientation = OverlayUtils.getOrientation(OverlayUtils.getWindowManager(context));
		// Orientation rules do not apply to overlays with no orientation, to type 10 (which stays
		// hidden until opened from its linked overlay), or to minimized overlays, so rotation
		// cannot undo a minimize.
		if (orientation != Configuration.ORIENTATION_UNDEFINED
				&& holder.overlayData.type != 10
				&& !holder.overlayData.isMinimized) {

			AppLogger logger = AppLogger.INSTANCE;

			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (currentOrientation == Configuration.ORIENTATION_PORTRAIT
						&& holder.getVisibility() == View.GONE) {
					logger.info("OverlayService", "Orientation: Portrait, hidden");
					setOverlayVisibility(holder, true);

				} else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE
						&& holder.getVisibility() == View.VISIBLE) {
					logger.info("OverlayService", "Orientation: Landscape, visible");
					setOverlayVisibility(holder, false);
				}

			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE
						&& holder.getVisibility() == View.GONE) {
					logger.info("OverlayService", "Orientation: Landscape, hidden");
					setOverlayVisibility(holder, true);

				} else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT
						&& holder.getVisibility() == View.VISIBLE) {
					logger.info("OverlayService", "Orientation: Portrait, visible");
					setOverlayVisibility(holder, false);
				}
			}
		}
	}

	/**
	 * Notifies the sidebar when the profile is shown there and, unless silent, updates the set of
	 * active profiles.
	 *
	 * @param profileId int value of the profile ID
	 * @param active    boolean value showing if the profile is active or not
	 * @param silent    boolean value to leave the set of active profiles unchanged
	 */
	public final void setProfileActive(final int profileId, boolean active, boolean silent) {
		// The sidebar is told only when the profile's database row has in_sidebar = 1. The cursor
		// is closed on both branches.
		if (OverlayPreferences.isSidebarEnabled()) {
			String selection = "id = " + profileId + " and in_sidebar = 1";
			Cursor cursor = DatabaseHelper.db.query("profiles", null, selection, null, null, null, "id ASC");
			if (cursor.moveToFirst()) {
				cursor.close();
				AppLogger.INSTANCE.info("OverlayService", "onProfileStateChanged, isProfileInSidebar: " + profileId + "/" + active);
				Intent sidebarIntent = new Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_PROFILE_STATE_CHANGED");
				sidebarIntent.putExtra("com.ixvinix.overlay.service.SidebarService.EXTRA_PROFILE_ID", profileId);
				sidebarIntent.putExtra("com.ixvinix.overlay.service.SidebarService.EXTRA_PROFILE_STATE", active);
				// The sidebar intent carries the profile id and the new active flag, and is passed
				// to e_2.w with the application context.
				e_2.w(context, sidebarIntent);
			} else {
				cursor.close();
			}
		}

		// closeAllProfiles passes silent = true because it is iterating activeProfileIds at that
		// moment.
		if (!silent) {
			final HashSet activeIds = this.activeProfileIds;
			if (active) {
				// Profile -1 is never added, so an overlay with profile -1 never makes that id
				// count as active. An id already present is not added twice.
				if (!activeIds.contains(profileId) && profileId != -1) {
					AppLogger.INSTANCE.info("OverlayService", "Actived profile: " + profileId);
					activeIds.add(Integer.valueOf(profileId));
				}
			} else if (activeIds.contains(Integer.valueOf(profileId))) {
				AppLogger.INSTANCE.info("OverlayService", "Deactivated profile: " + profileId);
				activeIds.remove(Integer.valueOf(profileId));
			}
		}
	}

	/**
	 * Each weather overlay gets either the new details, using its own settings, or the failed
	 * state. Its size is then reapplied for the current orientation through refreshLayoutParams.
	 */
	public final void updateWeatherDetails(StatsState state, boolean success) {
		if (!OverlayUtils.isEmpty(overlayHolders)) {
			for (int i = 0; i < overlayHolders.size(); i++) {
				OverlayHolder holder = overlayHolders.get(i);
				if (holder.contentView instanceof WeatherView) {
					if (success) {
						((WeatherView) holder.contentView)
								.setWeatherDetails(state, overlayHolders.get(i).overlayData);
					} else {
						((WeatherView) holder.contentView).setFailed();
					}
					refreshLayoutParams(holder);
				}
			}
		}
	}

	/**
	 * Check for overlays by supplying profile id and adds them to the service surface.
	 * After adding the overlays, the profile is marked as active.
	 *
	 * @param profileId int value that shows profile's ID
	 */
	public final void loadProfileOverlays(int profileId, boolean ignoreClose) {
		// Loads the profile, optionally closes every other active profile, adds its stored
		// overlays, adds a fresh minimizer when the profile wants one, and marks the profile
		// active.
		AppLogger.INSTANCE.info("OverlayService", "Pulling overlays from database for profile id " + profileId);
		// get all related overlays
		AppItem profileSettings = getProfileSettings(profileId);
		// ignoreClose is true when the receiver reloads a profile after a settings update, so a
		// reload never closes the other profiles.
		if (!ignoreClose) {
			// closeAllProfiles runs before any overlay of this profile is added, so the overlays
			// added below are not among those it removes.
			if (profileSettings != null && profileSettings.closeAllProfiles) {
				//Close all profiles
				closeAllProfiles();
			}
		}
		if (profileSettings != null) {
			ArrayList<OverlaySettings> overlaySettings = OverlayServiceController.getProfileOverlays(profileId, false,
					profileSettings.type != 4); // Get overlays related to Profile
			// A profile with no stored overlays adds nothing, including no minimizer, and is not
			// marked active here.
			if (overlaySettings.size() > 0) { // If there are any overlays in the profile
				if (OverlayUtils.hasAdvancedFeatures(this)) {
					// OverlayComparator(9) orders the list only when advanced features are on.
					// Because later windows are added on top, the order decides the stacking.
					Collections.sort(overlaySettings, new OverlayComparator(9));
				}

				// adds all overlays
				for (OverlaySettings bean : overlaySettings) {
					// Stored type 102 minimizers are skipped because the minimizer is built fresh
					// below from the profile settings.
					if (bean.type == 102) {
						continue;
					}
					// creates a new view, creates new params and adds everything to the overlay
					addOverlay(bean, null);
				}

				// The minimizer's second flag is true for profile type 4 or a runtime minimizer.
				// It is built and added while holding this service's lock.
				if (profileSettings.showMinimize) {
					OverlaySettings minimizerSettings;
					synchronized (this) {
						minimizerSettings = OverlayUtils.createMinimizerSettings(profileSettings.id,
								profileSettings.type == 4 || profileSettings.runtimeMinimizer);
						addOverlay(minimizerSettings, profileSettings);
					}
					// toggleProfileOverlays with activeStatus true and no force hides every
					// ordinary overlay of the profile, so the profile opens as just its minimizer.
					if (profileSettings.startMinimized) {
						toggleProfileOverlays(profileId, true, false);
					}
				}

				setProfileActive(profileId, true, false);

				// If the profile has application overlays I will send a message to
				// notification listener to check if alerts are pending
				if (statusMap != null && statusMap.size() > 0) {
					AppLogger.INSTANCE.info("OverlayService", "NLService required.");
					e_2.w(context, new Intent("com.ixvinix.overlay.service.OverlaysNotificationListener.ACTION_GET_CURRENT_NOTIFICATIONS"));
				}
			}
		}
	}

	/**
	 * Reapplies width and height for the current orientation to the holder's own params object, so
	 * the change is kept even when the view is not updated now.
	 */
	public final void refreshLayoutParams(OverlayHolder holder) {
		OverlaysParams params = (OverlaysParams) holder.getLayoutParams();
		if (params != null) {
			OverlaySettings o = holder.overlayData;
			holder.setOverlayData(o);
			// The dimensions of the current orientation are applied.
			if (OverlayUtils.getOrientation(OverlayUtils.getWindowManager(context)) == Configuration.ORIENTATION_LANDSCAPE) {
				params.width = o.widthLand;
				params.height = o.heightLand;
			} else {
				params.width = o.width;
				params.height = o.height;
			}

			// Only a shown holder is passed to updateViewLayout. A hidden holder keeps the new
			// size in its params for the next update.
			if (holder.isShown()) {
				OverlayUtils.updateViewLayout(OverlayUtils.getWindowManager(context), params, holder);
			} else {
				AppLogger.INSTANCE.verbose("OverlayService", "CRASH avoided!");
			}
		}
	}

	/**
	 * Removes the overlays related to the profile, except the close area.
	 *
	 * @param profileId int value specifying which profile id should be removed
	 */
	public final void removeProfileOverlays(int profileId) {
		// The iterator's remove keeps the walk valid while holders leave the list. The close area
		// (type 106) is never removed here.
		if (!OverlayUtils.isEmpty(overlayHolders)) {
			Iterator iterator = overlayHolders.iterator();
			while (iterator.hasNext()) {
				OverlayHolder holder = (OverlayHolder) iterator.next();
				OverlaySettings settings = holder.overlayData;
				if (settings != null && settings.profileId == profileId
						&& settings.type != 106) {
					OverlayUtils.removeView(OverlayUtils.getWindowManager(context), holder);
					iterator.remove();
				}
			}
		}
		// A check runs one second later unless overlays are toggled off or MonitorService is
		// running.
		scheduleOverlayCheck();
	}

	/**
	 * Shows a profile's overlays
	 *
	 * @param profileId int value of profile ID
	 */
	public final void showProfileOverlays(int profileId) {
		// With activeStatus true and no force, every ordinary overlay of the profile is hidden, as
		// traced in toggleProfileOverlays. If the profile has no minimizer configured,
		// addProfileOverlay then puts one up so the overlays can be brought back.
		toggleProfileOverlays(profileId, true, false);

		AppItem p = getProfileSettings(profileId);
		if (p != null && !p.showMinimize) {
			addProfileOverlay(profileId);
		}
	}

	/**
	 * Leaves operation mode, hides the profile's overlays, ensures a minimizer exists, and 500 ms
	 * later posts OverlayTaskRunnable 11 with the holder on the main looper.
	 */
	public final void collapseOverlay(OverlayHolder holder) {
		holder.setOperationModeEnabled(false);
		toggleProfileOverlays(holder.overlayData.profileId, true, false);
		addProfileOverlay(holder.overlayData.profileId);

		new Handler(Looper.getMainLooper()).postDelayed(new OverlayTaskRunnable(11, this, holder), 500L);
	}

	/**
	 * Set focus flag to an overlay by toggling view's layout params.
	 *
	 * @param holder  {@link OverlayHolder} overlay whose focus state will be toggled
	 * @param focused boolean value of the new focus state
	 */
	public final void setOverlayFocus(OverlayHolder holder, boolean focused) {
		AppLogger.INSTANCE.info("OverlayService", "Setting focus flag -> " + focused);
		OverlaysParams param = (OverlaysParams) holder.getLayoutParams();
		// Starting from flags in which both WATCH_OUTSIDE_TOUCH and NOT_FOCUSABLE are set, as
		// applyWindowFlags leaves them, the XOR clears both bits and the OR restores
		// WATCH_OUTSIDE_TOUCH. Only NOT_FOCUSABLE is dropped, so the window can take keyboard
		// focus.
		if (focused) {
			param.flags = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
					| (param.flags ^ (LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_NOT_FOCUSABLE));
		} else {
			// NOT_FOCUSABLE is ORed in before the XOR, so the window gives up keyboard focus
			// whatever its earlier flags were.
			param.flags = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH ^ (param.flags | LayoutParams.FLAG_NOT_FOCUSABLE);
		}
		param.closeOnExit = focused;
		OverlayUtils.updateViewLayout(OverlayUtils.getWindowManager(context), param, holder);
	}

	/**
	 * Adds the minimizer overlay of a profile unless one already exists. If no minimizer is stored for
	 * the profile, new minimizer settings are created.
	 *
	 * @param profileId int value profile id
	 */
	public final void addProfileOverlay(int profileId) {
		// A profile with a minimizer already on screen, type 102 or 107, gets no second one.
		if (getActiveMinimizer(profileId) != null) {
			return;
		}

		// A minimizer stored for the profile is preferred. Otherwise createMinimizerSettings
		// builds one with its flag set to true.
		OverlaySettings settings = OverlayServiceController.getStoredMinimizer(profileId);
		if (settings != null) {
			addOverlay(settings, getProfileSettings(profileId));
		} else {
			settings = OverlayUtils.createMinimizerSettings(profileId, true);
			addOverlay(settings, getProfileSettings(profileId));
		}
	}

	// The minimizer (102 or 107) of the profile among the overlays on screen
	public final OverlaySettings getActiveMinimizer(int profileId) {
		if (overlayHolders != null) {
			for (OverlayHolder holder : overlayHolders) {
				OverlaySettings s = holder.overlayData;
				if (s != null && s.profileId == profileId && (s.type == 102 || s.type == 107)) return s;
			}
		}
		return null;
	}

	public final void scheduleOverlayCheck() {
		// The ServiceCheckTask is posted one second later on the main looper. Nothing is posted
		// while overlays are toggled off or MonitorService is running.
		if (!overlaysToggled && !MonitorService.running) {
			new Handler(Looper.getMainLooper()).postDelayed(new ServiceCheckTask(this, 0), 1000L);
		}
	}

	/**
	 * @param ids   {@link ArrayList} values to be blocked
	 * @param block boolean value if the blacklisted overlays should be blocked
	 */
	public final void setBlacklistedOverlays(ArrayList<Integer> ids, boolean block) {
		// Nothing happens, and blacklistedIds keeps its contents, unless advanced features are on
		// and the id list is non-empty.
		if (OverlayUtils.hasAdvancedFeatures(getApplicationContext()) && !OverlayUtils.isEmpty(ids)) {
			// A set gives constant-time membership checks for each holder, and duplicate ids in
			// the list collapse into one.
			HashSet<Integer> idSet = new HashSet<>();

			for (int i = 0; i < ids.size(); i++) {
				idSet.add(ids.get(i));
				AppLogger.INSTANCE.info("OverlayService", "Blacklist: received ID: " + ids.get(i) + " block: " + block);
			}

			if (!OverlayUtils.isEmpty(overlayHolders)) {
				for (OverlayHolder v : overlayHolders) {
					// The close area (type 106) is skipped.
					if (v.overlayData.type == 106) {
						continue;
					}
					if (idSet.contains(v.overlayData.profileId)) {
						// Blocking marks the holder as blacklisted and hides it.
						// onConfigurationChanged skips blacklisted holders, so rotation cannot
						// show them again.
						if (block) {
							v.setCurrentlyBlacklisted(true);
							v.setVisibility(View.GONE);
						} else {
							// Type 10 holders stay hidden when unblocked, since they are shown
							// only through their linked overlay.
							if (v.overlayData.type != 10) {
								AppItem profile = OverlayRepository.getProfile(v.overlayData.profileId);
								// An unblocked overlay becomes visible unless its profile both
								// shows a minimizer and starts minimized. The profile's 102
								// minimizer is always restored. Example: a profile with
								// showMinimize and startMinimized set gets back only its
								// minimizer, while its other overlays stay hidden and blacklisted.
								if (profile == null
										|| !profile.showMinimize
										|| !profile.startMinimized
										|| v.overlayData.type == 102) {
									v.setCurrentlyBlacklisted(false);
									v.setVisibility(View.VISIBLE);
								}
								// The orientation rule then runs, so an overlay locked to the
								// other orientation is hidden again at once.
								updateOverlayVisibility(v);
							}
						}
					}
				}
			}
			// The list is cleared only on the path that applied the change.
			if (blacklistedIds != null) {
				blacklistedIds.clear();
			}
		}
	}

	public final void toggleProfileOverlays(int profileId, boolean activeStatus, boolean forceExpand) {
		// Hides or expands every overlay of the profile except its minimizers (102, 107) and the
		// close area (106). An ordinary overlay expands when forceExpand is set, or when
		// activeStatus is false and the overlay is not visible; otherwise it is hidden. Example: a
		// minimizer click passes false and so flips the profile, while showProfileOverlays passes
		// true and so always hides.
		if (OverlayUtils.isEmpty(overlayHolders)) {
			return;
		}
		// The outcome for the last matching overlay decides whether the profile is recorded as
		// hidden below.
		boolean setHidden = false;
		for (int i = 0; i < overlayHolders.size(); i++) {
			OverlaySettings s = overlayHolders.get(i).overlayData;
			if (s.profileId == profileId
					&& s.type != 102
					&& s.type != 107
					&& s.type != 106) {
				// The browser is never hidden with visibility. It is switched between opacity 100
				// and 0, and is made clickable or not, so its window and page stay alive.
				if (s.type == 11) {
					// && binds tighter than ||, so the browser expands when forced, or when
					// activeStatus is false and its opacity is not 100.
					if (s.opacity != 100 && !activeStatus || forceExpand) {
						AppLogger.INSTANCE.info("OverlayService", "Browser overlay expanded");
						overlayHolders.get(i).overlayData.isMinimized = false;
						overlayHolders.get(i).overlayData.opacity = 100;
						overlayHolders.get(i).overlayData.clickable = true;

						// On Android 12 and later the window alpha follows as well: 0 when
						// minimized, and the value setOverlayAlpha picks when expanded.
						setOverlayAlpha(overlayHolders.get(i), false);
						setHidden = false;
					} else {
						AppLogger.INSTANCE.info("OverlayService", "Browser overlay minimized");
						overlayHolders.get(i).overlayData.isMinimized = true;
						overlayHolders.get(i).overlayData.opacity = 0;
						overlayHolders.get(i).overlayData.clickable = false;

						setOverlayAlpha(overlayHolders.get(i), true);
						setHidden = true;
					}

					OverlayHolder v = overlayHolders.get(i);
					// Opacity is a percentage, so 100 gives alpha 1.0 and 0 gives 0.0 on the drag
					// area.
					float alpha = v.overlayData.opacity / 100F;
					v.dragAreaParent.setAlpha(alpha);
					v.setOperationModeEnabled(false);

					// The flags are recomputed because clickable just changed. A minimized browser
					// gets NOT_TOUCHABLE, so touches pass through the invisible window, and it
					// then drops focus.
					applyWindowFlags((OverlaysParams) overlayHolders.get(i).getLayoutParams(), overlayHolders.get(i).overlayData);
					setOverlayFocus(overlayHolders.get(i), false);
				} else {
					// Same precedence as above: the overlay expands when forced, or when it is not
					// visible and activeStatus is false.
					if (overlayHolders.get(i).getVisibility() != View.VISIBLE && !activeStatus || forceExpand) {
						overlayHolders.get(i).overlayData.isMinimized = false;
						// A type 10 overlay is marked unminimized but stays GONE until its linked
						// overlay opens it.
						if (s.type != 10) {
							overlayHolders
									.get(i)
									.setVisibility(View.VISIBLE);
						}
						setHidden = false;
					} else {
						overlayHolders.get(i).overlayData.isMinimized = true;
						overlayHolders.get(i).setVisibility(View.GONE);
						setHidden = true;
					}
				}
			}
			// The orientation rule runs for every holder in the list, not only for this profile's
			// holders.
			updateOverlayVisibility(overlayHolders.get(i));
		}

		// onDestroy nulls this set, so it is rebuilt here before use.
		if (hiddenProfileIds == null) {
			hiddenProfileIds = new HashSet();
		}

		// A hidden profile keeps its minimizer so that it can be reopened.
		if (setHidden) {
			hiddenProfileIds.add(Integer.valueOf(profileId));
			return;
		}
		// Once the profile is expanded, its first type 107 minimizer is removed from the window
		// and the list. The loop stops after one, and a type 102 minimizer stays.
		hiddenProfileIds.remove(Integer.valueOf(profileId));

		Iterator iterator = overlayHolders.iterator();
		while (iterator.hasNext()) {
			OverlayHolder holder = (OverlayHolder) iterator.next();
			OverlaySettings s = holder.overlayData;
			if (s.type == 107 && s.profileId == profileId) {
				OverlayUtils.removeView(OverlayUtils.getWindowManager(context), holder);
				iterator.remove();
				break;
			}
		}
	}

	public final void setOverlayVisibility(OverlayHolder holder, boolean visible) {
		// Showing is refused for type 10 and for overlays of a profile that starts minimized,
		// except its 102 minimizer. In those cases the call changes nothing.
		if (visible) {
			AppItem p = getProfileSettings(holder.overlayData.profileId);
			if ((p == null
					|| !p.startMinimized
					|| holder.overlayData.type == 102)
					&& holder.overlayData.type != 10) {
				holder.setVisibility(View.VISIBLE);
				return;
			}
		} else {
			// Hiding always applies. A type 9 holder also hides the first holder whose id equals
			// its widgetId, which is the overlay it opens in onShowLinkedOverlay.
			holder.setVisibility(View.GONE);
			OverlaySettings s = holder.overlayData;
			if (s.type == 9
					&& !OverlayUtils.isEmpty(overlayHolders)) {
				for (int i = 0, size = overlayHolders.size(); i < size; i++) {
					if (overlayHolders.get(i).overlayData.id == s.widgetId) {
						overlayHolders.get(i).setVisibility(View.GONE);
						return;
					}
				}
			}
		}
	}

	public final void updateBatteryOverlay(int percentage, boolean isCharging) {
		if (!OverlayUtils.isEmpty(overlayHolders)) {
			for (OverlayHolder holder : overlayHolders) {
				OverlaySettings settings = holder.overlayData;
				// Only type 2 overlays are touched, and their content view is cast to BatteryView.
				if (settings != null && settings.type == 2) {
					if (isCharging) {
						((BatteryView) holder.contentView).setCharging(settings, percentage);
					} else {
						BatteryView batteryView = (BatteryView) holder.contentView;
						// Percentage bands: below 5 is empty, 5–19, 20–29, 30–49, 50–59, 60–79,
						// 80–89, and 90 or more is full, each with its own tint. Example: 45
						// selects overlay_battery_50 tinted battery_medium.
						String text = percentage + "%";
						TextView percentageText = batteryView.percentageText;
						percentageText.setText(text);
						percentageText.setVisibility(View.VISIBLE);
						AppCompatImageView batteryIcon = batteryView.batteryIcon;
						if (percentage < 5) {
							batteryIcon.setImageResource(R.drawable.overlay_battery_empty);
							e_2.tintImageViewRes(batteryIcon, R.color.battery_empty);
						} else if (5 <= percentage && percentage < 20) {
							batteryIcon.setImageResource(R.drawable.overlay_battery_20);
							e_2.tintImageViewRes(batteryIcon, R.color.battery_low);
						} else if (20 <= percentage && percentage < 30) {
							batteryIcon.setImageResource(R.drawable.overlay_battery_30);
							e_2.tintImageViewRes(batteryIcon, R.color.battery_low);
						} else if (30 <= percentage && percentage < 50) {
							batteryIcon.setImageResource(R.drawable.overlay_battery_50);
							e_2.tintImageViewRes(batteryIcon, R.color.battery_medium);
						} else if (50 <= percentage && percentage < 60) {
							batteryIcon.setImageResource(R.drawable.overlay_battery_60);
							e_2.tintImageViewRes(batteryIcon, R.color.battery_medium);
						} else if (60 <= percentage && percentage < 80) {
							batteryIcon.setImageResource(R.drawable.overlay_battery_80);
							e_2.tintImageViewRes(batteryIcon, R.color.battery_high);
						} else if (80 <= percentage && percentage < 90) {
							batteryIcon.setImageResource(R.drawable.overlay_battery_90);
							e_2.tintImageViewRes(batteryIcon, R.color.battery_high);
						} else if (percentage >= 90) {
							batteryIcon.setImageResource(R.drawable.overlay_battery_full);
							e_2.tintImageViewRes(batteryIcon, R.color.battery_high);
						}
						// The overlay's own settings are applied after the icon and text, so they
						// can override what was just set.
						batteryView.applySettings(settings);
					}
					// Relays out the holder because the text width may have changed.
					refreshLayoutParams(holder);
				}
			}
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration cfg) {
		super.onConfigurationChanged(cfg);

		final DisplayMetrics metrics = new DisplayMetrics();
		OverlayUtils.getWindowManager(context).getDefaultDisplay().getMetrics(metrics);

		// The drag handler is made first if needed, then set to the alternate position when the
		// display is landscape.
		updateOrientation();
		if (dragHandler == null) updateOrientation();
		dragHandler.setAlternatePosition(OverlayUtils.getOrientation(OverlayUtils.getWindowManager(context)) == Configuration.ORIENTATION_LANDSCAPE);

		// Updates each overlay, to fix size/orientation issues
		if (!OverlayUtils.isEmpty(overlayHolders)) {
			for (OverlayHolder holder : overlayHolders) {
				applyLayoutForHolder(holder);
			}
		}
		// Visibility is rechecked only after every holder's layout has been reapplied. Blacklisted
		// holders are skipped so that rotation cannot show them.
		if (!OverlayUtils.isEmpty(overlayHolders)) {
			for (OverlayHolder holder : overlayHolders) {
				if (!holder.blacklisted)
					updateOverlayVisibility(holder);
			}
		}
	}

	/**
	 * Settings pass through OverlayManager.INSTANCE.toBounds first. A fullscreen holder is then
	 * handled by OverlayManager.setFullscreen; any other holder takes the stored landscape or
	 * portrait position and size.
	 */
	public final void applyLayoutForHolder(OverlayHolder holder) {
		OverlayManager.INSTANCE.toBounds(holder.overlayData, false);

		OverlaysParams params = (OverlaysParams) holder.getLayoutParams();

		if (holder.overlayData.fullscreen) {
			OverlayManager.setFullscreen(holder, true);
		} else if (OverlayUtils.getOrientation(OverlayUtils.getWindowManager(context)) == Configuration.ORIENTATION_LANDSCAPE) {
			params.y = (int) holder.overlayData.locationYLand;
			params.height = holder.overlayData.heightLand;
			params.x = (int) holder.overlayData.locationXLand;
			params.width = holder.overlayData.widthLand;

		} else {
			params.y = (int) holder.overlayData.locationY;
			params.height = holder.overlayData.height;
			params.x = (int) holder.overlayData.locationX;
			params.width = holder.overlayData.width;
		}

		// The params are set on the view and then pushed to the WindowManager, so the view and its
		// window agree.
		holder.setLayoutParams(params);
		OverlayUtils.updateViewLayout(OverlayUtils.getWindowManager(context), params, holder);
	}

	public final void setOverlayAlpha(OverlayHolder holder, boolean hide) {
		// Below Android 12 the window alpha is left as it is.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			return;
		}
		OverlaysParams params = (OverlaysParams) holder.getLayoutParams();
		if (hide) {
			params.alpha = 0f;
		} else if (holder.overlayData.clickable) {
			params.alpha = 1f;
		} else {
			// A non-clickable overlay uses the system's maximum obscuring opacity, so touches on
			// it still pass through to the apps below on Android 12 and later.
			float maxObscuringOpacity = ((InputManager) getSystemService(INPUT_SERVICE)).getMaximumObscuringOpacityForTouch();
			params.alpha = maxObscuringOpacity;
		}

		holder.setLayoutParams(params);
		OverlayUtils.updateViewLayout(OverlayUtils.getWindowManager(context), params, holder);
	}

	public final void closeAllProfiles() {

		AppLogger logger = AppLogger.INSTANCE;
		logger.info("OverlayService", "closeAllProfiles: called");

		HashSet activeIds = this.activeProfileIds;

		// Does nothing when no profile is active. The static closingAllProfiles flag stops a
		// nested call while a close is in progress.
		if (OverlayUtils.isEmpty(activeIds) || closingAllProfiles) {
			return;
		}

		logger.info("OverlayService", "closeAllProfiles: start");

		closingAllProfiles = true;
		Iterator iterator = activeIds.iterator();
		// For each active profile, its overlays are removed and the sidebar is notified. The set
		// itself is emptied once, after the walk.
		while (iterator.hasNext()) {
			Integer id = (Integer) iterator.next();
			int profileId = id.intValue();
			removeProfileOverlays(profileId);
			// Silent mode leaves activeProfileIds untouched, since removing from the set here would
			// break the iterator that is walking it; it is emptied once the walk is done.
			setProfileActive(profileId, false, true);
		}
		activeIds.clear();

		logger.info("OverlayService", "closeAllProfiles: done");
		// The flag is reset only after the set is cleared, so a call made in between returns at
		// once.
		closingAllProfiles = false;
	}

	public final void createGlobalMinimizer(boolean force) {
		// force skips both checks below. The receiver passes force from the intent's "force"
		// extra.
		if (!force) {
			int state = 0;
			// The stored global-minimizer state defaults to 0 when there is no row. A row value of
			// 0 also leaves it at 0.
			Uri uri = h4_2.c(4, 0, "prefs_global_minimizer_state");
			Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int value = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
				if (value != 0) {
					state = value;
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			// Only state 1 proceeds, and only when no profile -1 overlay is shown, so repeated
			// calls add one minimizer at most.
			if (state != 1 || hasProfileOverlay(-1)) {
				return;
			}
		}
		// The settings come from PreferencesActivity.Companion.buildGlobalMinimizerSettings and go
		// through addOverlay like any other overlay.
		OverlaySettings settings = PreferencesActivity.Companion.buildGlobalMinimizerSettings();
		AppLogger.INSTANCE.info("OverlayService", "Creating global minimizer");
		addOverlay(settings, null);
	}

	public final OverlayHolder getCloseAreaOverlay() {
		// Built once and returned on later calls.
		if (closeAreaHolder == null) {
			Context context = this.getApplicationContext();
			OverlaySettings settings;
			// The stored overlay id is used first. If that overlay is missing, a new close area is
			// built and saved below.
			if (OverlayPreferences.getCloseAreaOverlayId() != -1) {
				settings = OverlayServiceController.getOverlay(OverlayPreferences.getCloseAreaOverlayId());
			} else {
				settings = null;
			}
			if (settings == null) {
				// The default close area is an 80 dp tall bar, full width in both orientations,
				// placed at the bottom edge.
				int size = OverlayUtils.dpToPx(context, 80);
				settings = new OverlaySettings();
				settings.type = 106;
				settings.clickable = false;
				settings.editable = false;
				settings.width = OverlaysParams.MATCH_PARENT;
				settings.height = size;
				settings.widthLand = OverlaysParams.MATCH_PARENT;
				settings.heightLand = size;
				int[] screenSize = b4_2.i();

				// In portrait, the portrait Y uses screenSize[1] and the landscape Y uses
				// screenSize[0]. Built in landscape, the indexes swap, so each orientation takes
				// its Y from the same array element whichever orientation the bar is built in.
				if (OverlayUtils.getOrientation(OverlayUtils.getWindowManager(context)) ==
						Configuration.ORIENTATION_PORTRAIT) {
					settings.locationX = 0;
					settings.locationY = (screenSize[1] - size);
					settings.locationXLand = 0;
					settings.locationYLand = (screenSize[0] - size);
				} else {
					settings.locationX = 0;
					settings.locationY = (screenSize[0] - size);
					settings.locationXLand = 0;
					settings.locationYLand = (screenSize[1] - size);
				}
				// The new row's id is saved as the close-area id, so later service runs load this
				// overlay instead of building a new one.
				settings.id = OverlayServiceController.insertOverlay(settings);
				OverlayPreferences.setCloseAreaOverlayId(settings.id);

			}
			// The close area is added like any overlay, so it sits in overlayHolders. This is why
			// removal, blacklisting and toggling skip type 106.
			closeAreaHolder = addOverlay(settings, null);
		}
		return closeAreaHolder;
	}

	/**
	 * The in-memory profiles map is checked first. On a miss, the repository result is returned
	 * but not stored in the map.
	 */
	public final AppItem getProfileSettings(int profileId) {
		AppItem profileSettings;
		if (OverlayUtils.isEmpty(profiles)) {
			profileSettings = null;
		} else {
			profileSettings = (AppItem) profiles.get(profileId);
		}
		if (profileSettings == null) {
			return OverlayRepository.getProfile(profileId);
		}
		return profileSettings;
	}

	public final void handleProfileIntent(Intent startIntent) {
		// Only intents that carry the event profiles map are acted on. The map and the exit flag
		// are passed to n0_2 with mode 3 and posted to the main looper.
		if (startIntent != null && startIntent.getExtras() != null
				&& startIntent.getExtras().containsKey(EXTRA_EVENT_PROFILES_MAP)) {
			startIntent.getIntExtra(START_TYPE, -1);
			boolean exitTask = startIntent.getBooleanExtra(EXTRA_EVENT_EXIT_TASK, false);
			HashMap events = (HashMap) startIntent.getSerializableExtra(EXTRA_EVENT_PROFILES_MAP);
			new Handler(Looper.getMainLooper()).post(new n0_2(3, this, events, exitTask));
		}
	}

	//====================================================================================================================
	// OVERLAY EVENTS
	//====================================================================================================================

	@Override
	public final void onClickEvent(OverlayHolder v) {
		AppLogger logger = AppLogger.INSTANCE;

		logger.info("OverlayService", "onClickEvent " + v.overlayData.id);
		OverlaySettings overlaySettings = v.overlayData;
		int profileId = overlaySettings.profileId;
		int type = overlaySettings.type;

		// Tapping a minimizer calls toggleProfileOverlays with activeStatus false, which flips the
		// profile between hidden and expanded.
		if (type == 102) {
			toggleProfileOverlays(profileId, false, false);

		} else if (type == 107) {
			toggleProfileOverlays(profileId, false, false);

		} else if (type == 104) {
			// The global minimizer's globalMinimized flag changes only when minimizeActiveProfiles
			// returns true. With no active profiles the tap does nothing, and the flag stays as it
			// was.
			logger.info("OverlayService", "Global minimizer clicked");
			AnalyticsLogger.INSTANCE.logContentSelected("service usage", -1, "global minimizer click");
			if (!v.overlayData.globalMinimized) {
				if (minimizeActiveProfiles(true)) {
					v.overlayData.globalMinimized = true;
				}
			} else {
				if (minimizeActiveProfiles(false)) {
					v.overlayData.globalMinimized = false;
				}
			}

		} else {

			// Only an application overlay (type 8) that shows and clears notifications handles
			// them here. It asks the notification listener to clear the package named in
			// clickAction, then sets its badge count to 0.
			if (type == 8
					&& overlaySettings.showNotifications
					&& overlaySettings.clearNotifications) {
				Intent intent = new Intent("com.ixvinix.overlay.service.OverlaysNotificationListener.ACTION_CLEAR_NOTIFICATION_BY_PACKAGE");
				intent.putExtra("com.ixvinix.overlay.service.OverlaysNotificationListener.EXTRA_PACKAGE", v.overlayData.clickAction);
				e_2.w(getApplicationContext(), intent);

				OverlaySettings s = v.overlayData;
				s.notificationCount = 0;
				((ApplicationView) v.contentView)
						.updateNotificationBadge(s);
			}

			// Type 7 launches a shortcut. Every other type reaching this point launches an
			// application.
			if (v.overlayData.type != 7) OverlayManager.launcher.launchApplication(context, v.overlayData);
			else OverlayManager.launcher.launchShortcut(context, v.overlayData);

			AppItem profileSettings = getProfileSettings(profileId);

			if (profileSettings != null) {
				// hideOnClick hides the tapped overlay and marks the profile inactive at once. It
				// then posts o_2 with the profile id and mode 8 to the main looper 500 ms later.
				// Otherwise the profile is minimized when it has a minimizer and minimizeOnClick
				// is set.
				if (profileSettings.hideOnClick) {
					v.setVisibility(View.GONE);
					setProfileActive(profileId, false, false);
					synchronized (this) {
						new Handler(Looper.getMainLooper()).postDelayed(new o_2(profileId, 8, this), 500L);
					}
				} else if (profileSettings.showMinimize && profileSettings.minimizeOnClick) {
					toggleProfileOverlays(profileId, false, false);
				}
			}
		}
	}

	// An app launched from a list overlay closes or minimizes its profile as a tap's launch does
	@Override
	public final void onAppLaunched(OverlayHolder v) {
		int profileId = v.overlayData.profileId;
		AppItem profileSettings = getProfileSettings(profileId);
		// An unknown profile leaves the overlay as it is.
		if (profileSettings == null) return;
		if (profileSettings.hideOnClick) {
			v.setVisibility(View.GONE);
			setProfileActive(profileId, false, false);
			synchronized (this) {
				new Handler(Looper.getMainLooper()).postDelayed(new o_2(profileId, 8, this), 500L);
			}
		} else if (profileSettings.showMinimize && profileSettings.minimizeOnClick) {
			toggleProfileOverlays(profileId, false, false);
		}
	}

	@Override
	public final void onResizeEvent(OverlayHolder v) {
	}

	@Override
	public final void onLongClickEvent(OverlayHolder holder) {
	}

	@Override
	public final void onReleaseFocus(OverlayHolder holder) {
		// This type list must match applyWindowFlags and onOutsideEvent. Only these types give up
		// focus here.
		int type = holder.overlayData.type;
		boolean flag = type == 11
				|| type == 18
				|| type == 22
				|| type == 34
				|| type == 30
				|| type == 31
				|| type == 32;
		if (flag) {
			AppLogger.INSTANCE.info("OverlayService", "freeing focus");
			setOverlayFocus(holder, false);
		}
	}

	@Override
	public final void onRequestFocus(OverlayHolder holder) {
		// Any type may take focus through this callback, without a type check.
		setOverlayFocus(holder, true);
	}

	@Override
	public final void onCloseEvent(OverlayHolder holder) {
		// State 1 is posted through postProfileState, the same state the receiver uses for
		// ACTION_GLOBAL_PROFILE_DISABLED.
		setProfileState(holder.overlayData.profileId, 1);
	}

	@Override
	public final void onShowLinkedOverlay(OverlayHolder holder) {
		if (!OverlayUtils.isEmpty(overlayHolders)) {
			for (OverlayHolder v : overlayHolders) {
				// Finds the hidden holder whose id equals this holder's widgetId, shows it and
				// hides this holder. Only the first match is swapped; onOutsideEvent does the
				// reverse.
				if (holder.overlayData.widgetId == v.overlayData.id && v.getVisibility() == View.GONE) {
					v.setVisibility(View.VISIBLE);
					holder.setVisibility(View.GONE);
					return;
				}
			}
		}
	}

	@Override
	public final void onDoubleClickEvent(OverlayHolder holder) {
		OverlaySettings holderSettings = holder.overlayData;
		int type = holderSettings.type;
		AppLogger logger = AppLogger.INSTANCE;

		// A double tap on a profile minimizer removes the whole profile and marks it inactive. On
		// the global minimizer it stops all services, and on any other overlay it toggles
		// fullscreen.
		if (type != 102 && type != 107) {
			if (type == 104) {
				logger.info("OverlayService", "Global Minimizer double click");
				OverlayManager.launcher.stopAllServices();
			} else {
				// Toggles fullscreen mode
				OverlayManager.setFullscreen(holder, !holderSettings.fullscreen);
			}
		} else {
			logger.info("OverlayService", "Profile Minimizer double click");
			int profileId = holder.overlayData.profileId;
			removeProfileOverlays(profileId);
			setProfileActive(profileId, false, false);
		}
	}

	@Override
	public final void onEditStarted(OverlayHolder v) {
		// Resize handles appear only for types that OverlayLabels.supportsResize accepts.
		if (OverlayLabels.supportsResize(v.overlayData.type)) {
			v.setResizeVisible(true);
		}
		// Overlays with closeLocked never bring up the close area.
		if (!v.overlayData.closeLocked) {
			// The close-area preference defaults to 1 when there is no row, so the close area
			// shows unless it has been switched off.
			Uri uri = h4_2.c(4, 1, "prefs_close_area_state");
			Cursor cursor = a4_2.f().getContentResolver().query(uri, null, null, null, null, null);
			int state;
			if (cursor != null && cursor.moveToFirst()) {
				state = cursor.getInt(cursor.getColumnIndexOrThrow("value"));
			} else {
				state = 1;
			}
			if (cursor != null) {
				cursor.close();
			}
			if (state == 1) {
				getCloseAreaOverlay();
				getCloseAreaOverlay().setVisibility(View.VISIBLE);

				// Hides the minimize button for overlay types that can't be minimized
				if (getCloseAreaOverlay().contentView instanceof CloseProfileOverlay) {
					// The minimize button appears only for types that
					// OverlayLabels.hidesMinimizeButton does not name.
					if (!OverlayLabels.hidesMinimizeButton(v.overlayData.type)) {
						CloseProfileOverlay overlay = (CloseProfileOverlay) getCloseAreaOverlay().contentView;
						overlay.getMinimizeButton().setVisibility(View.VISIBLE);
					} else {
						CloseProfileOverlay overlay = (CloseProfileOverlay) getCloseAreaOverlay().contentView;
						overlay.getMinimizeButton().setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	public final void onFullscreenEvent(OverlayHolder v) {
	}

	@Override
	public final void onMinimizeEvent(OverlayHolder holder) {
		collapseOverlay(holder);
	}

	@Override
	public final void onLayoutChanged(OverlayHolder holder) {
		OverlaysParams params = (OverlaysParams) holder.getLayoutParams();
		// The holder's params were already changed in place, so pushing them to the WindowManager
		// is all that is needed.
		OverlayUtils.updateViewLayout(OverlayUtils.getWindowManager(context), params, holder);
	}

	@Override
	public final void onOutsideEvent(OverlayHolder settings) {
		// Disables operation mode
		if (settings.operationMode) {
			// Any outside touch ends operation mode and hides the resize handles before the
			// type-specific handling below.
			settings.setOperationModeEnabled(false);
		}
		settings.setResizeVisible(false);

		// Removes focus flag from browser
		int type = settings.overlayData.type;
		boolean flag = type == 11
				|| type == 18
				|| type == 22
				|| type == 34
				|| type == 30
				|| type == 31
				|| type == 32;
		AppLogger logger = AppLogger.INSTANCE;

		// A type 10 overlay closes itself on an outside touch. If a hidden holder has a widgetId
		// equal to this id, that holder is shown again, which reverses onShowLinkedOverlay.
		if (type == 10) {
			logger.info("OverlayService", "onOutsideEvent: closing widget shortcut");
			settings.setVisibility(View.GONE);
			if (!OverlayUtils.isEmpty(overlayHolders)) {
				for (OverlayHolder v : overlayHolders) {
					if (v.overlayData.widgetId == settings.overlayData.id && v.getVisibility() == View.GONE) {
						settings.setVisibility(View.GONE);
						v.setVisibility(View.VISIBLE);
						return;
					}
				}
			}
		} else {
			// The focus-taking types from applyWindowFlags give their focus back here.
			if (flag) {
				logger.info("OverlayService", "onOutsideEvent: focusing browser");
				setOverlayFocus(settings, false);
			}
		}
	}

	@Override
	public final void onOverlayEdited(OverlayHolder v) {
		AppLogger.INSTANCE.info("OverlayService", "onOverlayEdited");
		// Ends a resize that was still marked as running in operation mode.
		if (v.operationMode && v.resizing) v.resizing = false;
		getCloseAreaOverlay();
		if (getCloseAreaOverlay().getVisibility() == View.VISIBLE) {
			CloseProfileOverlay closeProfileOverlay = (CloseProfileOverlay) getCloseAreaOverlay().contentView;
			AppCompatImageButton cancelButton = closeProfileOverlay.getCloseButton();
			// Dropping an overlay that is not closeLocked on the close button closes its profile
			// with state 1.
			if (OverlayUtils.isOverlapping(cancelButton, v) && !v.overlayData.closeLocked) {
				AnalyticsLogger.INSTANCE.logContentSelected("service usage", -1, "service control close");
				setProfileState(v.overlayData.profileId, 1);
			} else if (closeProfileOverlay.getMinimizeButton().getVisibility() == View.VISIBLE
					&& OverlayUtils.isOverlapping(closeProfileOverlay.getMinimizeButton(), v) && !v.overlayData.closeLocked) {
				AnalyticsLogger.INSTANCE.logContentSelected("service usage", -1, "service control minimize");
				// Dropping on the visible minimize button minimizes the profile through
				// collapseOverlay.
				collapseOverlay(v);
			} else if (!v.overlayData.positionLocked
					&& ((OverlayUtils.getWindowManager(context).getDefaultDisplay().getDisplayId()))
					<= Display.DEFAULT_DISPLAY) {
				// Otherwise an overlay that is not position-locked, on a display whose id is at
				// most DEFAULT_DISPLAY (0), is animated by OverlayMoveTask.
				new OverlayMoveTask(v).start();
			}
			// The close area hides again after every drop while it is showing.
			getCloseAreaOverlay().setVisibility(View.GONE);
		} else if (!v.overlayData.positionLocked
				&& ((OverlayUtils.getWindowManager(context).getDefaultDisplay().getDisplayId()))
				<= Display.DEFAULT_DISPLAY) {
			// Without the close area, only the move animation can follow a drop, under the same
			// lock and display rules.
			new OverlayMoveTask(v).start();
		}

		// The holder is saved after every edit, including when its profile has just been closed.
		OverlayStore.saveOverlay(getApplicationContext(), v);
	}

	@Override
	public final void onOperationModeEnabled(OverlayHolder holder) {
		if (!OverlayUtils.isEmpty(overlayHolders)) {
			// Leaves at most one holder in operation mode by switching off every other holder.
			for (OverlayHolder v : overlayHolders) {
				if (v != holder) {
					v.setOperationModeEnabled(false);
				}
			}
		}
	}

	//====================================================================================================================
	// PROFILE HOOKS
	//====================================================================================================================

	public final synchronized boolean toggleOverlays() {
		// The flag flips on every call, but the return value is true only when there were active
		// profiles to minimize or restore.
		if (overlaysToggled) {
			overlaysToggled = false;
			return minimizeActiveProfiles(false);
		} else {
			overlaysToggled = true;
			return minimizeActiveProfiles(true);
		}
	}

	// Shows the overlays that were hidden for a screenshot
	public final void refresh() {
		if (screenshotHidden) {
			screenshotHidden = false;
			minimizeActiveProfiles(false);
		}
	}

	public final synchronized void setProfileState(int profileId, int state) {
		// Requests for a profile state go through postProfileState with ignoreClose and forceState
		// both false.
		postProfileState(profileId, state, false, false);
	}

	public final synchronized void postProfileState(final int profileId, int state, boolean ignoreClose, boolean forceState) {
		// The state change is posted to the main looper as a bt task, so this method returns
		// before the change is applied.
		new Handler(Looper.getMainLooper()).post(new bt(this, profileId, forceState, state, ignoreClose));
	}

	public final boolean minimizeActiveProfiles(final boolean minimize) {
		HashSet activeProfileIds = this.activeProfileIds;
		// Minimizing posts state 1 for each active profile, and restoring posts state 0; both use
		// ignoreClose true. An empty set returns false and posts nothing.
		if (minimize) {
			int active = 1;
			if (!OverlayUtils.isEmpty(activeProfileIds)) {
				for (Integer profileId : (Iterable<Integer>) activeProfileIds) {
					synchronized (this) {
						postProfileState(profileId, active, true, false);
					}
				}
				return true;
			}
		} else if (!OverlayUtils.isEmpty(activeProfileIds)) {
			int inactive = 0;
			for (Integer profileId : (Iterable<Integer>) activeProfileIds) {
				synchronized (this) {
					postProfileState(profileId, inactive, true, false);
				}
			}
			return true;
		}
		return false;
	}

	//====================================================================================================================
	// ADD OVERLAY
	//====================================================================================================================

	public final OverlayHolder addOverlay(OverlaySettings settings, AppItem transferredLayout) {
		OverlayHolder holder;
		OverlaysParams params;
		WeatherRefresher weatherRefresher = WeatherRefresher.instance;
		// Settings pass through toBounds before any view or params are built from them.
		OverlayManager.INSTANCE.toBounds(settings, false);

		if (viewFactory == null) {
			viewFactory = new OverlayViewFactory(this, false);
		}

		// Every holder shares the service's drag handler, so it must already exist for the holder
		// to take part in dragging.
		holder = new OverlayHolder(this, dragHandler);
		int type = settings.type;

		// Types 0 and 10 host a real app widget, where settings.widgetId is the system widget id.
		if (type == 0 || type == 10) {
			// Initialize the host once
			if (widgetHost == null) {
				// The host is created and started once. Later widget overlays reuse it, and
				// onDestroy stops it.
				widgetHost = new AppWidgetHost(context, 14797);
				widgetHost.startListening();
			}

			int widgetId = settings.widgetId;
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			// info is null when the system knows no such widget. The label suffix and analytics
			// are then skipped, and the status text is set below.
			AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(widgetId);

			// Update label suffix and analytics
			if (info != null && !TextUtils.isEmpty(info.label)) {
				holder.titleSuffix = " (" + info.label + ")";
				// An analytics failure must not stop the widget from being added.
				try {
					AnalyticsLogger.INSTANCE.logContentSelected("usage data", -1, "widget " + info.provider.getPackageName());
				} catch (Exception ignored) {
				}
			}

			WidgetView widgetView = (WidgetView) viewFactory.createView(0);
			AppWidgetHostView hostView = widgetHost.createView(getApplicationContext(), widgetId, info);
			hostView.setAppWidget(widgetId, info);

			// Attach host view to the widget overlay
			widgetView.setWidgetHostView(hostView);

			// Apply settings
			widgetView.applySettings(settings);

			// Attach to holder
			holder.attachContent(widgetView, settings);

			// Handle missing info
			if (info == null) {
				// A missing provider shows status 2 in the holder in place of the widget.
				holder.setStatusText(2);
			}

			// Hide shortcuts to widgets
			if (type == 10) {
				// Type 10 is created hidden and is shown through its linked overlay in
				// onShowLinkedOverlay.
				holder.setVisibility(View.GONE);
			}

			// Persist overlay
			OverlayStore.saveOverlay(getApplicationContext(), holder);
		} else if (type == 7) {
			ViewGroup shortcutView = viewFactory.createView(7);
			// clickAction is split on the "<<<@>>>" separator, and the second piece is the label.
			// Example: "x<<<@>>>Mail" gives "Mail"; fewer than two pieces falls back to the
			// application name.
			String[] shortcutDetails = !TextUtils.isEmpty(settings.clickAction) ? settings.clickAction.split("<<<@>>>") : null;
			((ShortcutView) shortcutView).setIcon(settings.icon);

			if (shortcutDetails != null && shortcutDetails.length >= 2) {
				((ShortcutView) shortcutView).setLabel(shortcutDetails[1]);
			} else {
				((ShortcutView) shortcutView).setLabel(getString(R.string.application_name));
			}
			((OverlaySettingsConsumer) shortcutView).applySettings(settings);
			holder.attachContent(shortcutView, settings);
		} else if (type == 9) {
			// For type 9, settings.widgetId is another overlay's id. That overlay's widgetId is
			// the system widget id. If the overlay is not found, the holder gets no content.
			OverlaySettings widgetSettings = OverlayServiceController.getOverlay(settings.widgetId);
			if (widgetSettings != null) {
				ViewGroup shortcutWidgetView = viewFactory.createView(9);
				int widgetId = widgetSettings.widgetId;
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
				AppWidgetProviderInfo info = appWidgetManager.getAppWidgetInfo(widgetId);
				if (info != null && !TextUtils.isEmpty(info.label)) {
					holder.titleSuffix = " (" + info.label + ")";
				}

				// Catching Exception also covers a null info, so a missing widget gets the app
				// icon.
				try {
					ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(info.provider.getPackageName(), 0);
					((WidgetShortcutView) shortcutWidgetView).setIcon(getPackageManager().getApplicationIcon(applicationInfo));
				} catch (Exception e) {
					((WidgetShortcutView) shortcutWidgetView).setIcon(R.drawable.app_icon);
					e.printStackTrace();
				}

				if (info != null) {
					((WidgetShortcutView) shortcutWidgetView).setLabel(info.label != null ? info.label : getString(R.string.application_name));
				} else {
					((WidgetShortcutView) shortcutWidgetView).setLabel(getString(R.string.no_widget));
				}

				((OverlaySettingsConsumer) shortcutWidgetView).applySettings(settings);
				holder.attachContent(shortcutWidgetView, settings);
			}
		} else {
			// A minimizer with profile settings shows the profile's app icon.
			if ((type == 102 || type == 107)
					&& transferredLayout != null) {
				ViewGroup minimizerView = viewFactory.createView(102);
				IconBinder.bindAppIcon(transferredLayout, ((ProfileMinimizerView) minimizerView).iconView, true);
				((OverlaySettingsConsumer) minimizerView).applySettings(settings);
				holder.attachContent(minimizerView, settings);

			} else if (type == 107 && transferredLayout == null) {
				ViewGroup minimizerView = viewFactory.createView(102);
				IconBinder.bindAppIcon(transferredLayout, ((ProfileMinimizerView) minimizerView).iconView, true);
				((OverlaySettingsConsumer) minimizerView).applySettings(settings);
				holder.attachContent(minimizerView, settings);

			} else if (type == 104) {
				// The global minimizer uses its own icon when set, otherwise the app icon.
				ViewGroup minimizerView = viewFactory.createView(104);

				Drawable icon = settings.icon;
				if (icon != null) {
					((ProfileMinimizerView) minimizerView).setIcon(icon);
				} else {
					Resources resources = context.getResources();
					((ProfileMinimizerView) minimizerView).setIcon(ResourcesCompat.getDrawable(resources, R.drawable.app_icon, null));
				}

				((OverlaySettingsConsumer) minimizerView).applySettings(settings);
				holder.attachContent(minimizerView, settings);

			} else if (type == 31) {
				// The types from here on build their views directly with the factory's context
				// instead of createView.
				Context factoryContext = viewFactory.context;
				AppsListView listView = new AppsListView(factoryContext, 0);
				listView.apps = new ArrayList<>();
				listView.setOrientation(1);
				listView.loadApps(settings);
				listView.applySettings(settings);
				holder.attachContent(listView, settings);

			} else if (type == 19) {
				int overlayId = settings.id;
				Context factoryContext = viewFactory.context;
				SingleCounterView counterView = new SingleCounterView(factoryContext, -1);
				counterView.observer = new s_2(counterView);
				counterView.counterStep = 1;
				counterView.loadCounter(overlayId);
				counterView.applySettings(settings);
				holder.attachContent(counterView, settings);

			} else if (type == 35) {
				Context factoryContext = viewFactory.context;
				ImageOverlayView imageView = new ImageOverlayView(factoryContext, 0);
				imageView.setGravity(Gravity.CENTER);
				imageView.setOverlay$Overlays_release(settings);
				imageView.initViews();
				imageView.applySettings(settings);
				holder.attachContent(imageView, settings);

			} else if (type == 30) {
				int overlayId = settings.id;
				Context factoryContext = viewFactory.context;
				PlayerOverlayView playerView = new PlayerOverlayView(factoryContext);
				playerView.overlayId = overlayId;
				playerView.loadPlayer(overlayId);
				playerView.applySettings(settings);
				holder.attachContent(playerView, settings);

			} else if (type == 32) {
				Context factoryContext = viewFactory.context;
				SlideshowView slideshowView = new SlideshowView(factoryContext);
				slideshowView.overlayId = settings.id;
				slideshowView.loadSlideshow(slideshowView.overlayId);
				slideshowView.applySettings(settings);
				holder.attachContent(slideshowView, settings);

			} else if (type == 11
					|| type == 105
					|| type == 108
					|| type == 109
					|| type == 110
					|| type == 111
					|| type == 112) {
				Context factoryContext = viewFactory.context;
				BrowserView browserView = new BrowserView(factoryContext, settings);
				browserView.applySettings(settings);
				holder.attachContent(browserView, settings);

			} else if (type == 33) {
				Context factoryContext = viewFactory.context;
				SingleStockView stockView = new SingleStockView(factoryContext, settings);
				stockView.applySettings(settings);
				holder.attachContent(stockView, settings);

			} else if (type == 36) {
				Context factoryContext = viewFactory.context;
				PlayerControlsView playerControlsView = new PlayerControlsView(factoryContext, settings);
				playerControlsView.applySettings(settings);
				holder.attachContent(playerControlsView, settings);

			} else if (type == 37 || type == 38) {
				Context factoryContext = viewFactory.context;
				DateView dateView = new DateView(factoryContext, settings);
				dateView.applySettings(settings);
				holder.attachContent(dateView, settings);

			} else if (type == 20) {
				ViewGroup taskButtonsView = viewFactory.createView(type);

				// Type 20 is sized to the full screen. Example: stored width 1080, height 2340 and
				// orientation 1 give width 1080, height 2340, widthLand 2340 and heightLand 1080;
				// any other orientation value swaps them.
				int[] size = new int[2];
				int width = OverlayPreferences.getScreenWidth();
				int height = OverlayPreferences.getScreenHeight();
				if (1 == OverlayPreferences.getScreenOrientation()) {
					size[0] = width;
					size[1] = height;
				} else {
					size[0] = height;
					size[1] = width;
				}
				settings.width = size[0];
				settings.height = size[1];
				settings.widthLand = size[1];
				settings.heightLand = size[0];

				((OverlaySettingsConsumer) taskButtonsView).applySettings(settings);
				holder.attachContent(taskButtonsView, settings);

			} else {
				ViewGroup view = viewFactory.createView(type);
				((OverlaySettingsConsumer) view).applySettings(settings);
				holder.attachContent(view, settings);
			}
		}

		// Window params are built after the content view. applyWindowFlags sets the flags from the
		// same settings.
		params = new OverlaysParams();
		applyWindowFlags(params, settings);
		// The profile is looked up when not passed in. It only matters for the window type below
		// Android 8.
		if (transferredLayout == null)
			transferredLayout = OverlayRepository.getProfile(holder.overlayData.profileId);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			params.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else if (transferredLayout != null && (transferredLayout.showOnLockScreen || transferredLayout.showOnlyOnLockScreen)) {
			// Before Android 8, lock-screen profiles use TYPE_SYSTEM_ERROR and other profiles use
			// TYPE_SYSTEM_ALERT. From Android 8, TYPE_APPLICATION_OVERLAY is used.
			params.type = LayoutParams.TYPE_SYSTEM_ERROR;
		} else {
			params.type = LayoutParams.TYPE_SYSTEM_ALERT;
		}
		params.format = PixelFormat.RGBA_8888;
		// TOP|START gravity makes x and y offsets from the top-left corner, matching the stored
		// locations.
		params.gravity = Gravity.TOP | Gravity.START;
		if (OverlayUtils.getOrientation(OverlayUtils.getWindowManager(context)) ==
				Configuration.ORIENTATION_PORTRAIT) {
			params.height = settings.height;
			params.width = settings.width;
			params.x = (int) settings.locationX;
			params.y = (int) settings.locationY;

		} else {
			params.height = settings.heightLand;
			params.width = settings.widthLand;
			params.x = (int) settings.locationXLand;
			params.y = (int) settings.locationYLand;
		}
		// The callback links the holder to the OverlayListener and DragListener methods of this
		// service.
		holder.setCallback(this);

		if (overlayHolders == null) {
			overlayHolders = new ArrayList();
		}
		// The holder joins the list before the window is added, so it stays listed even if addView
		// fails below.
		overlayHolders.add(holder);

		// Only type 8 overlays that show notifications are registered in statusMap, keyed by
		// clickAction.
		if (settings.type == 8 && settings.showNotifications) {
			AppLogger.INSTANCE.info("OverlayService", "Adding " + settings.clickAction + " to application overlay list");
			statusMap.put(settings.clickAction, holder);
		}

		if (holder.contentView instanceof WeatherView) {
			WeatherView weatherView = (WeatherView) holder.contentView;
			weatherView.setLoadingView();
			// The first weather overlay starts the hourly timer with no delay, which also fills
			// it. Later weather overlays ask WeatherRefresher for a refresh.
			if (refreshTimer == null) {
				weatherRefresher.owner = this;
				weatherRefresher.listener = this;
				weatherRefresher.handler = new Handler(Looper.getMainLooper());
				refreshTimer = new Timer();
				WeatherUpdateTask weatherUpdateTask = new WeatherUpdateTask();
				Timer timer = refreshTimer;
				timer.scheduleAtFixedRate(weatherUpdateTask, 0L, 3600000L);
			} else {
				weatherRefresher.refresh();
			}
		} else if (holder.contentView instanceof BatteryView) {
			// The battery receiver is registered once for battery and power changes. The latest
			// level and charging state then fill the new overlay at once.
			if (batteryReceiver == null) {
				batteryReceiver = new BatteryReceiver();
				IntentFilter filters = new IntentFilter();
				filters.addAction(Intent.ACTION_BATTERY_CHANGED);
				filters.addAction(Intent.ACTION_POWER_CONNECTED);
				filters.addAction(Intent.ACTION_POWER_DISCONNECTED);
				e_2.registerReceiverCompat(this, batteryReceiver, filters, false);
			}
			BatteryReceiver br = batteryReceiver;
			if (br != null) {
				updateBatteryOverlay(br.level, br.charging);
			}
		}

		// The close area always zooms. An overlay with its own named animation uses it, and the
		// rest follow the global animation preferences.
		if (type == 106) {
			params.windowAnimations = R.style.ZoomInOutAnimation;
		} else if (settings.overlayAnimation != null
				&& !settings.overlayAnimation.isEmpty()
				&& !settings.overlayAnimation.equals("defaultAnimation")) {
			params.windowAnimations = OverlayUtils.getAnimationResource(settings.overlayAnimation);
		} else {
			Uri animationsUri = h4_2.c(4, 1, "prefs_animations");
			Cursor animationsCursor = a4_2.f().getContentResolver().query(animationsUri, null, null, null, null, null);
			int animationsState;
			if (animationsCursor != null && animationsCursor.moveToFirst()) {
				animationsState = animationsCursor.getInt(animationsCursor.getColumnIndexOrThrow("value"));
			} else {
				animationsState = 1;
			}
			if (animationsCursor != null) {
				animationsCursor.close();
			}
			// Global animations default to on (1) when no row exists. When they are off,
			// windowAnimations is left unset.
			if (animationsState == 1) {
				String prefsAnimationValue = "randomAnimation";
				Uri selectedUri = h4_2.c(1, "randomAnimation", "prefs_selected_animation");
				Cursor selectedCursor = a4_2.f().getContentResolver().query(selectedUri, null, null, null, null, null);
				if (selectedCursor != null && selectedCursor.moveToFirst()) {
					String value = selectedCursor.getString(selectedCursor.getColumnIndexOrThrow("value"));
					// A stored value other than "unset" or "randomAnimation" names the animation.
					// Anything else keeps "randomAnimation".
					if (!"unset".equals(value) && !"randomAnimation".equals(value)) {
						prefsAnimationValue = value;
					}
				}
				if (selectedCursor != null) {
					selectedCursor.close();
				}
				int resId = OverlayUtils.getAnimationResource(prefsAnimationValue);
				// A resource id of -1 means the name maps to no animation, so the random choice
				// below is used.
				if (resId != -1) {
					params.windowAnimations = resId;
				} else {
					// The random animation is drawn once and then shared by all later overlays.
					if (TextUtils.isEmpty(randomAnimation)) {
						String[] animArray = getResources().getStringArray(R.array.prefs_animations_values);
						randomAnimation = animArray[new Random().nextInt(animArray.length)];
					}
					params.windowAnimations = OverlayUtils.getAnimationResource(randomAnimation);
				}
			}
		}

		// Type 113 overlays start with their resize handles visible.
		if (type == 113) {
			holder.setResizeVisible(true);
		}

		// A failed addView is recorded. A toast follows only when the draw-over-apps permission is
		// missing.
		try {
			OverlayUtils.getWindowManager(context).addView(holder, params);
		} catch (Exception e) {
			if (!OverlayUtils.canDrawOverlays(context)) {
				AppLogger.INSTANCE.recordException("OverlayService", "No draw over apps permission", e, true);
				Toast.makeText(context, getString(R.string.permission_system_alert), Toast.LENGTH_LONG).show();
			} else {
				AppLogger.INSTANCE.recordException("OverlayService", "Failed adding view to WindowManager", e, true);
			}
		}

		// Even after a failed addView, the profile is marked active and the orientation and alpha
		// rules are applied.
		setProfileActive(settings.profileId, true, false);
		updateOverlayVisibility(holder);
		setOverlayAlpha(holder, false);
		return holder;
	}

	//====================================================================================================================
	// SERVICE RECEIVER
	//====================================================================================================================

	/**
	 * Receives the broadcasts that reach a running service (registered by SerialTask 7 for the
	 * actions above); each does what the matching start-intent action does for a service not yet
	 * running.
	 */
	public static final class ServiceReceiver extends android.content.BroadcastReceiver {
		/**
		 * Every broadcast is acted on through this service instance.
		 */
		public final OverlayService service;

		public ServiceReceiver(OverlayService service) {
			this.service = service;
		}

		@Override
		public final void onReceive(Context ctx, Intent intent) {
			String action = intent.getAction();
			final OverlayService s = service;
			// Most branches ignore a missing profile id, which reads as -1.
			int id = intent.getIntExtra(EXTRA_PROFILE_ID, -1);
			AppLogger.INSTANCE.info("OverlayService", "ServiceReceiver: " + action);
			if (ACTION_GLOBAL_PROFILE_STATUS_CHANGED.equals(action)) {
				// A global profile status change always requests state 2.
				if (id != -1) s.setProfileState(id, 2);
			} else if (ACTION_TASKER_GENERAL_PROFILE_CHANGED.equals(action)
					|| ACTION_SHORTCUT_GENERAL_PROFILE_CHANGED.equals(action)) {
				// Tasker and shortcut requests carry their own state in EXTRA_PROFILE_ACTION,
				// falling back to 2.
				if (id != -1) s.setProfileState(id, intent.getIntExtra(EXTRA_PROFILE_ACTION, 2));
			} else if (ACTION_YOUTUBE_PROFILE_LAUNCH.equals(action)) {
				if (id != -1) new Handler(Looper.getMainLooper()).post(
						new overlay.tasks.OverlayActionTask(s, id, intent.getStringExtra(EXTRA_BROWSER_URL), 0));
			} else if (ACTION_TIMER_PROFILE_LAUNCH.equals(action)) {
				// The timer task gets the stored timer time plus the intent's "time" (-1 if
				// absent) and "minimized" extras.
				new Handler(Looper.getMainLooper()).post(new overlay.tasks.TimerUpdateTask(s,
						OverlayPreferences.getTimerTime(), intent.getIntExtra("time", -1), intent.getBooleanExtra("minimized", false)));
			} else if (ACTION_BLACKLIST_PROFILE_CHANGED.equals(action)) {
				// MonitorService hands the id list over through the object registry
				ArrayList<Integer> ids = (ArrayList<Integer>) app.model.item.ObjectRegistry.instance.take(intent.getStringExtra(EXTRA_IDS));
				s.setBlacklistedOverlays(ids, intent.getBooleanExtra(EXTRA_BLOCK, false));
			} else if (ACTION_EVENT_PROFILE_CHANGED.equals(action)) {
				s.handleProfileIntent(intent);
			} else if (ACTION_NOTIFICATION_CHANGED.equals(action)) {
				// Only a registered application overlay updates its badge. Unknown packages are
				// ignored.
				OverlayHolder holder = s.statusMap == null ? null
						: (OverlayHolder) s.statusMap.get(intent.getStringExtra(EXTRA_NOTIFICATION_PACKAGE));
				if (holder != null && holder.contentView instanceof ApplicationView) {
					OverlaySettings settings = holder.overlayData;
					// A new notification adds one to the count and a removed one subtracts one,
					// never going below 0. Example: count 0 with a removal stays 0.
					settings.notificationCount = intent.getBooleanExtra(EXTRA_NOTIFICATION_STATUS, false)
							? settings.notificationCount + 1 : Math.max(0, settings.notificationCount - 1);
					((ApplicationView) holder.contentView).updateNotificationBadge(settings);
				}
			} else if (ACTION_MULTIPLE_GLOBALS.equals(action)) {
				// Same as start action 5: state 0 enables the listed globals, any other state disables them
				ArrayList<Integer> ids = intent.getIntegerArrayListExtra(EXTRA_PROFILE_ID);
				if (!OverlayUtils.isEmpty(ids)) new Handler(Looper.getMainLooper()).post(
						new n0_2(s, intent.getIntExtra(EXTRA_PROFILE_ACTION, -1) == 0, ids, 2));
			} else if (ACTION_MINIMIZE_PROFILE.equals(action) || ACTION_TRIGGER_RUNTIME_MINIMIZER.equals(action)) {
				// Minimize and runtime-minimizer requests hide the profile's overlays and ensure a
				// minimizer is on screen.
				if (id != -1) s.showProfileOverlays(id);
			} else if (ACTION_EXPAND_PROFILE.equals(action)) {
				// forceExpand brings every overlay of the profile back, whatever its current
				// visibility.
				if (id != -1) s.toggleProfileOverlays(id, false, true);
			} else if (ACTION_CLOSE_ALL.equals(action)) {
				s.closeAllProfiles();
			} else if (ACTION_IS_PROFILE_RUNNING.equals(action)) {
				// The reply broadcast carries the asked id and whether that id is in
				// activeProfileIds.
				Intent response = new Intent(PROFILE_STATE_RESPONSE);
				response.putExtra(EXTRA_PROFILE_ID, id);
				response.putExtra(EXTRA_STATUS_ENABLED, s.activeProfileIds.contains(id));
				e_2.w(s.context, response);
			} else if (ACTION_GLOBAL_PROFILE_DISABLED.equals(action)) {
				// A disabled global profile gets state 1, the same state the close area uses.
				if (id != -1) s.setProfileState(id, 1);
			} else if (ACTION_PROFILE_SETTINGS_UPDATE.equals(action)) {
				// The profile is reloaded from the database with its new settings
				if (s.profiles != null) s.profiles.remove(id);
				// Only an active profile is rebuilt, with ignoreClose true so that the reload
				// leaves other profiles open.
				if (s.activeProfileIds.contains(id)) {
					s.removeProfileOverlays(id);
					s.loadProfileOverlays(id, true);
				}
			} else if (ACTION_GLOBAL_MINIMIZER_SETTINGS_UPDATE.equals(action)) {
				// A toggle removes a shown global minimizer; otherwise it is rebuilt with the new settings
				boolean shown = s.hasProfileOverlay(-1);
				s.removeProfileOverlays(-1);
				// Example: shown and toggle true only removes the minimizer; in every other case
				// createGlobalMinimizer runs, forced when the intent's "force" extra is true.
				if (!shown || !intent.getBooleanExtra("toggle", false)) s.createGlobalMinimizer(intent.getBooleanExtra("force", false));
			} else if (ACTION_TOGGLE_OVERLAYS.equals(action)) {
				s.toggleOverlays();
			} else if (ACTION_TAKE_SCREENSHOT.equals(action)) {
				// SerialTask 9 asks AppMonitorService for the screenshot and calls refresh a second later,
				// which shows again the overlays hidden here
				s.screenshotHidden = intent.getBooleanExtra(EXTRA_HIDE_ON_SCREENSHOT, false) && s.minimizeActiveProfiles(true);
				// The screenshot task is posted to the main looper with this receiver and the
				// received context.
				new Handler(Looper.getMainLooper()).post(new SerialTask(9, this, ctx, false));
			} else if (ACTION_REMOVE_BY_TYPE.equals(action)) {
				// Removes every holder of the given type from the window and the list.
				// activeProfileIds is left unchanged. A missing type reads as -1.
				int type = intent.getIntExtra(EXTRA_OVERLAY_TYPE, -1);
				if (s.overlayHolders != null) {
					Iterator iterator = s.overlayHolders.iterator();
					while (iterator.hasNext()) {
						OverlayHolder holder = (OverlayHolder) iterator.next();
						if (holder.overlayData != null && holder.overlayData.type == type) {
							OverlayUtils.removeView(OverlayUtils.getWindowManager(s.context), holder);
							iterator.remove();
						}
					}
				}
			}
		}
	}
}
