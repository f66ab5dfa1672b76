/*
 * BackgroundTask packs many unrelated small jobs into one Runnable: the integer kind selects a
 * case in run(), and that case casts target to the type it needs, so a kind paired with the wrong
 * target fails with ClassCastException. Some cases chain or repeat work: kind 2 saves the sidebar
 * order and then posts a kind-1 task that wraps it to the main looper, and kinds 13 and 14 post
 * themselves again on their view's handler. drawerWithGravity serves only the drawer-peek case 12.
 * The second and third constructors fix the kind at 23 and 28.
 */
package app.ads.overlay;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;

import androidx.appcompat.app.d0_2;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.ixvinix.overlay.service.MonitorService;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.service.SidebarService;
import com.ixvinix.overlay.service.SidebarService$SidebarServiceReceiver;
import com.ixvinix.overlay.view.overlay.StopwatchView;
import com.ixvinix.overlay.view.overlay.TimerView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.h2_2;
import com.google.android.gms.internal.ads.sb_2;
import com.google.android.gms.internal.ads.vf_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.perf.metrics.AppStartTrace;

import app.analytics.AppLogger;
import api.ApiConnection;
import api.ApiRequest;
import api.ConnectionTask;
import callbacks.ToggleBinding;
import kotlin.jvm.internal.Intrinsics;
import client.ApiClient;
import app.model.item.OverlayModeController;
import app.model.item.SystemServices;
import content.ContentHashManager;
import app.service.OverlayServiceController;
import deferred.DeferredTask;
import drawer.DrawerDragCallback;
import app.overlay.tasks.OverlayUtils;
import app.overlay.tasks.SerialTask;
import overlay.tasks.CallStateCallback;
import overlay.tasks.SidebarHideListener;
import logging.Logger2;
import messaging.MessageTask;
import app.model.AppItem;
import app.model.OverlaySettings;
import playback.IdleTracker;
import refs.ClipboardBinding;
import refs.TrackedReference;
import repository.OverlayRepository;
import sheet.SettleRunnable;
import app.list.SidebarAdapter;
import state.StateHolder;
import tasks.TaskCompletion;
import tasks.TaskListener;
import text.StringUtils;
import app.overlay.util.IntentHandlerThread;
import forecast.WeatherRefresher;
import web.WebViewCallback;
import webview.CustomViewHandler;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Runnable whose action is selected by {@link #kind}; {@link #target} is the object it acts on.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the job in run(): 0 is handled before the switch, 1 to 28 have their own cases, and
     * any other value, negative ones included, falls to the bottom-sheet settle in the default
     * branch.
     */
    public final int kind;
    /**
     * Cast to a different type in each case, so it must match what the chosen kind expects.
     */
    public final Object target;

    public BackgroundTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind 23, whose case reads the shared WeatherRefresher instance and never reads target.
     */
    public BackgroundTask(Object target, Exception exception) {
        this.kind = 23;
        this.target = target;
    }

    public BackgroundTask(ApiRequest request, h2_2 target) {
        this.kind = 28;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Kind 0 is tested before the switch and only asks the OverlayData target to refresh.
        if(kind == 0) {
            ((OverlayData) this.target).refresh();

            return;
        }

        switch(kind) {
            case 1: {
                // The target is the kind-2 task posted at the end of case 2, so the adapter is
                // reached through that task's own target, on the main looper.
                BackgroundTask task = (BackgroundTask) this.target;
                // Passes the adapter's context and an intent with the sidebar reload action to
                // e_2.w.
                com.bumptech.glide.e_2.w(((SidebarAdapter) task.target).context, new Intent("com.ixvinix.overlay.service.SidebarService.BROADCAST_RELOAD_SIDEBAR_DATA"));
                return;
            }
            case 2: {
                SidebarAdapter sidebarAdapter = (SidebarAdapter) this.target;
                // Each item's mode becomes its current list position, so the first item gets 0,
                // the second 1, and so on, and the new order is saved item by item.
                for(int index = 0; index < sidebarAdapter.items.size(); index++) {
                    OverlayModeController controllable = (OverlayModeController) sidebarAdapter.items.get(index);
                    controllable.setMode(index);
                    // Items that are not AppItem are cast to OverlaySettings, so the list may hold
                    // only these two kinds.
                    if(controllable instanceof AppItem) {
                        OverlayRepository.saveApp((AppItem) controllable);
                    } else {
                        OverlayServiceController.saveOverlay((OverlaySettings) controllable);
                    }
                }
                // Passes this task as the target so that case 1 can reach the adapter on the main
                // thread once every item is saved.
                new Handler(Looper.getMainLooper()).post(new BackgroundTask(this, 1));
                return;
            }
            case 3: {
                Thread.currentThread();
                DeferredTask deferredTask = (DeferredTask) this.target;
                deferredTask.getClass();
                deferredTask.execute();
                return;
            }
            case 4: {
                ContentHashManager hashManager = (ContentHashManager) this.target;
                // Returns at once when the manager is disabled, when both hashes are already
                // present, or when the Boolean from vf_2.b.o() is false.
                if(!hashManager.enabled || hashManager.hasPrimaryHash() && hashManager.hasSecondaryHash() || !((Boolean) vf_2.b.o()).booleanValue()) {
                    return;
                }

                synchronized(hashManager.lock) {
                    if(Looper.getMainLooper() != null) {
                        // The hash thread is created lazily under hashManager.lock and then reused
                        // on later runs.
                        if(hashManager.hashThread == null) {
                            hashManager.hashThread = new sb_2();
                        }

                        sb_2 hashThread = hashManager.hashThread;
                        Object obj = hashThread.I;
                        boolean alreadyStarted = false;
                        // The flag x is tested and set while holding I, so only the first caller
                        // reaches start() and any later run only logs.
                        synchronized(obj) {
                            if(hashThread.x) {
                                Logger2.debug("Content hash thread already started, quitting...");
                                alreadyStarted = true;
                            } else {
                                hashThread.x = true;
                            }
                        }

                        if(!alreadyStarted) {
                            hashThread.start();
                        }
                        Logger2.info("start fetching content...");
                    }
                }

                return;
            }
            case 5: {
                Worker listenableWorker = (Worker) this.target;
                // The served Worker keeps its result future private and runs doWork into it itself.
                listenableWorker.startWork();
                return;
            }
            case 6: {
                IntentHandlerThread handlerThread = (IntentHandlerThread) this.target;
                MonitorService monitorService = (MonitorService) handlerThread.owner;

                // The same receiver object stored here on the service is the one registered below.
                monitorService.receiver = new d0_2(monitorService, 8);

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.SCREEN_ON");
                intentFilter.addAction("android.intent.action.USER_PRESENT");
                intentFilter.addAction("com.ixvinix.overlay.service.MonitorService.ACTION_REFRESH_LOCK_SCREEN_PROFILES");
                intentFilter.addAction("android.intent.action.DREAMING_STARTED");
                intentFilter.addAction("android.intent.action.DREAMING_STOPPED");
                intentFilter.addAction("com.ixvinix.overlay.service.MonitorService.ACTION_NOTIFICATION_TRIGGER");

                // The window-state action is added only when app profiles or blocked entries
                // exist.
                if(!OverlayUtils.isEmpty(monitorService.appProfiles) || !OverlayUtils.isEmpty(monitorService.blockedEntries)) {
                    intentFilter.addAction("com.ixvinix.overlay.model.service.AppMonitorService.WINDOW_STATE_CHANGED_INTENT");
                }

                HashMap<?, ?> hashMap = monitorService.eventProfiles;
                // The phone, network, Bluetooth, power and dock actions are added only when there
                // are event profiles; a null map counts as empty.
                if(hashMap != null && hashMap.size() > 0) {
                    intentFilter.addAction("android.intent.action.PHONE_STATE");
                    intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
                    intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                    intentFilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
                    intentFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
                    intentFilter.addAction("android.net.wifi.STATE_CHANGE");
                    intentFilter.addAction("android.intent.action.AIRPLANE_MODE");
                    intentFilter.addAction("android.intent.action.HEADSET_PLUG");
                    intentFilter.addAction("android.hardware.usb.action.USB_STATE");
                    intentFilter.addAction("android.intent.action.DOCK_EVENT");
                    intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
                    intentFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
                    intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
                }

                if(intentFilter.countActions() > 0) {
                    com.bumptech.glide.e_2.registerReceiverCompat(monitorService, monitorService.receiver, intentFilter, true);
                }

                // Telephony listening is set up only when event 0 or event 1 has at least one
                // profile.
                if(monitorService.profilesForEvent(0).size() <= 0 && monitorService.profilesForEvent(1).size() <= 0) {
                    return;
                }

                try {
                    TelephonyManager telephonyManager = (TelephonyManager) monitorService.getSystemService(Context.TELEPHONY_SERVICE);
                    // API 31 and later use TelephonyCallback. Older versions use listen. Any failure is logged and not rethrown.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        telephonyManager.registerTelephonyCallback(monitorService.context.getMainExecutor(), new CallStateCallback(monitorService));
                    } else {
                        telephonyManager.listen(monitorService.callback, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                } catch(Exception e) {
                    AppLogger.instance.recordException("MonitorService", "Can't initiate telephony", e, true);
                }

                return;
            }
            case 7: {
                // The handler thread's owner here is a d0_2, and the MonitorService is read from
                // its field b.
                MonitorService service = (MonitorService) ((d0_2) ((IntentHandlerThread) this.target).owner).b;
                WifiManager wifiManager = SystemServices.wifiManager;
                String ssid = null;
                // The SSID is read only once the supplicant state is COMPLETED; in any other state
                // ssid stays null and is handled as no network.
                if(wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED) {
                    ssid = wifiManager.getConnectionInfo().getSSID();
                    Intrinsics.checkNotNull(ssid);
                    // Strips the surrounding quotes, so a reported "Home" in quotes becomes Home;
                    // a name without both quotes is left as it is.
                    if(ssid.startsWith("\"") && StringUtils.endsWith(ssid, "\"", false)) {
                        ssid = ssid.substring(1, ssid.length() - 1);
                        Intrinsics.checkNotNullExpressionValue(ssid, "substring(...)");
                    }
                }
                AppLogger logger = AppLogger.instance;
                // The placeholder "<unknown ssid>" is handled the same as a null SSID.
                if(ssid != null && !ssid.equals("<unknown ssid>")) {
                    logger.info("MonitorService", "Wifi is: ".concat(ssid));
                    // Returns when the SSID has not changed, so a repeated check neither closes
                    // nor reopens the profile.
                    if(ssid.equals(service.currentSsid)) {
                        return;
                    }
                    // The old network's profile is closed (true) before the new one is shown
                    // (false), and currentSsid is updated last.
                    if(service.currentSsid != null) {
                        logger.info("MonitorService", "Closing profile for : " + service.currentSsid);
                        service.notifyService(service.currentSsid, 9, true);
                    }
                    logger.info("MonitorService", "Showing profile for : ".concat(ssid));
                    service.notifyService(ssid, 9, false);
                    service.currentSsid = ssid;
                    return;
                }
                // With no usable network, the open profile is closed and currentSsid cleared, so
                // reconnecting to the same SSID later shows its profile again.
                if(service.currentSsid != null) {
                    logger.info("MonitorService", "Disabling profile for : " + service.currentSsid);
                    service.notifyService(service.currentSsid, 9, true);
                    service.currentSsid = null;
                }
                return;
            }
            case 8: {
                SerialTask serialTask = (SerialTask) this.target;
                OverlayService overlayService = ((OverlayService.ServiceReceiver) serialTask.target).service;
                overlayService.refresh();

                return;
            }
            case 9: {
                Context context = (Context) this.target;
                Intent intent = new Intent("com.ixvinix.overlay.model.service.AppMonitorService.ACTION_SCREENSHOT");
                com.bumptech.glide.e_2.w(context, intent);

                return;
            }
            case 10: {
                SidebarHideListener sidebarHideListener = (SidebarHideListener) this.target;
                SidebarService service = sidebarHideListener.sidebar;
                ViewManager viewManager = service.windowManager;
                View view = service.sideBar;
                // Re-adds the sidebar window with the layout params it already carries; the window
                // manager rejects a view that is still attached.
                viewManager.addView(view, view.getLayoutParams());

                return;
            }
            case 11:
                ((SidebarService$SidebarServiceReceiver) this.target).service.ignoreNextToggle = false;

                return;
            case 12: {
                DrawerDragCallback dragCallback = (DrawerDragCallback) this.target;
                int edgeSize = dragCallback.dragHelper.getEdgeSize();
                int gravity = dragCallback.gravity;
                // Any gravity other than LEFT takes the right drawer.
                boolean leftDrawer = gravity == Gravity.LEFT;
                DrawerLayout drawerLayout = dragCallback.drawerLayout;
                View drawerView = leftDrawer ? drawerWithGravity(drawerLayout, Gravity.LEFT) : drawerWithGravity(drawerLayout, Gravity.RIGHT);
                // The peek position leaves edgeSize pixels visible: a 300 px left drawer with an
                // edge of 20 gets left = -300 + 20 = -280; a right drawer in a 1080 px layout gets
                // 1080 - 20 = 1060.
                int peekLeft = leftDrawer ? (drawerView != null ? -drawerView.getWidth() : 0) + edgeSize : drawerLayout.getWidth() - edgeSize;
                if(drawerView != null) {
                    // Slides only when the drawer is still more hidden than the peek position
                    // (left edge below -280 for the left drawer, above 1060 for the right one) and
                    // its lock mode is unlocked.
                    if(leftDrawer && drawerView.getLeft() < peekLeft || !leftDrawer && drawerView.getLeft() > peekLeft) {
                        if(drawerLayout.getDrawerLockMode(drawerView) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                            // The served layout keeps the peeking flag of its params private.
                            dragCallback.dragHelper.smoothSlideViewTo(drawerView, peekLeft, drawerView.getTop());
                            // Invalidates the layout so the slide begun by the drag helper is
                            // drawn.
                            drawerLayout.invalidate();
                            // The opposite drawer is closed with animation so only one drawer
                            // shows while the other peeks.
                            View otherDrawerView = gravity == Gravity.LEFT ? drawerWithGravity(drawerLayout, Gravity.RIGHT) : drawerWithGravity(drawerLayout, Gravity.LEFT);
                            if(otherDrawerView != null) {
                                drawerLayout.closeDrawer(otherDrawerView, true);
                            }
                            // ACTION_CANCEL ends touches already in progress on
                            // every child; the served layout keeps its once-only flag private.
                            {
                                long uptimeMillis = SystemClock.uptimeMillis();

                                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                                int childCount = drawerLayout.getChildCount();
                                for(int index = 0; index < childCount; index++) {
                                    drawerLayout.getChildAt(index).dispatchTouchEvent(obtain);
                                }
                                obtain.recycle();
                            }
                        }
                    }
                }
                return;
            }
            case 13: {
                StopwatchView stopwatchView = (StopwatchView) this.target;
                // Elapsed uptime since startTime plus timeBuff gives updateTime; the fields are
                // then derived from it in this order.
                stopwatchView.setMillisecondTime$Overlays_release(SystemClock.uptimeMillis() - stopwatchView.startTime);
                stopwatchView.setUpdateTime$Overlays_release(stopwatchView.timeBuff + stopwatchView.millisecondTime);
                // For updateTime 125,430 ms: seconds 125, minutes 2, hours 0, seconds 125 % 60 =
                // 5, milliseconds 430.
                stopwatchView.setSeconds$Overlays_release((int) (stopwatchView.updateTime / 1000));
                stopwatchView.setMinutes$Overlays_release(stopwatchView.seconds / 60);
                stopwatchView.setHours$Overlays_release(stopwatchView.minutes / 60);
                stopwatchView.setSeconds$Overlays_release(stopwatchView.seconds % 60);
                stopwatchView.setMilliSeconds$Overlays_release((int) (stopwatchView.updateTime % 1000));

                AppCompatTextView stopTimerHour = (AppCompatTextView) stopwatchView.binding.stopTimerHour;
                Intrinsics.checkNotNullExpressionValue(stopTimerHour, "stopTimerHour");
                AppCompatTextView stopTimerMinute = (AppCompatTextView) stopwatchView.binding.stopTimerMinute;
                Intrinsics.checkNotNullExpressionValue(stopTimerMinute, "stopTimerMinute");
                AppCompatTextView stopTimerSecond = (AppCompatTextView) stopwatchView.binding.stopTimerSecond;
                Intrinsics.checkNotNullExpressionValue(stopTimerSecond, "stopTimerSecond");
                AppCompatTextView stopTimerMilli = (AppCompatTextView) stopwatchView.binding.stopTimerMilli;
                Intrinsics.checkNotNullExpressionValue(stopTimerMilli, "stopTimerMilli");

                stopwatchView.showTime(stopTimerHour, stopTimerMinute, stopTimerSecond, stopTimerMilli);
                // A delay of 0 runs this task again on the next turn of the handler; nothing in
                // this case ends the loop.
                stopwatchView.handler.postDelayed(this, 0);

                return;
            }
            case 14: {
                TimerView timerView = (TimerView) this.target;
                // The remaining time is startTime minus wall-clock now, so startTime here holds
                // the end moment in wall-clock milliseconds.
                timerView.setMillisecondTime$Overlays_release(timerView.startTime - System.currentTimeMillis());
                timerView.setUpdateTime$Overlays_release(timerView.millisecondTime);

                // Hours, minutes and seconds are peeled off one after another: 3,725,000 ms gives
                // 1 hour, leaves 125,000 gives 2 minutes, leaves 5,000 gives 5 seconds, shown as
                // 01:02:05.
                timerView.setHours$Overlays_release(TimeUnit.MILLISECONDS.toHours(timerView.updateTime));
                timerView.setUpdateTime$Overlays_release(timerView.updateTime - TimeUnit.HOURS.toMillis(timerView.hours));
                timerView.setMinutes$Overlays_release(TimeUnit.MILLISECONDS.toMinutes(timerView.updateTime));
                timerView.setUpdateTime$Overlays_release(timerView.updateTime - TimeUnit.MINUTES.toMillis(timerView.minutes));
                timerView.setSeconds$Overlays_release(TimeUnit.MILLISECONDS.toSeconds(timerView.updateTime));
                timerView.setUpdateTime$Overlays_release(timerView.updateTime - TimeUnit.SECONDS.toMillis(timerView.seconds));

                AppCompatTextView timerHour = (AppCompatTextView) timerView.binding.timerHour;
                Intrinsics.checkNotNullExpressionValue(timerHour, "timerHour");
                AppCompatTextView timerMinute = (AppCompatTextView) timerView.binding.timerMinute;
                Intrinsics.checkNotNullExpressionValue(timerMinute, "timerMinute");
                AppCompatTextView timerSecond = (AppCompatTextView) timerView.binding.timerSecond;
                Intrinsics.checkNotNullExpressionValue(timerSecond, "timerSecond");

                timerHour.setText(String.format("%02d", timerView.hours));
                timerMinute.setText(String.format("%02d", timerView.minutes));
                timerSecond.setText(String.format("%02d", timerView.seconds));

                // Less than 1000 ms left makes all three fields zero, so the timer is reset
                // instead of posted again.
                boolean timerEnd = timerView.hours == 0 && timerView.minutes == 0 && timerView.seconds == 0;
                if(timerEnd) {
                    timerView.resetTimer(true);
                } else {
                    Handler timerHandler = timerView.handler;
                    timerHandler.postDelayed(this, 0);
                }
                return;
            }
            case 15: {
                StateHolder task = (StateHolder) this.target;

                // -1 means no last-used time was saved, and then nothing is cleared.
                long lastUsed = StateHolder.getPreferences((Context) task.value).getLong("app_set_id_last_used_time", -1L);
                // 33,696,000,000 ms is 390 days: the ID is cleared only when its last use is more
                // than that long ago.
                if(lastUsed != -1 && System.currentTimeMillis() > lastUsed + 33696000000L) {
                    Context context = (Context) task.value;
                    // Each removal is committed on its own, and a failed commit is only logged, so
                    // the other key is still tried.
                    if(!StateHolder.getPreferences(context).edit().remove("app_set_id").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID generated for App ".concat(String.valueOf(context.getPackageName())));
                    }
                    if(!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID last used time for App ".concat(String.valueOf(context.getPackageName())));
                    }
                }
                return;
            }
            case 16: {
                CustomViewHandler customViewHandler = ((WebViewCallback) this.target).client.customViewHandler;
                // Hides the web client's custom view only when one is set.
                if(customViewHandler != null) {
                    customViewHandler.onHideCustomView();
                }
                return;
            }
            case 17: {
                IdleTracker tracker = (IdleTracker) this.target;
                // Zeroes the last time and marks the tracker inactive.
                tracker.lastTime = 0;
                tracker.active = false;

                return;
            }
            case 18: {
                ClipboardBinding binding = (ClipboardBinding) this.target;
                binding.getClass();
                // This loop returns only when the thread is interrupted. remove() blocks until a
                // reference is queued, so the task needs a thread of its own.
                while(true) {
                    try {
                        binding.cleanUp((TrackedReference) ((ReferenceQueue<?>) binding.queue).remove());
                    } catch(InterruptedException e) {
                        // The interrupt flag is set again before returning, so code that runs
                        // afterwards on this thread still sees the interrupt.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 19: {
                // The served player's loader release: the host resets its sample queues, lets
                // their sessions go and drops any pending job itself.
                ((com.google.android.exoplayer2.upstream.Loader.ReleaseCallback) this.target).onLoaderReleased();
                return;
            }
            case 20: {
                TaskCompletion completion = (TaskCompletion) this.target;
                // The listener is read and called while holding completion.lock; a null listener
                // means nothing is notified.
                synchronized(completion.lock) {
                    TaskListener listener = (TaskListener) completion.listener;
                    if(listener != null) {
                        listener.onComplete();
                    }
                }

                return;
            }
            case 21: {
                final ConstraintTrackingWorker workerWrapper = (ConstraintTrackingWorker) this.target;
                // The served worker keeps its delegate and future private; startWork checks the
                // constraints and runs the delegate (or fails or retries) itself.
                workerWrapper.startWork();
                return;
            }
            case 22: {
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                // Sets X only while O is still null.
                if(appStartTrace.O == null) {
                    appStartTrace.X = true;
                }
                return;
            }
            case 23: {
                // A failed weather fetch. The weather now runs through WeatherRefresher, which
                // fetches again at its next hourly check.
                WeatherRefresher refresher = WeatherRefresher.instance;
                refresher.loading = false;
                AppLogger.instance.info("c", "Failed receiving Weather!");
                return;
            }
            case 24: {
                MessageTask messageHandlingTask = (MessageTask) this.target;
                // Removes the client stored under the binder of the message's replyTo Messenger,
                // so the message must carry a replyTo.
                messageHandlingTask.service.clients.remove(((Messenger) messageHandlingTask.message.replyTo).getBinder());

                return;
            }
            case 25: {
                ApiConnection connectionTask = (ApiConnection) this.target;
                connectionTask.process();
                return;
            }
            case 26: {
                ApiConnection connection = ((ToggleBinding) this.target).connection;
                ApiClient client = connection.client;
                // The disconnect reason is built from the client's runtime class name plus a fixed
                // sign-out message.
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));

                return;
            }
            case 27: {
                ConnectionTask response = (ConnectionTask) this.target;
                // Reports to the connection listener a failure that carries a new
                // ConnectionResult(4).
                ConnectionResult connectionResult = new ConnectionResult(4);
                response.listener.onConnectionFailed(connectionResult);
                return;
            }
            case 28:
                throw null;
            default: {
                SettleRunnable settleTask = (SettleRunnable) this.target;
                // The pending flag is cleared first, so a new settle request can be scheduled even
                // when this one changes nothing.
                settleTask.pending = false;
                BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) settleTask.behavior;
                // The served behavior keeps its drag helper private and settles by itself, so the
                // target state is applied once it is no longer settling.
                if(sheetBehavior.getState() != BottomSheetBehavior.STATE_SETTLING) {
                    sheetBehavior.setState(settleTask.targetState);
                }
                return;
            }
        }

    }

    // The drawer child whose absolute gravity is the given one (DrawerLayout keeps its own lookup
    // package-private).
    private static View drawerWithGravity(DrawerLayout drawerLayout, int gravity) {
        // Every child must carry DrawerLayout.LayoutParams, or the cast below fails.
        for(int index = 0; index < drawerLayout.getChildCount(); index++) {
            View child = drawerLayout.getChildAt(index);
            int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
            // START and END are resolved to LEFT or RIGHT with the layout direction and then
            // masked to the horizontal bits, so START in a right-to-left layout matches RIGHT; the
            // first match is returned, or null when no child matches.
            if((Gravity.getAbsoluteGravity(childGravity, drawerLayout.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == gravity) {
                return child;
            }
        }
        return null;
    }
}
