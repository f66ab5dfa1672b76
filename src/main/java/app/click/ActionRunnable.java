/*
 * Runs one of 29 numbered small UI or service actions, or a default one, as a single Runnable. The
 * constructor stores a target object and an int kind. run() switches on kind, casts the target to
 * the type that case expects, and performs the action once. In the casting cases, a target of the
 * wrong type throws ClassCastException. Any kind outside 0 to 28 reaches the default case, which
 * treats the target as an ImageOverlayView. Instances keep no other state, so one object can be
 * posted repeatedly; the clock and date kinds reschedule their view's own attachRunnable once a
 * second.
 */
package app.click;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.OverlayListAdapter;
import app.list.SidebarAdapter;
import app.concurrent.CoroutineBuilders;
import app.overlay.binding.BrowserViewBinding;
import kotlin.jvm.internal.Intrinsics;
import app.overlay.core.OverlayPreferences;
import q3.OverlayDispatcher;
import app.dialogs.UpgradeToProDialog;
import playback.EventAction;
import playback.EventCollector;
import app.model.AppItem;
import app.model.OverlaySettings;
import app.notifications.OverlayManager;
import recreate.RecreateCallbacks;
import recreate.RecreateHelper;
import registry.OverlayStateRegistry;
import repository.OverlayRepository;
import app.ads.settings.AdSettingsConfig;
import slideshow.SlideshowController;
import support.RunnableHolder;
import support.SupportHelper;
import app.overlay.tasks.SerialTask;
import widgets.DeferredToggle;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.shortcut.ShortcutLaunchActivity;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.service.SidebarService;
import com.ixvinix.overlay.view.WrapContentHeightViewPager;
import com.ixvinix.overlay.view.overlay.BrowserView;
import com.ixvinix.overlay.view.overlay.ClockView;
import com.ixvinix.overlay.view.overlay.DateView;
import com.ixvinix.overlay.view.overlay.FlashlightView;
import com.ixvinix.overlay.view.overlay.ImageOverlayView;
import com.ixvinix.overlay.view.overlay.PlayerControlsView;
import com.ixvinix.overlay.view.sidebar.SideBar;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.gms.internal.ads.ec1;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.installations.FirebaseInstallations;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ActionRunnable implements Runnable {
    /**
     * Object the selected case acts on; its runtime type must match what the case for kind casts
     * it to, and kinds 2, 10 and 21 never read it.
     */
    public final Object target;
    /**
     * Selects the case in run(); negative values and values above 28 fall through to the default
     * image-overlay action.
     */
    public final int kind;

    /**
     * Both fields are final, so the action a runnable performs is fixed when it is built.
     */
    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Page used by kind 3; it stays 0 when the dialog source is null or matches none of the
        // known names.
        int page = 0;
        Object target = this.target;
        switch (kind) {
            case 0:
                float hiddenTranslation = AppsTabFragment.HIDDEN_TRANSLATION;
                OverlayManager overlayManager = OverlayManager.SHARED;
                OverlaysApp overlaysApp = OverlaysApp.instance;
                OverlaysApp application = a4_2.f();
                AppItem appItem = (AppItem) target;
                int profileId = appItem.id;
                // A profile id of -1 stops the action before any intent is built or any service is
                // touched.
                if (profileId == -1) {
                    return;
                } else {
                    // A running service gets an action intent carrying the profile id and profile
                    // action 2. Otherwise the service is started through startServiceSafely with
                    // an explicit intent that carries START_TYPE 2 alongside the same two extras.
                    if (OverlayManager.isOverlayServiceRunning(application)) {
                        Intent intent = new Intent(OverlayService.ACTION_SHORTCUT_GENERAL_PROFILE_CHANGED);
                        intent.putExtra(OverlayService.EXTRA_PROFILE_ID, profileId);
                        intent.putExtra(OverlayService.EXTRA_PROFILE_ACTION, 2);
                        com.bumptech.glide.e_2.w(application, intent);
                    } else {
                        Intent startIntent = new Intent(application, OverlayService.class);
                        startIntent.putExtra(OverlayService.START_TYPE, 2);
                        startIntent.putExtra(OverlayService.EXTRA_PROFILE_ID, profileId);
                        startIntent.putExtra(OverlayService.EXTRA_PROFILE_ACTION, 2);
                        overlayManager.startServiceSafely(startIntent);
                    }
                    return;
                }
            case 1:
                // Reapplies the sidebar preferences to the preview in order: width, then
                // background, then stacking, and last the adapter refresh, so the rows are redrawn
                // after the layout settings change.
                EditSidebarFragment editSidebarFragment = (EditSidebarFragment) target;
                editSidebarFragment.updateSidebarWidth();
                SideBar sideBar = (SideBar) editSidebarFragment.getBinding().sideBar;
                sideBar.setupBackground();
                RecyclerView.LayoutManager layoutManager = sideBar.recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so grids also pass this test.
                // stackFromEnd is true only when stack-bottom is on and two columns is off.
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).setStackFromEnd(OverlayPreferences.isSidebarStackBottom() && !OverlayPreferences.isSidebar2Columns());
                }
                SidebarAdapter adapter = sideBar.adapter;
                adapter.refresh();
                return;
            case 2:
                // ProcessLifecycleOwner's delayed pause and stop read its package-private counters;
                // with no public equivalent, nothing is dispatched here.
                return;
            case 3:
                // Opens the dialog's pager at the page for the source that opened it. For example,
                // source "tasker" gives page 3, "zorder" gives page 6, and an unknown source stays
                // on page 0.
                UpgradeToProDialog upgradeToProDialog = (UpgradeToProDialog) target;
                OverlayDispatcher dialogBinding = upgradeToProDialog.binding;
                if (dialogBinding != null) {
                    String tabName = upgradeToProDialog.source;
                    if (tabName != null) {
                        switch (tabName) {
                            case "blacklist":
                                page = 4;
                                break;
                            case "animations":
                                page = 5;
                                break;
                            case "pro-overlays":
                                page = 1;
                                break;
                            case "sidebar":
                                page = 2;
                                break;
                            case "tasker":
                                page = 3;
                                break;
                            case "zorder":
                                page = 6;
                                break;
                            case "pro-event":
                                page = 7;
                                break;
                        }
                    }
                    ((WrapContentHeightViewPager) dialogBinding.second).setCurrentItem(page, false);
                    return;
                }
                // A null binding throws Kotlin's uninitialized-property exception naming binding,
                // so the throw on the next line is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 4:
                // The keyline refresh is private in CarouselLayoutManager; a new layout pass is the
                // nearest public thing.
                ((CarouselLayoutManager) target).requestLayout();
                return;
            case 5:
                // stopScrubbing is private in DefaultTimeBar; a redraw is the nearest public thing.
                ((DefaultTimeBar) target).invalidate();
                return;
            case 6:
                // updateProgress is private in StyledPlayerControlView; a redraw is the nearest public
                // thing.
                ((StyledPlayerControlView) target).invalidate();
                return;
            case 7:
                // Focus is requested first and the keyboard call is posted to the view's message
                // queue, so showSoftInput runs on a later turn rather than inside this call; flag
                // 1 is SHOW_IMPLICIT.
                EditText editText = (EditText) target;
                editText.requestFocus();
                editText.post(() -> ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 1));
                return;
            case 8:
                ((DeferredToggle) target).apply(true);
                return;
            case 9:
                // The end-icon animation is private in material's text-field delegates; the field is
                // redrawn instead (the nearest public thing).
                ((android.view.View) target).invalidate();
                return;
            case 10:
                // The dropdown delegate is package-private in material; its popup state is applied
                // by the text field itself (no public equivalent).
                return;
            case 11:
                ((TextInputLayout) target).requestLayout();
                return;
            case 12:
                FirebaseInstallations.d((FirebaseInstallations) target);
                return;
            case 13:
                // The toggle broadcast is sent only while the started sidebar's panel is not out.
                if (!SidebarService.RUNNING) {
                    com.bumptech.glide.e_2.w((ShortcutLaunchActivity) target, new Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_TOGGLE_SIDEBAR"));
                }
                return;
            case 14:
                ((OverlayStateRegistry) target).clearAll();
                return;
            case 15:
                ((ComponentActivity) target).invalidateOptionsMenu();
                return;
            case 16:
                // Runs the held runnable at most once per set. The slot is cleared only after
                // run() returns, so if it throws, the reference stays and a later call runs it
                // again; an empty slot does nothing.
                RunnableHolder runnableHolder = (RunnableHolder) target;
                Runnable pendingRunnable = runnableHolder.runnable;
                if (pendingRunnable != null) {
                    pendingRunnable.run();
                    runnableHolder.runnable = null;
                    return;
                }
                return;
            case 17:
                SupportHelper.refresh((SupportHelper) target);
                return;
            case 18:
                EventCollector collector = (EventCollector) target;
                // The release event goes out before the listeners are dropped, so each one gets a
                // final callback.
                collector.sendEvent(collector.currentEventTime(), 1036, new EventAction(12));
                collector.listeners.clear();
                return;
            case 19:
                // Replaces the adapter's items with a fresh list from OverlayRepository.getAll()
                // and refreshes. The getClass() call throws NullPointerException before any
                // assignment if the target is null.
                ArrayList overlays = OverlayRepository.getAll();
                OverlayListAdapter overlayAdapter = (OverlayListAdapter) target;
                overlayAdapter.getClass();
                overlayAdapter.items = overlays;
                overlayAdapter.refresh();
                return;
            case 20:
                // Recreates the activity unless it is already finishing. From API 28 the plain
                // recreate() is used, while older versions first try the reflective relaunch
                // prepared by RecreateHelper.
                Activity activity = (Activity) target;
                if (activity.isFinishing()) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    Class threadClass = RecreateHelper.threadClass;
                    activity.recreate();
                    return;
                }
                Class activityThreadClass = RecreateHelper.threadClass;
                // On API 26 and 27 the activity is relaunched through the reflected method instead of recreate()
                boolean isOreo = Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27;
                Method relaunchMethod = RecreateHelper.relaunchMethod;
                // The reflective path needs primaryMethod or altMethod, and on API 26 and 27 also
                // relaunchMethod. For example, API 27 with relaunchMethod null fails the first
                // test, skips the try, and goes straight to the plain recreate() at the end.
                if ((!isOreo || relaunchMethod != null) && (RecreateHelper.primaryMethod != null || RecreateHelper.altMethod != null)) {
                    try {
                        // Both the token and record fields must be non-null. If either is null the
                        // try ends without returning, and the plain recreate() below runs.
                        Object token = RecreateHelper.tokenField.get(activity);
                        if (token != null) {
                            Object record = RecreateHelper.recordField.get(activity);
                            if (record != null) {
                                Application activityApplication = activity.getApplication();
                                // The callbacks are registered before the relaunch so they see the
                                // lifecycle events it causes, and task 11 with the token is queued
                                // on the main handler ahead of the relaunch call.
                                RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                activityApplication.registerActivityLifecycleCallbacks(callbacks);
                                Handler mainHandler = RecreateHelper.handler;
                                mainHandler.post(new SerialTask(11, callbacks, token));
                                try {
                                    if (isOreo) {
                                        // Nine positional arguments go to the reflected method:
                                        // the token first, then null, zero and false values.
                                        relaunchMethod.invoke(record, new Object[]{token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                    } else {
                                        activity.recreate();
                                    }
                                } catch (Throwable error) {
                                    // Task 12 with the application and callbacks is queued on both
                                    // the failure and success paths. The rethrown error is caught
                                    // by the outer catch, which then falls through to the plain
                                    // recreate().
                                    mainHandler.post(new SerialTask(12, activityApplication, callbacks));
                                    throw error;
                                }
                                mainHandler.post(new SerialTask(12, activityApplication, callbacks));
                                return;
                            }
                        }
                    } catch (Throwable ignored) {
                        // fall back to a plain recreate below
                    }
                }
                // Reached when the reflective path is unavailable, when a reflected field is null,
                // or when any reflective step threw.
                activity.recreate();
                return;
            case 21:
                // A library's deferred-write scheduler whose write body is not in this tree; with no
                // public equivalent, nothing is launched.
                return;
            case 22:
                OverlaysApp currentApp = OverlaysApp.instance;
                // The long toast (1 is Toast.LENGTH_LONG) is shown before the null check, so it
                // appears even when no WebView is given.
                Toast.makeText(a4_2.f(), a4_2.f().getString(R.string.maps_navigation_warning), 1).show();
                WebView webView = (WebView) target;
                if (webView != null) {
                    webView.goBack();
                    return;
                }
                return;
            case 23:
                AdSettingsConfig adSettingsConfig = (AdSettingsConfig) target;
                // The config's context and view fields are cast to Context and PlayerControlsView.
                // The status intent goes out only when the player has an overlay set.
                Toast.makeText((Context) adSettingsConfig.context, ((Context) adSettingsConfig.context).getString(R.string.notifications_service_message), 1).show();
                OverlaySettings overlay = ((PlayerControlsView) adSettingsConfig.view).overlay;
                if (overlay != null) {
                    OverlayManager.sendStatusIntent(overlay.profileId);
                    return;
                }
                return;
            case 24:
                SlideshowController slideshowController = (SlideshowController) target;
                // 8 is View.GONE. Passing null to removeCallbacksAndMessages clears every pending
                // callback and message on that handler, so nothing already queued on it runs
                // afterwards.
                slideshowController.view.setVisibility(8);
                slideshowController.handler.removeCallbacksAndMessages(null);
                return;
            case 25:
                BrowserView browserView = (BrowserView) target;
                ViewGroup tabContainer = browserView.binding.tabContainer;
                // Clicks the last tab. The count is read after the click so it reflects whatever
                // the click's listener changed, and with exactly one tab left the divider and
                // close button are hidden. An empty container throws here, because getChildAt(-1)
                // returns null.
                tabContainer.getChildAt(tabContainer.getChildCount() - 1).performClick();
                BrowserViewBinding binding = browserView.binding;
                int childCount = binding.tabContainer.getChildCount();
                BrowserViewBinding browserViewBinding = browserView.binding;
                if (childCount == 1) {
                    browserViewBinding.closeDivider.setVisibility(8);
                    browserViewBinding.closeTabButton.setVisibility(8);
                    return;
                }
                return;
            case 26:
                ClockView clock = (ClockView) target;
                // A detached clock is neither updated nor rescheduled, so the per-second posting
                // stops once the view is detached.
                if (!clock.detached) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Calendar calendar = clock.calendar;
                    calendar.setTimeInMillis(currentTimeMillis);
                    clock.setTimeText(DateFormat.format(clock.timeFormat, calendar).toString());
                    clock.invalidate();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    long clockInterval = 1000;
                    // next tick lands on the start of the next full second
                    long nextTickTime = clockInterval - uptimeMillis % clockInterval + uptimeMillis;
                    Handler clockHandler = clock.handler;
                    Runnable runnable = clock.attachRunnable;
                    // postAtTime uses the uptime clock, which matches the uptimeMillis base above.
                    // A null attachRunnable leaves the clock updated once but not rescheduled.
                    if (runnable != null) {
                        clockHandler.postAtTime(runnable, nextTickTime);
                        return;
                    }
                    return;
                }
                return;
            case 27:
                DateView dateView = (DateView) target;
                if (!dateView.detached) {
                    long dateNow = System.currentTimeMillis();
                    Calendar dateCalendar = dateView.calendar;
                    dateCalendar.setTimeInMillis(dateNow);
                    // Calendar field 5 is DAY_OF_MONTH and 2 is MONTH, which is zero-based, hence
                    // the +1: March is read as 2 and passed as 3.
                    int dayOfMonth = dateCalendar.get(5);
                    int month = dateCalendar.get(2) + 1;
                    // Fields 2 and 7 are MONTH and DAY_OF_WEEK, and style 2 is LONG, giving full
                    // names in the default locale. The Kotlin checks throw if either name comes
                    // back null.
                    String monthName = dateCalendar.getDisplayName(2, 2, Locale.getDefault());
                    Intrinsics.checkNotNullExpressionValue(monthName, "getDisplayName(...)");
                    String dayName = dateCalendar.getDisplayName(7, 2, Locale.getDefault());
                    Intrinsics.checkNotNullExpressionValue(dayName, "getDisplayName(...)");
                    dateView.setDateTime(dayOfMonth, month, dayName, monthName);
                    dateView.invalidate();
                    long dateUptime = SystemClock.uptimeMillis();
                    long dateInterval = 1000;
                    // Same second alignment as the clock: uptime 999 gives 1000 - 999 + 999 =
                    // 1000.
                    long nextDateTick = dateInterval - dateUptime % dateInterval + dateUptime;
                    Runnable dateRunnable = dateView.attachRunnable;
                    if (dateRunnable != null) {
                        dateView.handler.postAtTime(dateRunnable, nextDateTick);
                        return;
                    }
                    return;
                }
                return;
            case 28:
                FlashlightView flashlightView = (FlashlightView) target;
                // Only shows a long toast with a fixed English message; the flashlight view itself
                // is not changed.
                Toast.makeText(flashlightView.getContext(), "Are you sure your device has rear flash?", 1).show();
                return;
            default:
                // Any kind not listed above, including negative values, lands here. The bitmap is
                // cleared by setting null before text mode is turned on.
                ImageOverlayView imageOverlayView = (ImageOverlayView) target;
                imageOverlayView.getBinding().imageView.setImageBitmap(null);
                imageOverlayView.setTextMode(true);
                return;
        }
    }
}
