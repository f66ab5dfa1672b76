/*
 * Runs one small job chosen by taskId, so one Runnable type can be posted to handlers and
 * executors across the app. Jobs include binding or starting the overlay service and updating a
 * media period tracker. Others log a personalization assignment once per arm, refresh notification
 * rows and image views, and open a link while broadcasting a profile switch. The rest hand the
 * emoji font loader an executor, or wrap trace, network or gauge records in a metric message for
 * an EventPublisher. Exceptions are caught only in cases 0, 6 and 9; in every other case they
 * reach whoever runs the task.
 */
package app.notifications;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.MediaPeriodTracker;
import androidx.recyclerview.widget.EmojiConfig;

import app.analytics.AppLogger;
import app.click.OverlayTaskRunnable;
import app.list.RowHolder;
import app.model.IconEntry;
import app.overlay.OverlayViewFactory;
import app.overlay.tasks.OverlayUtils;
import app.overlay.util.RuntimeHolder;

import collect.ArrayBackedList;
import collect.FrozenList;
import collect.ListBuilder;

import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.view.overlay.ImageOverlayView;
import com.bumptech.glide.AndroidUtils;
import media.LoadData;
import com.google.android.gms.internal.measurement.ContextProvider;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.session.SessionManager;

import app.config.ConfigResult;

import connector.EventSink;
import connector.EventSinkImpl;

import browser.BrowserController;
import slideshow.SlideshowController;

import emoji.ComponentInitializer;
import app.emoji.FontRequestLoader;
import emoji.LoaderCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import media.EventDispatcher;
import media.PeriodId;
import media.SourceListener;

import metrics.AppState;
import metrics.GaugeRecord;
import metrics.MetricBuilder;
import metrics.MetricMessage;
import metrics.NetworkRecord;
import metrics.TraceRecord;

import org.json.JSONObject;

import personalization.PersonalizationLogger;

import playback.EventAction;
import playback.EventCollector;

import player.PeriodInfo;
import player.PlaybackController;
import player.PlayerCore;
import player.PlayerInternals;

import results.ResultValue;

import kotlin.jvm.internal.Intrinsics;

import loading.InitCallback;

import app.db.entity.Notification2;

import storage.DatabaseOpener;

import transport.EventPublisher;

/**
 * Runnable that dispatches on taskId. target, firstArg and secondArg are reinterpreted by each
 * case, so the casts in a case fix what a caller must pass for that id. Any id outside 0 to 14 is
 * treated as a gauge metric.
 */
