/*
 * Runs one of many small jobs on whatever thread or handler receives it, chosen by the integer
 * kind given at construction, with target and payload as the two objects that job works on. Kinds
 * 0 to 21 and 23 to 26 each do one step, such as loading ad preferences, starting the overlay
 * service, updating overlay views, caching signal JSON or issuing an app set ID. Kind 22 is the
 * worker of a SequentialExecutor and drains its queue. Kinds 27 and 28 finish a continuation, and
 * any other kind notifies a completion listener. Casts assume the caller paired each kind with the
 * right object types.
 */
package app.overlay.tasks;

import android.app.Application;
import android.appwidget.AppWidgetHost;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.n0_2;

import com.ixvinix.overlay.R;
import com.ixvinix.overlay.service.OverlayService;
import com.ixvinix.overlay.service.TileTriggerService;
import com.ixvinix.overlay.view.OverlayHolder;
import com.ixvinix.overlay.view.overlay.CameraView;
import com.ixvinix.overlay.view.overlay.SpeedometerView;
import com.google.android.gms.internal.ads.af_2;
import com.google.android.gms.internal.ads.bb0;
import com.google.android.gms.internal.ads.gq;
import com.google.android.gms.internal.ads.hq;
import com.google.android.gms.internal.ads.i40;
import com.google.android.gms.internal.ads.kg0;
import com.google.android.gms.internal.ads.mr0;
import com.google.android.gms.internal.ads.n50;
import com.google.android.gms.internal.ads.rg0;
import com.google.android.gms.internal.ads.we;
import com.google.android.gms.internal.ads.wf;
import com.google.android.gms.internal.ads.yk0;
import com.google.android.gms.internal.ads.zzavb;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.tasks.RuntimeExecutionException;

import overlay.tasks.OverlayActionTask;
import overlay.tasks.ServiceCheckTask;
import overlay.tasks.TimerUpdateTask;

import adclient.AdsGlobals;
import app.ads.settings.ClientGlobals;

import adcore.AdsCore;

import adlog.Logger2;

import adoverlay.AdActivityHolder;
import app.ads.overlay.BackgroundTask;

import adprefs.AdErrorReporter;
import adprefs.AdPrefsManager;

import adsignals.AdEventSink;
import adsignals.AdStore;
import adsignals.ClickRecorder;
import adsignals.DiskCacheEntry;
import adsignals.DiskCachingManager;
import adsignals.SignalParams;

import appset.AppSetIdException;
import appset.AppSetIdProvider;

import appsetinfo.AppSetIdResult;

import async.CompletionSource;
import async.ContinuationTask;
import async.FailureListener;
import async.ListenerWrapper;
import async.TaskHandle;
import async.TaskHandleImpl;
import async.TaskRunners;

import app.overlay.binding.SpeedometerBinding;

import consumers.ResultConsumer;

import database.DatabaseHelper;
import repository.OverlayRepository;

import dispatch.HandlerDispatcher;

import app.model.item.AdRewardTask;
import app.model.item.DragListener;
import app.model.item.OverlayDragHandler;

import app.measurement.TaskExecutor;

import fonts.FontCallback;

import images.DatabaseOpener;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import app.analytics.AppLogger;

import app.model.OverlaySettings;
import app.model.AppItem;

import observers.ValueHolder;

import org.json.JSONException;
import org.json.JSONObject;

import app.overlay.core.OverlayPreferences;

import recreate.RecreateCallbacks;
import recreate.RecreateHelper;

import resources.ResourceReleaser;

import savedstate.SavedStateHolder;

import sequential.SequentialExecutor;

import content.ContentHelper;

import typeface.FontHolder;

import app.work.DelayedWorkTracker;

import workitems.WorkItem;

import work.WorkLogger;

import wrapper.AdEventUtils;
import wrapper.ResponseCallback;

public final class SerialTask implements Runnable {
   /**
    * Object the job acts on or reports to. Its type depends on kind, and it never changes after
    * construction.
    */
   public final Object target;
   /**
    * Chooses the branch in run and toString. Any value without its own case falls to the listener
    * notification in run and to Object's toString.
    */
   public final int kind;
   /**
    * Usually the job's input. For kind 22 it is not final, because drainQueue stores the runnable
    * being run here so that toString can report it.
    */
   public Object payload;

   public SerialTask(int kind, Object payload, Object target) {
      this.kind = kind;
      this.payload = payload;
      this.target = target;
   }

   // Same as above, with the two objects passed in the other order
   public SerialTask(int kind, Object target, Object payload, boolean swapped) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   /**
    * Worker for the executor's queue. No payload is given, so payload starts null and toString
    * reports the executor state until a runnable is taken.
    */
   public SerialTask(SequentialExecutor executor) {
      this.kind = 22;
      this.target = executor;
   }

   /**
    * An Error escaping a task would otherwise leave the executor in state 4, and later workers
    * would see that as a running worker and exit at once. Resetting it to 1 under the queue lock
    * lets the next submission start a new worker, and the Error is still rethrown.
    */
   private final void runGuarded() {
      try {
         this.drainQueue();
      } catch (Error e) {
         synchronized (((SequentialExecutor) this.target).queue) {
            ((SequentialExecutor) this.target).state = 1;
         }
         throw e;
      }
   }

   /**
    * The continuation runs even when the source handle has failed, because it receives the handle
    * itself. Only cancellation skips it and cancels the completion.
    */
   private final void completeTask() {
      if (((TaskHandleImpl) this.payload).cancelled) {
         ((ContinuationTask) this.target).completion.cancel();
         return;
      }

      Object result;
      try {
         // The continuation's return value becomes the completion's result. A
         // RuntimeExecutionException is unwrapped when its cause is an Exception, so listeners see
         // the underlying failure rather than the wrapper.
         result = ((ContinuationTask) this.target).continuation.call((TaskHandle) this.payload);
      } catch (RuntimeExecutionException e) {
         if (e.getCause() instanceof Exception) {
            ((ContinuationTask) this.target).completion.setException((Exception) e.getCause());
            return;
         }

         ((ContinuationTask) this.target).completion.setException(e);
         return;
      } catch (Exception e) {
         ((ContinuationTask) this.target).completion.setException(e);
         return;
      }

      ((ContinuationTask) this.target).completion.setResult(result);
   }

   /**
    * Unlike completeTask, this continuation returns a further TaskHandle. The ContinuationTask
    * settles only when that handle finishes, not when the continuation returns.
    */
   private final void chainContinuation() {
      ContinuationTask task = (ContinuationTask) this.target;
      TaskHandle next;
      try {
         // Exceptions thrown by the continuation itself settle the completion at once, with the
         // same unwrapping rule as completeTask.
         next = (TaskHandle) task.continuation.call((TaskHandle) this.payload);
      } catch (RuntimeExecutionException e) {
         if (e.getCause() instanceof Exception) {
            task.completion.setException((Exception) e.getCause());
            return;
         }

         task.completion.setException(e);
         return;
      } catch (Exception e) {
         task.completion.setException(e);
         return;
      }

      // A null handle cannot be listened to, so it is reported through the task's own failure path
      // as a NullPointerException.
      if (next == null) {
         task.onFailure(new NullPointerException("Continuation returned null"));
         return;
      }

      // The task registers itself as success, failure and complete listener on the returned
      // handle. The immediate runner calls those listeners on the thread that finishes the handle,
      // with no further hop.
      TaskExecutor executor = TaskRunners.immediate;
      next.addOnSuccessListener(executor, task);
      next.addOnFailureListener(executor, task);
      next.addOnCompleteListener(executor, task);
   }