public final class BackgroundTask implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    public final Object target;
    public final int taskId;
    // Kind 14 only: whether app or event triggers, blacklist rows or excluded apps need the monitor.
    public final boolean needsMonitor;

    /**
     * The general constructor leaves needsMonitor false, so a kind-14 task built this way never
     * starts the monitor.
     */
    public BackgroundTask(Object target, Object firstArg, Object secondArg, int taskId) {

        this.needsMonitor = false;
        this.taskId = taskId;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Kind 14, the main-thread half of leaving the app (OverlayTaskRunnable 5): the switched-on
     * manual and always-on profiles, and whether the trigger monitor is needed.
     */
    public BackgroundTask(ArrayList enabledOverlays, boolean needsMonitor, OverlaysApp app, ArrayList alwaysOnOverlays) {
        // The taskId is fixed to 14 here. The app becomes the target because case 14 uses it as
        // the Context for the service intent.
        this.taskId = 14;
        this.target = app;
        this.firstArg = enabledOverlays;
        this.secondArg = alwaysOnOverlays;
        this.needsMonitor = needsMonitor;
    }

    @Override
    public final void run() {
        int id = taskId;
        switch (id) {
            case 0: {
                Context context = (OverlaysApp) target;
                Intent intent = (Intent) firstArg;
                OverlayServiceConnection serviceConnection = (OverlayServiceConnection) secondArg;
                try {
                    // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not
                    // running.
                    context.bindService(intent, serviceConnection, 1);
                } catch (RuntimeException r) {
                    // If binding throws, the failure is recorded and OverlayTaskRunnable kind 6 is
                    // posted to the main looper with the same context and intent.
                    AppLogger.instance.recordException(AndroidUtils.objectSimpleName(OverlayManager.SHARED), "Service failed to bind, starting foreground", r, true);
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler = new Handler(mainLooper);
                    OverlayTaskRunnable runnable = new OverlayTaskRunnable(6, context, intent);
                    handler.post(runnable);
                }
                return;
            }
            case 1: {
                PlayerCore playerCore = (PlayerCore) target;
                playerCore.getClass();
                // The builder's list is built once and copied into the tracker's queue as a frozen
                // list.
                ArrayBackedList periods = ((ListBuilder) firstArg).build();
                EventCollector collector = playerCore.analyticsCollector;
                PlaybackController player = collector.player;
                player.getClass();
                MediaPeriodTracker tracker = collector.periodTracker;
                tracker.getClass();
                tracker.queue = FrozenList.copyOf(periods);
                // An empty list leaves the previous playing and reading ids in place. Otherwise
                // the first period becomes the playing id and secondArg the reading id.
                if (!periods.isEmpty()) {
                    tracker.playingId = (PeriodId) periods.get(0);
                    PeriodId readingId = (PeriodId) secondArg;
                    // getClass acts as a null check: a null reading id throws here, before the
                    // tracker is changed.
                    readingId.getClass();
                    tracker.readingId = readingId;
                }
                // The current id is resolved from player, queue and playing id only when none is
                // set, so an existing one is kept.
                if ((PeriodId) tracker.currentId == null) {
                    tracker.currentId = MediaPeriodTracker.resolveCurrent(player, (FrozenList) tracker.queue, (PeriodId) tracker.playingId, (PeriodInfo) tracker.period);
                }
                // The timeline update runs last so it sees the new queue and ids.
                tracker.updateTimeline(player.currentTimeline());
                return;
            }
            case 2: {
                PersonalizationLogger personalization = (PersonalizationLogger) target;

                String str = (String) firstArg;
                ConfigResult configResult = (ConfigResult) secondArg;

                DatabaseOpener connector = personalization.state;

                EventSink analytics;

                // With no analytics sink available, the assignment is silently not logged.
                analytics = (EventSink) ((ResultValue) connector.analyticsProvider).get();
                if (analytics == null) {
                    return;
                }

                JSONObject experimentDescriptions = configResult.metadata;
                // Empty metadata or empty values mean there is nothing to report.
                if (experimentDescriptions.length() < 1) {
                    return;
                }

                JSONObject experimentValues = configResult.values;
                if (experimentValues.length() < 1) {
                    return;
                }

                // The metadata holds one object per parameter key; a key with no such object is
                // skipped.
                JSONObject choice = experimentDescriptions.optJSONObject(str);
                if (choice == null) {
                    return;
                }

                // optString returns an empty string when choiceId is missing, which ends the job
                // here.
                String choiceId = choice.optString("choiceId");
                if (choiceId.isEmpty()) {
                    return;
                }

                Map lock;
                lock = (Map) connector.armCache;
                // Check and store under one lock, so each key logs once per choice. For example,
                // key k with choice c1 logs once, a second c1 is skipped, and a later c2 replaces
                // it and logs again.
                synchronized (lock) {
                    if (choiceId.equals(((Map) connector.armCache).get(str))) {
                        return;
                    }
                    ((Map) connector.armCache).put(str, choiceId);
                }

                Bundle bundle = new Bundle();
                bundle.putString("arm_key", str);
                bundle.putString("arm_value", experimentValues.optString(str));
                bundle.putString("personalization_id", choice.optString("personalizationId"));
                // armIndex defaults to -1 when the choice has none.
                bundle.putInt("arm_index", choice.optInt("armIndex", -1));
                bundle.putString("group", choice.optString("group"));
                EventSinkImpl sink = (EventSinkImpl) analytics;
                // Two events go out in order: the assignment details, then _fpc carrying only the
                // choice id.
                sink.logEvent("fp", "personalization_assignment", bundle);
                Bundle fpcBundle = new Bundle();
                fpcBundle.putString("_fpid", choiceId);
                sink.logEvent("fp", "_fpc", fpcBundle);
                return;
            }
            case 3: {
                RuntimeHolder holder = (RuntimeHolder) target;
                holder.getClass();
                PlayerInternals internals = holder.owner.internals;
                internals.getClass();
                EventCollector collector = internals.analyticsCollector;
                // The event is stamped with the collector's current event time.
                collector.sendEvent(collector.currentEventTime(), 1010, new EventAction(9));
                return;
            }
            case 4: {
                EventDispatcher dispatcher = (EventDispatcher) target;
                int windowIndex = dispatcher.windowIndex;
                Object listener = firstArg;
                LoadData loadData = (LoadData) secondArg;
                ((SourceListener) listener).onEvent(windowIndex, dispatcher.periodId, loadData);
                return;
            }
            case 5: {
                IconEntry iconEntry = (IconEntry) target;
                RowHolder rowHolder = (RowHolder) firstArg;
                Notification2 statusBarNotification = (Notification2) secondArg;

                String eventName;
                // The title prefers the icon entry's package name when it is non-empty and falls
                // back to the notification's package. Either way the group count follows in
                // parentheses, as in "pkg (3)".
                if (iconEntry != null && (eventName = iconEntry.packageName) != null && eventName.length() != 0) {
                    rowHolder.titleView.setText(iconEntry.packageName + " (" + statusBarNotification.groupCount + ")");
                } else {
                    rowHolder.titleView.setText(statusBarNotification.packageName + " (" + statusBarNotification.groupCount + ")");
                }
                // The loading indicator is hidden once the title is set.
                rowHolder.loadingView.setVisibility(View.GONE);
                return;
            }
            case 6: {
                String str = (String) firstArg;
                BrowserController browserController = (BrowserController) secondArg;

                WebView webView = (WebView) target;
                // The web view is stepped back first, whether or not the link later opens.
                if (webView != null) {
                    webView.goBack();
                }
                try {
                    OverlaysApp app = OverlaysApp.instance;
                    Context context = ContextProvider.getContext();

                    Uri uri = Uri.parse(str);
                    Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
                    // activity from a non-activity context like this one.
                    Intent flagged = viewIntent.addFlags(268435456);
                    context.startActivity(flagged);

                    // The profile broadcast is sent only when the controller carries a profile id.
                    Number profileId = browserController.profileId;
                    if (profileId != null) {
                        int profileValue = profileId.intValue();
                        OverlaysApp appContext = ContextProvider.getContext();
                        Intent putExtra = new Intent(OverlayService.PROFILE_ACTION).putExtra(OverlayService.EXTRA_PROFILE_ID, profileValue);
                        Intrinsics.checkNotNullExpressionValue(putExtra, "putExtra(...)");
                        AndroidUtils.broadcastToSelf(appContext, putExtra);
                    }
                } catch (Exception e) {
                    // Any exception in the block, such as no activity handling the link, ends in a
                    // long toast (length 1 is LENGTH_LONG) with the warning text.
                    OverlaysApp app = OverlaysApp.instance;
                    Context context = ContextProvider.getContext();

                    String string = context.getString(R.string.maps_navigation_warning);
                    Toast.makeText(ContextProvider.getContext(), string, 1).show();
                }
                return;
            }
            case 7: {
                AppLogger appLogger = AppLogger.instance;
                SlideshowController slideshowController = (SlideshowController) target;
                // The Uri is only used in the log text; the bitmap in secondArg is what gets
                // shown.
                appLogger.info(AndroidUtils.objectSimpleName(slideshowController), "Displaying image " + (Uri) firstArg);

                slideshowController.imageView.setImageBitmap((Bitmap) secondArg);
                return;
            }
            case 8: {
                AppLogger appLogger = AppLogger.instance;
                ImageOverlayView imageOverlayView = (ImageOverlayView) target;
                appLogger.info(AndroidUtils.objectSimpleName(imageOverlayView), "Displaying image " + (String) firstArg);
                // The view leaves text mode before the bitmap goes into its image view.
                imageOverlayView.setTextMode(false);
                imageOverlayView.getBinding().imageView.setImageBitmap((Bitmap) secondArg);
                return;
            }
            case 9: {

                OverlayViewFactory overlayViewFactory = (OverlayViewFactory) target;
                InitCallback initCallback = (InitCallback) firstArg;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) secondArg;

                overlayViewFactory.getClass();
                try {
                    Context context = overlayViewFactory.context;
                    EmojiConfig emojiConfig = OverlayUtils.createEmojiConfig(context);
                    if (emojiConfig == null) {
                        // A device with no font provider takes the same failure path as any other
                        // error below.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontRequestLoader fontLoader = (FontRequestLoader) (ComponentInitializer) emojiConfig.metadataLoader;
                    // The executor is assigned under the loader's lock, then load is started with
                    // a callback holding the init callback and the same executor.
                    synchronized (fontLoader.lock) {
                        fontLoader.executor = executor;
                    }
                    LoaderCallback callback = new LoaderCallback(initCallback, executor);
                    ((ComponentInitializer) emojiConfig.metadataLoader).load(callback);
                } catch (Throwable th2) {
                    // Any failure is reported to the init callback, and the executor is shut down
                    // here; on success it stays running.
                    initCallback.onError(th2);
                    executor.shutdown();
                }
                return;
            }
            case 10: {
                RuntimeHolder runtimeHolder = (RuntimeHolder) target;
                runtimeHolder.getClass();
                PlayerInternals internals = runtimeHolder.owner.internals;
                internals.getClass();
                EventCollector collector = internals.analyticsCollector;
                collector.sendEvent(collector.currentEventTime(), 1022, new EventAction(26));
                return;
            }
            case 11: {
                SessionManager sessionManager = (SessionManager) target;
                Context context3 = (Context) firstArg;
                PerfSession perfSession = (PerfSession) secondArg;
                // All three arguments are handed straight to SessionManager.
                SessionManager.applyApplicationContext(sessionManager, context3, perfSession);
                return;
            }
            case 12: {
                EventPublisher eventPublisher = (EventPublisher) target;
                eventPublisher.getClass();
                MetricBuilder builder = MetricMessage.newBuilder();
                builder.copyOnWrite();
                // copyOnWrite runs on the builder before the trace record is written into
                // builder.instance. The builder then goes to dispatch with the app state.
                MetricMessage.setTrace((MetricMessage) builder.instance, (TraceRecord) firstArg);
                eventPublisher.dispatch(builder, (AppState) secondArg);
                return;
            }
            case 14: {
                // The overlay service loads the switched-on profiles itself, so it is started only
                // when there are some; the sidebar and the monitor start as configured.
                OverlayManager manager = OverlayManager.SHARED;
                // If either list has entries the service starts; for example, two enabled overlays
                // and no always-on ones still start it.
                if (!((ArrayList) firstArg).isEmpty() || !((ArrayList) secondArg).isEmpty()) {
                    manager.startServiceSafely(new Intent((OverlaysApp) target, OverlayService.class));
                }
                // The sidebar check runs whether or not the service was started.
                manager.startSidebarIfNeeded();
                if (needsMonitor) {
                    manager.startMonitorService();
                }
                return;
            }
            case 13: {
                EventPublisher eventPublisher2 = (EventPublisher) target;
                eventPublisher2.getClass();
                MetricBuilder builder = MetricMessage.newBuilder();
                builder.copyOnWrite();
                // Same steps as the trace case, with a network request record.
                MetricMessage.setNetworkRequest((MetricMessage) builder.instance, (NetworkRecord) firstArg);
                eventPublisher2.dispatch(builder, (AppState) secondArg);
                return;
            }
            default: {
                // Reached for every id outside 0 to 14, including negative ones, which all must
                // carry a GaugeRecord and an AppState.
                EventPublisher eventPublisher = (EventPublisher) target;
                eventPublisher.getClass();
                MetricBuilder builder = MetricMessage.newBuilder();
                builder.copyOnWrite();
                MetricMessage.setGauge((MetricMessage) builder.instance, (GaugeRecord) firstArg);
                eventPublisher.dispatch(builder, (AppState) secondArg);
                return;
            }
        }
    }
}