   /**
    * Claims the executor once, then repeatedly polls and runs one runnable outside the lock until
    * the queue is empty. Holding the lock only for the claim and the poll lets other threads
    * enqueue while a task runs.
    */
   public void drainQueue() {
      boolean claimed = false;
      boolean interrupted = false;

      try {
         while (true) {
            synchronized (((SequentialExecutor) this.target).queue) {
               // The claim happens only on the first pass. Later passes just poll, because this
               // worker already owns state 4.
               if (!claimed) {
                  SequentialExecutor executor = (SequentialExecutor) this.target;
                  // 4 means another worker is already running the queue
                  if (executor.state == 4) {
                     break;
                  }

                  // runCount rises once per claim, not once per runnable. One worker draining five
                  // tasks adds 1.
                  executor.runCount += 1L;
                  executor.state = 4;
                  claimed = true;
               }

               // The runnable is kept in payload until it finishes, so toString reports it as
               // running.
               this.payload = (Runnable) ((SequentialExecutor) this.target).queue.poll();
               // When the queue is empty, state goes back to 1 (IDLE) inside the same lock as the
               // poll. A submitter that takes the lock afterwards then sees an idle executor and
               // can start a new worker.
               if (this.payload == null) {
                  ((SequentialExecutor) this.target).state = 1;
                  break;
               }
            }

            // Thread.interrupted clears the flag before each task, so an interrupt left by one
            // task does not reach the next. The flags are OR-ed together and restored in the
            // finally block, so the interrupt is not lost.
            interrupted |= Thread.interrupted();

            try {
               ((Runnable) this.payload).run();
            } catch (RuntimeException e) {
               // A RuntimeException from one task is logged and the loop goes on with the next. An
               // Error is not caught here and leaves through runGuarded.
               SequentialExecutor.LOG.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.payload, e);
            } finally {
               // Cleared whether the task succeeded or threw, so toString stops naming a finished
               // runnable.
               this.payload = null;
            }
         }
      } finally {
         // Restores the interrupt collected across all tasks once the worker stops, whether it
         // ended normally or by an Error.
         if (interrupted) {
            Thread.currentThread().interrupt();
         }
      }
   }

   @Override
   public final void run() {
      switch (this.kind) {
      case 0: {
         OverlayCallback callback = (OverlayCallback) this.target;
         TouchMode future = (TouchMode) this.payload;

         Object result;
         // h4_2.i's value goes to onSuccess. An ExecutionException is unwrapped to its cause,
         // while any other RuntimeException or an Error is passed on as is. In each case exactly
         // one of onFailure or onSuccess is called.
         try {
            result = h4_2.i(future);
         } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
            return;
         } catch (RuntimeException e) {
            callback.onFailure(e);
            return;
         } catch (Error e) {
            callback.onFailure(e);
            return;
         }

         callback.onSuccess(result);
         return;
      }
      case 1: {
         // target must be a Long taken from SystemClock.elapsedRealtime. For example, a start of
         // 5000 ms and a current value of 5750 ms report 750 ms under the "cld_r" key.
         long elapsed = SystemClock.elapsedRealtime() - (Long) this.target;
         androidx.recyclerview.widget.i_2.R((n50) this.payload, "cld_r", elapsed);
         return;
      }
      case 2: {
         bb0 container = (bb0) this.payload;
         // The view built from the callback is added to the container's R group, which must be a
         // ViewGroup.
         View view = (View) AdEventUtils.toView((ResponseCallback) this.target);
         ((ViewGroup) container.R).addView(view);
         return;
      }
      case 3: {
         OverlayDragHandler handler = (OverlayDragHandler) this.target;
         // The condition is checked when this runs, not when it was posted. If the drag already
         // ended or the listener was removed, nothing happens.
         if (handler.dragListener != null && handler.dragging) {
            AppLogger.instance.info("j", "Start dragging");
            // listenerNotified is set before the callback, so the handler records the notification
            // even if onDragStart throws.
            handler.listenerNotified = true;
            ((DragListener) handler.dragListener).onDragStart((OverlayHolder) this.payload);
         }

         return;
      }
      case 4:
         ((AdActivityHolder) ((hq) this.payload).I).activity.getWindow().setBackgroundDrawable((BitmapDrawable) this.target);
         return;
      case 5:
         ((ImageView) ((DatabaseOpener) this.target).imageView).setImageDrawable((Drawable) this.payload);
         return;
      case 6: {
         AdPrefsManager manager = (AdPrefsManager) this.payload;
         Context context = (Context) this.target;
         // All fields below are read from this preferences file and its editor is kept for later
         // writes, all under the manager's lock so readers never see a half-loaded state.
         SharedPreferences sharedPreferences = context.getSharedPreferences("admob", 0);
         SharedPreferences.Editor editor = sharedPreferences.edit();

         try {
            synchronized (manager.lock) {
               manager.prefs = sharedPreferences;
               manager.editor = editor;
               NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
               // Each getter passes the field's current value as its default. A key missing from
               // the file therefore leaves the in-memory value unchanged instead of resetting it.
               manager.useHttps = manager.prefs.getBoolean("use_https", manager.useHttps);
               manager.contentUrlOptedOut = manager.prefs.getBoolean("content_url_opted_out", manager.contentUrlOptedOut);
               manager.contentUrlHashes = manager.prefs.getString("content_url_hashes", manager.contentUrlHashes);
               manager.gadIdless = manager.prefs.getBoolean("gad_idless", manager.gadIdless);
               manager.contentVerticalOptedOut = manager.prefs.getBoolean("content_vertical_opted_out", manager.contentVerticalOptedOut);
               manager.contentVerticalHashes = manager.prefs.getString("content_vertical_hashes", manager.contentVerticalHashes);
               manager.versionCode = manager.prefs.getInt("version_code", manager.versionCode);
               // When both checks hold, any stored app settings are ignored and replaced with an
               // empty settings entry with time 0. Otherwise the stored JSON and update time are
               // loaded, with the current ones as defaults.
               if ((Boolean) wf.g.o() && AdsGlobals.instance.flags.appSettingsDisabled) {
                  manager.appSettings = new gq("", 0L);
               } else {
                  String json = manager.prefs.getString("app_settings_json", (String) manager.appSettings.i);
                  long lastUpdateMs = manager.prefs.getLong("app_settings_last_update_ms", manager.appSettings.a);
                  manager.appSettings = new gq(json, lastUpdateMs);
               }

               manager.appLastBackgroundTimeMs = manager.prefs.getLong("app_last_background_time_ms", manager.appLastBackgroundTimeMs);
               manager.requestInSessionCount = manager.prefs.getInt("request_in_session_count", manager.requestInSessionCount);
               manager.firstAdReqTimeMs = manager.prefs.getLong("first_ad_req_time_ms", manager.firstAdReqTimeMs);
               manager.neverPoolSlots = manager.prefs.getStringSet("never_pool_slots", manager.neverPoolSlots);
               manager.displayCutout = manager.prefs.getString("display_cutout", manager.displayCutout);
               manager.appMeasurementNpa = manager.prefs.getInt("app_measurement_npa", manager.appMeasurementNpa);
               manager.sdAppMeasureNpa = manager.prefs.getInt("sd_app_measure_npa", manager.sdAppMeasureNpa);
               manager.sdAppMeasureNpaTs = manager.prefs.getLong("sd_app_measure_npa_ts", manager.sdAppMeasureNpaTs);
               manager.inspectorInfo = manager.prefs.getString("inspector_info", manager.inspectorInfo);
               manager.linkedDevice = manager.prefs.getBoolean("linked_device", manager.linkedDevice);
               manager.linkedAdUnit = manager.prefs.getString("linked_ad_unit", manager.linkedAdUnit);
               manager.inspectorUiStorage = manager.prefs.getString("inspector_ui_storage", manager.inspectorUiStorage);
               manager.iabtcfTcString = manager.prefs.getString("IABTCF_TCString", manager.iabtcfTcString);
               manager.gadHasConsentForCookies = manager.prefs.getInt("gad_has_consent_for_cookies", manager.gadHasConsentForCookies);

               try {
                  // A missing key parses as the empty object "{}". Malformed stored JSON only logs
                  // a warning and keeps the previous object.
                  manager.nativeAdvancedSettings = new JSONObject(manager.prefs.getString("native_advanced_settings", "{}"));
               } catch (JSONException e) {
                  Logger2.warn("Could not convert native advanced settings to json object", e);
               }

               // Called while still holding the lock, after every field is loaded.
               manager.onInitialized();
            }
         } catch (Throwable e) {
            AdsCore.instance.logger.error("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread", e);
            AdErrorReporter.flush();
         }

         return;
      }
      case 7: {
         AppLogger logger = AppLogger.instance;
         OverlayService service = (OverlayService) this.target;
         HashMap profiles = new HashMap<>();
         // Loads only enabled profiles (on_off = 1) of type 0 or 3, in ascending id order, into a
         // map keyed by id. A repeated id would keep the last row read. The map replaces the
         // service's profiles as a whole.
         Cursor cursor = DatabaseHelper.instance.query("profiles", null, "(type = 0 OR type = 3) AND on_off = 1", null, null, null, "id ASC");
         cursor.moveToFirst();

         while (!cursor.isAfterLast()) {
            AppItem profile = OverlayRepository.fromCursor(cursor);
            profiles.put(profile.id, profile);
            cursor.moveToNext();
         }

         cursor.close();
         service.profiles = profiles;
         // Lazy creation means running this job again keeps the existing list, map and receiver.
         // It does not register the receiver a second time.
         if (service.pendingList == null) {
            service.pendingList = new ArrayList<>();
         }

         if (service.statusMap == null) {
            service.statusMap = new HashMap<>();
         }

         if (service.receiver == null) {
            service.receiver = new OverlayService.ServiceReceiver(service);
            IntentFilter filter = new IntentFilter();
            filter.addAction(OverlayService.ACTION_PROFILE_CHANGED);
            filter.addAction(OverlayService.ACTION_ADD_OVERLAY);
            filter.addAction(OverlayService.ACTION_REMOVE_OVERLAY);
            filter.addAction(OverlayService.ACTION_UPDATE_OVERLAY);
            filter.addAction(OverlayService.ACTION_SHOW_OVERLAYS);
            filter.addAction(OverlayService.ACTION_HIDE_OVERLAYS);
            filter.addAction(OverlayService.ACTION_MINIMIZE_OVERLAYS);
            filter.addAction(OverlayService.ACTION_RESTORE_OVERLAYS);
            filter.addAction(OverlayService.ACTION_TOGGLE_OVERLAYS);
            filter.addAction(OverlayService.ACTION_LOCK_OVERLAYS);
            filter.addAction(OverlayService.ACTION_UNLOCK_OVERLAYS);
            filter.addAction(OverlayService.ACTION_ENABLE_PROFILE);
            filter.addAction(OverlayService.ACTION_DISABLE_PROFILE);
            filter.addAction(OverlayService.ACTION_ORIENTATION_CHANGED);
            filter.addAction(OverlayService.ACTION_STOP_SERVICE);
            filter.addAction(OverlayService.ACTION_RELOAD_OVERLAYS);
            filter.addAction(OverlayService.ACTION_CLOSE_OVERLAY);
            filter.addAction(OverlayService.ACTION_OPEN_OVERLAY);
            filter.addAction(OverlayService.ACTION_WIDGET_CHANGED);
            filter.addAction(OverlayService.ACTION_SETTINGS_CHANGED);
            filter.addAction(OverlayService.ACTION_SCREEN_STATE_CHANGED);
            com.bumptech.glide.e_2.registerReceiverCompat(service, service.receiver, filter, true);
         }

         OverlayUtils.getOverlayWindowManager(service.context).getDefaultDisplay().getMetrics(new DisplayMetrics());
         service.updateOrientation();

         try {
            // The widget host is created and starts listening only once. If creation or
            // startListening throws, the user sees a toast and the exception is recorded, but
            // startup continues with the intent handling below.
            if (service.widgetHost == null) {
               service.widgetHost = new AppWidgetHost(service.context, 14797);
               service.widgetHost.startListening();
            }
         } catch (Exception e) {
            Toast.makeText(service, "One of your widgets is causing an error. Please try again or contact us", 1).show();
            String profileAction = OverlayService.ACTION_PROFILE_CHANGED;
            logger.recordException("OverlayService", service.getString(R.string.fatal_error) + " OS", e, true);
         }

         Intent intent = (Intent) this.payload;
         // Only an intent carrying the start-action extra takes one of the branches below, and
         // each branch returns early. A null intent or one without the extra falls through to
         // reloading overlays from the database after the switch.
         if (intent != null) {
            String actionKey = OverlayService.EXTRA_START_ACTION;
            if (intent.hasExtra(actionKey)) {
               int action = intent.getIntExtra(actionKey, -1);
               String stateKey = OverlayService.EXTRA_STATE;
               String idKey = OverlayService.EXTRA_ID;
               switch (action) {
               // Actions 0 and 2 apply the state extra to the given profile. A missing id (-1)
               // does nothing, while a missing state is passed on as -1.
               case 0:
               case 2: {
                  int id = intent.getIntExtra(idKey, -1);
                  int state = intent.getIntExtra(stateKey, -1);
                  if (id != -1) {
                     service.setProfileState(id, state);
                  }

                  return;
               }
               case 1:
               case 4:
                  service.handleProfileIntent(intent);
                  return;
               // Action 3 always applies state 2 to the profile. In action 5's labels, state 2 is
               // "toggle".
               case 3: {
                  int id = intent.getIntExtra(idKey, -1);
                  if (id != -1) {
                     service.setProfileState(id, 2);
                  }

                  return;
               }
               case 5: {
                  ArrayList<Integer> ids = intent.getIntegerArrayListExtra(idKey);
                  int state = intent.getIntExtra(stateKey, -1);

                  String label;
                  // The label is used only for the log line. An unknown state logs an empty label.
                  switch (state) {
                  case 0:
                     label = ContentHelper.getString(R.string.on, "getString(...)");
                     break;
                  case 1:
                     label = ContentHelper.getString(R.string.off, "getString(...)");
                     break;
                  case 2:
                     label = ContentHelper.getString(R.string.toggle, "getString(...)");
                     break;
                  default:
                     label = "";
                  }

                  logger.info("OverlayService", "Multiple globals requested by start with action: ".concat(label));
                  // Only state 0 enables. States 1, 2 and any unknown value all disable in the
                  // posted task, and an empty or missing id list posts nothing.
                  boolean enable = state == 0;
                  if (!OverlayUtils.isEmpty(ids)) {
                     new Handler(Looper.getMainLooper()).post(new n0_2(service, enable, ids, 2));
                  }

                  return;
               }
               case 6: {
                  int id = intent.getIntExtra(idKey, -1);
                  String extra = intent.getStringExtra(OverlayService.EXTRA_ACTION_VALUE);
                  if (id != -1) {
                     new Handler(Looper.getMainLooper()).post(new OverlayActionTask(service, id, extra, 0));
                  }

                  return;
               }
               case 7: {
                  int time = intent.getIntExtra("time", -1);
                  boolean minimized = intent.getBooleanExtra("minimized", false);
                  // Exits only when both the time extra and the stored timer are -1. If either is
                  // set, the stored time and the requested time both go to TimerUpdateTask on the
                  // main thread.
                  if (time == -1 && OverlayPreferences.getTimerTime() == -1) {
                     return;
                  }

                  int storedTime = OverlayPreferences.getTimerTime();
                  new Handler(Looper.getMainLooper()).post(new TimerUpdateTask(service, storedTime, time, minimized));
                  return;
               }
               case 8: {
                  OverlaySettings settings = (OverlaySettings) intent.getSerializableExtra(OverlayService.EXTRA_OVERLAY);
                  if (settings != null) {
                     // Posts kind 8 of this class, which calls addOverlay on the main thread with
                     // the deserialized settings. The four-argument constructor is used because
                     // the service comes before the settings here.
                     new Handler(Looper.getMainLooper()).post(new SerialTask(8, service, settings, false));
                  }

                  return;
               }
               default:
                  // An unknown action value falls back to the same database reload as an intent
                  // with no action.
                  logger.info("OverlayService", "Pulling overlays from database called by handleGlobalProfileOverlays()");
                  new Handler(Looper.getMainLooper()).post(new ServiceCheckTask(service, 1));
                  return;
               }
            }
         }

         logger.info("OverlayService", "Pulling overlays from database called by handleGlobalProfileOverlays()");
         new Handler(Looper.getMainLooper()).post(new ServiceCheckTask(service, 1));
         return;
      }
      case 8:
         ((OverlayService) this.target).addOverlay((OverlaySettings) this.payload, null);
         return;
      case 9: {
         Intent intent = new Intent("com.ixvinix.overlay.model.service.AppMonitorService.ACTION_SCREENSHOT");
         com.bumptech.glide.e_2.w((Context) this.payload, intent);
         // BackgroundTask receives this task and is posted on the main thread 1000 ms after the
         // intent is handed to e_2.w.
         new Handler(Looper.getMainLooper()).postDelayed(new BackgroundTask(this, 8), 1000L);
         return;
      }
      case 10:
         com.bumptech.glide.e_2.w(((TileTriggerService) this.target).getApplicationContext(), (Intent) this.payload);
         return;
      case 11:
         ((RecreateCallbacks) this.payload).owner = this.target;
         return;
      case 12:
         ((Application) this.payload).unregisterActivityLifecycleCallbacks((RecreateCallbacks) this.target);
         return;
      case 13: {
         Object activity = this.target;
         Object activityThread = this.payload;
         try {
            // The primary method takes an extra reason string, and the fallback is called with
            // only the activity and false.
            Method stopMethod = RecreateHelper.primaryMethod;
            if (stopMethod != null) {
               stopMethod.invoke(activityThread, activity, Boolean.FALSE, "AppCompat recreation");
            } else {
               RecreateHelper.altMethod.invoke(activityThread, activity, Boolean.FALSE);
            }
         } catch (RuntimeException e) {
            // Only a plain RuntimeException whose message starts with "Unable to stop" is
            // rethrown. Any other RuntimeException, including subclasses, is dropped without a
            // log, and other Throwables are logged and dropped.
            if (e.getClass() == RuntimeException.class && e.getMessage() != null
                  && e.getMessage().startsWith("Unable to stop")) {
               throw e;
            }
         } catch (Throwable e) {
            Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
         }

         return;
      }
      case 14: {
         WorkLogger logger = WorkLogger.getInstance();
         int delayTag = DelayedWorkTracker.NO_DELAY;
         WorkItem[] items = new WorkItem[]{(WorkItem) this.payload};
         // The logger is flushed before the single work item is handed to the scheduler as a
         // one-element array.
         logger.flush();
         ((DelayedWorkTracker) this.target).scheduler.schedule(items);
         return;
      }
      case 15:
         ((CameraView) this.target).lastPhotoView.setImageBitmap((Bitmap) this.payload);
         return;
      case 16: {
         long now = SystemClock.uptimeMillis();
         SpeedometerView speedometer = (SpeedometerView) this.payload;
         // Elapsed uptime in whole seconds split into h:mm:ss. For example, 3725 s gives hours 1,
         // minutes 62, seconds 5, and since 62 >= 60 the minutes shown are 62 - 60 = 2, so the
         // text is "01:02:05".
         int elapsedSeconds = (int) ((now - speedometer.startTime) / 1000);
         int minutes = elapsedSeconds / 60;
         int hours = elapsedSeconds / 3600;
         int seconds = elapsedSeconds % 60;
         int displayMinutes;
         // For minutes below 60, hours is 0, so both branches equal minutes - hours * 60. Hours is
         // not wrapped and can exceed two digits.
         if (minutes >= 60) {
            displayMinutes = minutes - (hours * 60);
         } else {
            displayMinutes = minutes;
         }

         SpeedometerBinding binding = speedometer.getBinding();
         String text = ((Context) this.target).getString(R.string.speedometer_time) + "\n"
               + String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hours)}, 1)) + ":"
               + String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(displayMinutes)}, 1)) + ":"
               + String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(seconds)}, 1));
         binding.timeText.setText(text);
         // Reposts this same task every 1000 ms, so the display keeps ticking until the stop
         // handler's callbacks are removed.
         speedometer.stopHandler.postDelayed(this, 1000L);
         return;
      }
      case 17: {
         AdEventSink sink = (AdEventSink) this.payload;
         // Only the first element of the array is read. A null there means nothing is queued.
         i40 result = ((i40[]) this.target)[0];
         if (result != null) {
            mr0 event = yk0.c0(result);
            rg0 queue = sink.eventQueue;
            // The event is added at the front and not the back, under the queue's own monitor
            // because other threads share it.
            synchronized (queue) {
               queue.a.addFirst(event);
            }
         }

         return;
      }
      case 18: {
         DiskCacheEntry entry = (DiskCacheEntry) this.payload;
         SignalParams signalParams = (SignalParams) this.target;
         DiskCachingManager manager = entry.manager;
         String key = entry.key;
         // Nothing is cached when the key is empty or the caching manager reports itself disabled.
         if (!TextUtils.isEmpty(key) && !manager.isDisabled()) {
            JSONObject root = new JSONObject();
            String value;
            // The value is {"sr": {"params", "signal_dictionary"}, "rs": Base64 of the encoded raw
            // value, "ts_ms": write time}. An empty raw value breaks out with value "", so nothing
            // is written.
            buildValue: {
               try {
                  JSONObject request = new JSONObject();
                  request.put("params", signalParams.params);
                  request.put("signal_dictionary", ClientGlobals.instance.serializer.serialize(signalParams.signals));
                  root.put("sr", request);
                  String rawValue = signalParams.rawValue;
                  if (TextUtils.isEmpty(rawValue)) {
                     value = "";
                     break buildValue;
                  }

                  root.put("rs", Base64.encodeToString(DiskCachingManager.encode(rawValue).getBytes(StandardCharsets.UTF_8), 10));
                  root.put("ts_ms", System.currentTimeMillis());
               } catch (JSONException e) {
                  // On a JSONException the object is still written with whatever fields were added
                  // before the failure.
                  AdsCore.instance.logger.error("DiskCachingManager.createStringToWrite", e);
               }

               value = root.toString();
            }

            // commit writes synchronously under the store's lock, after open has been called on
            // the store.
            if (!TextUtils.isEmpty(value)) {
               AdStore store = manager.store;
               store.open();
               synchronized (store.lock) {
                  store.editor.putString(key, value).commit();
               }
            }
         }

         return;
      }
      case 19: {
         ClickRecorder recorder = (ClickRecorder) this.payload;
         Uri uri = Uri.parse((String) this.target);
         we flag = af_2.Cb;
         // The recorder's click handler is used only when this flag is on and the handler is not
         // null. Otherwise the fallback handler rewrites the URI.
         boolean useClickHandler = (Boolean) AdsGlobals.instance.flags.getFlag(flag);
         WebView webView = recorder.webView;
         Context context = recorder.context;

         try {
            kg0 clickHandler = null;
            if (useClickHandler) {
               clickHandler = recorder.clickHandler;
            }

            if (clickHandler != null) {
               uri = clickHandler.a(uri, context, webView, null);
            } else {
               uri = recorder.fallbackHandler.a(uri, context, webView, null);
            }
         } catch (zzavb e) {
            Logger2.setVerbosity(3);
            AdsCore.instance.logger.error("TaggingLibraryJsInterface.recordClick", e);
         }

         recorder.reporter.b(uri.toString(), null, null);
         return;
      }
      case 20: {
         AppSetIdProvider provider = (AppSetIdProvider) this.payload;
         Context context = (Context) provider.context;
         String appSetId = AppSetIdProvider.getPrefs(context).getString("app_set_id", null);
         long lastUsedTime = AppSetIdProvider.getPrefs((Context) provider.context).getLong("app_set_id_last_used_time", -1L);
         // A stored id expires 390 days after it was last used
         long expiryTime = lastUsedTime != -1L ? 33696000000L + lastUsedTime : -1L;
         CompletionSource source = (CompletionSource) this.target;
         TaskHandleImpl task = source.task;
         // A stored, unexpired ID is reused and only its last-used time is refreshed. If that
         // refresh fails, the task fails and no result is set.
         if (appSetId != null && System.currentTimeMillis() <= expiryTime) {
            try {
               AppSetIdProvider.updateLastUsedTime(context);
            } catch (AppSetIdException e) {
               task.setException(e);
               return;
            }
         } else {
            // A new random UUID is stored first, then the last-used time, then the creation time.
            // A failed commit at any step fails the task, but values already committed stay
            // stored.
            appSetId = UUID.randomUUID().toString();
            try {
               if (!context.getSharedPreferences("app_set_id_storage", 0).edit()
                     .putString("app_set_id", appSetId).commit()) {
                  String packageName = String.valueOf(context.getPackageName());
                  Log.e("AppSet",
                        packageName.length() != 0
                        ? "Failed to store app set ID generated for App ".concat(packageName)
                        : new String("Failed to store app set ID generated for App "));
                  throw new AppSetIdException("Failed to store the app set ID.");
               }

               AppSetIdProvider.updateLastUsedTime(context);
               SharedPreferences storage = context.getSharedPreferences("app_set_id_storage", 0);
               long creationTime = System.currentTimeMillis();
               if (!storage.edit().putLong("app_set_id_creation_time", creationTime).commit()) {
                  String packageName = String.valueOf(context.getPackageName());
                  Log.e("AppSet",
                        packageName.length() != 0
                        ? "Failed to store app set ID creation time for App ".concat(packageName)
                        : new String("Failed to store app set ID creation time for App "));
                  throw new AppSetIdException("Failed to store the app set ID creation time.");
               }
            } catch (AppSetIdException e) {
               task.setException(e);
               return;
            }
         }

         // Reached only on success. The ID is returned with scope value 1.
         source.setResult(new AppSetIdResult(appSetId, 1));
         return;
      }
      case 21:
         for (ValueHolder holder : (ArrayList<ValueHolder>) this.payload) {
            // Every holder receives the same pending value of the dispatcher and delivers it to
            // its own callback.
            Object value = holder.value = ((HandlerDispatcher) this.target).pendingValue;
            holder.deliver(holder.callback, value);
         }

         return;
      case 22:
         this.runGuarded();
         return;
      case 23: {
         ResourceReleaser releaser = (ResourceReleaser) this.payload;

         // The releaser runs in finally, so the resource is released even when the wrapped
         // runnable throws.
         try {
            ((Runnable) this.target).run();
         } finally {
            releaser.release();
         }

         return;
      }
      case 24:
         ((SavedStateHolder) this.target).controller.save((Bundle) this.payload);
         return;
      case 25: {
         // The font holder's callback may be absent, in which case the loaded typeface is dropped.
         FontCallback callback = (FontCallback) ((FontHolder) this.payload).callback;
         if (callback != null) {
            callback.onFontLoaded((Typeface) this.target);
         }

         return;
      }
      case 26:
         ((ResultConsumer) this.payload).accept(this.target);
         return;
      case 27:
         this.completeTask();
         return;
      case 28:
         this.chainContinuation();
         return;
      default:
         // Kinds above 28 and any other unmatched kind call the wrapped listener's onComplete
         // while holding the wrapper's lock, with payload as the finished handle.
         synchronized (((ListenerWrapper) this.target).lock) {
            ((FailureListener) ((ListenerWrapper) this.target).listener).onComplete((TaskHandle) this.payload);
         }

         return;
      }
   }

   @Override
   public String toString() {
      switch (this.kind) {
      case 0: {
         // Describes the pending callback as a named entry chained after the helper's tail, and
         // the helper's toString builds the text.
         AppSetIdProvider helper = new AppSetIdProvider(SerialTask.class.getSimpleName());
         AdRewardTask entry = new AdRewardTask(9, false);
         ((AdRewardTask) helper.tail).next = entry;
         helper.tail = entry;
         entry.value = (OverlayCallback) this.target;
         return helper.toString();
      }
      case 22: {
         // While drainQueue is running a runnable, that runnable is reported. Between runnables,
         // the executor state is shown.
         Runnable running = (Runnable) this.payload;
         if (running != null) {
            return "SequentialExecutorWorker{running=" + running + "}";
         }

         StringBuilder builder = new StringBuilder("SequentialExecutorWorker{state=");
         int state = ((SequentialExecutor) this.target).state;
         String stateName;
         // State codes map as 1 IDLE, 2 QUEUING, 3 QUEUED and 4 RUNNING, and any other value
         // prints "null".
         if (state != 1) {
            if (state != 2) {
               if (state != 3) {
                  if (state != 4) {
                     stateName = "null";
                  } else {
                     stateName = "RUNNING";
                  }
               } else {
                  stateName = "QUEUED";
               }
            } else {
               stateName = "QUEUING";
            }
         } else {
            stateName = "IDLE";
         }

         return builder.append(stateName).append("}").toString();
      }
      default:
         return super.toString();
      }
   }
}
