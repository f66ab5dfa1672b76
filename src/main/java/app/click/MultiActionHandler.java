/*
 * One class implements many unrelated callback interfaces. The type value, fixed when the object
 * is built, picks the branch each callback runs, and first and second supply the objects that
 * branch casts and works on. Preference callbacks cover enabling a navigation bar option, upgrade
 * gating for sidebar orientation and the digital font, and a test crash after ten clicks. Other
 * callbacks acknowledge billing results, record remote config fetch outcomes, and handle the
 * result and retry of a config update HTTP connection. The rest wrap component factories in trace
 * sections and load, annotate, delete or count events in the event store.
 */
package app.click;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Trace;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.ixvinix.overlay.OverlaysApp;
import com.ixvinix.overlay.R;
import com.ixvinix.overlay.activity.BaseActivity;
import com.ixvinix.overlay.model.provider.preferences.MultiProvider;
import com.google.android.gms.internal.ads.gq;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;

import services.ServiceConfig;
import services.ServiceRegistry;

import app.coroutines.FragmentNavigator;
import app.dialogs.UpgradeToProDialog;
import app.overlay.core.OverlayPreferences;
import billing.BillingErrorRunnable;
import binding.ServiceBinding;
import callbacks.ResultCallback;
import codes.PayloadErrorCode;
import components.ComponentHolder;
import components.ComponentListener;
import configfetch.ConfigHttpClient;
import app.config.ConfigResult;
import configfetch.ConfigTaskHolder;
import configfetch.FetchStatusStore;
import configfetch.RemoteConfigFetcher;
import content.ContentHelper;
import async.TaskRunners;
import dispatch.PurchaseRunnable;
import events.EventBuilder;
import events.EventContext;
import eventstore.EventCallback;
import eventstore.EventConfig;
import eventstore.EventDatabase;
import eventstore.EventMetadata;
import eventstore.EventRecord;
import libversion.LibraryVersion;
import platform.ConfigSource;
import priority.EventPriority;
import app.billing.PurchaseRecord;
import results.ResultSink;
import results.ResultValue;
import scheduler.EventManager;
import sync.ProgressListener;
import async.FailureListener;
import async.TaskHandle;
import tasks.SuccessListener;
import async.Continuation;
import util.ClickCounter;
import util.NullChecks;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Shared callback implementation; {@link #type} selects the behaviour each callback runs.
 */

public final class MultiActionHandler implements androidx.preference.j, androidx.preference.k_2, ComponentListener, ResultCallback, Continuation, SuccessListener, ResultSink, AcknowledgePurchaseResponseListener, FailureListener, ProgressListener, EventCallback {

    /**
     * Values used here are 0 in d, 1 in g, 4 in create, 7 and 8 in call, and 14 in execute. Any
     * other value falls to that method's default branch, so the same number can mean different
     * things in different callbacks.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public MultiActionHandler(int type, Object obj, Object obj2) {
        this.type = type;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * This constructor fixes type 1 for the digital font switch. Its arguments are swapped in
     * storage: first holds the switch and second the fragment.
     */
    public MultiActionHandler(SettingsFragment settingsFragment, SwitchPreference switchPreference) {
        this.type = 1;
        this.second = settingsFragment;
        this.first = switchPreference;
    }

    @Override
    public void d(Preference preference, Serializable newValue) {
        switch (this.type) {
            case 0:
                Intrinsics.checkNotNullParameter(preference, "<unused var>");
                boolean enabled = false;
                // Only the list value 4 enables the dependent preference. For example, "4" gives
                // true and "2" gives false. A value that does not parse as an integer throws
                // NumberFormatException.
                if (Integer.parseInt(newValue.toString()) == 4) {
                    enabled = true;
                }
                Preference preference2 = (Preference) this.first;
                preference2.setEnabled(enabled);
                ((SettingsFragment) this.second).updateNavBarSummary(preference2);
                return;
            default:
                NullChecks.checkParameter("preference", preference);
                // Any change to the sidebar orientation shows the upgrade dialog with the source
                // "sidebar." It then forces the value back to the "both" setting in two places.
                // The ListPreference is updated here and the stored value through the content
                // provider below, so both agree.
                final UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putArgument("upgrade_to_pro_source_arg", "sidebar", upgradeToProDialog);
                androidx.fragment.app.FragmentManager fragmentManager = ((BaseSettingsActivity) this.first).c0().getSupportFragmentManager();
                NullChecks.checkExpression("getSupportFragmentManager(...)", fragmentManager);
                upgradeToProDialog.q0(fragmentManager, "upgrade");
                ((ListPreference) this.second).setValue(a4_2.f().getString(R.string.prefs_key_orientation_both));
                SharedPreferences preferences = OverlayPreferences.preferences;
                OverlaysApp app = OverlaysApp.instance;
                String orientation = a4_2.f().getString(R.string.prefs_key_orientation_both);
                int state = MultiProvider.state;
                // The URI and the content values both name the prefs_sidebar_orientation key, and
                // the value written is the "both" string read just above.
                ContentHelper.update(h4_2.c(1, orientation, "prefs_sidebar_orientation"),
                        ContentHelper.pairValues("key", "prefs_sidebar_orientation", "value", orientation), null, null);
                return;
        }
    }

    @Override
    public boolean g(Preference preference) {
        switch (this.type) {
            case 1:
                // The dialog source is "digital-font"; the switch is unchecked after the dialog
                // is shown.
                UpgradeToProDialog upgradeToProDialog = new UpgradeToProDialog();
                FragmentNavigator.putArgument("upgrade_to_pro_source_arg", "digital-font", upgradeToProDialog);
                FragmentNavigator.showDialog((SettingsFragment) this.second, "getSupportFragmentManager(...)", upgradeToProDialog, "upgrade");
                ((SwitchPreference) this.first).setChecked(false);
                return true;
            default:
                // The default click handler first resets prefs_home_profile to -1 through the
                // content provider, and only then counts the click.
                SharedPreferences preferences = OverlayPreferences.preferences;
                int state = MultiProvider.state;
                Uri uri = h4_2.c(2, -1, "prefs_home_profile");
                ContentValues values = ContentHelper.singleValue("key", "prefs_home_profile");
                values.put("value", Integer.valueOf(-1));
                OverlaysApp app = OverlaysApp.instance;
                ContentHelper.update(uri, values, null, null);
                // The counter in first lives across clicks. Only the click that raises it from 9
                // to exactly 10 shows the toast and throws, crashing the app on purpose. Clicks 1
                // to 9 just return true.
                int count = ((ClickCounter) this.first).count;
                int newCount = count + 1;
                ((ClickCounter) this.first).count = newCount;
                if (newCount == 10) {
                    BaseActivity baseActivity = ((BaseSettingsActivity) this.second).mActivity;
                    if (baseActivity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
                        throw null;
                    }
                    Toast.makeText(baseActivity, "Test crash", 1).show();
                    throw new RuntimeException("Test Crash");
                }
                return true;
        }
    }

    /**
     * A response code of 0 in the billing result posts a success runnable carrying the purchase
     * record. Any other code posts an error runnable with the result. Both are posted on the
     * handler that gq.d() returns.
     */
    public void c(BillingResult it) {
        gq client = (gq) this.first;
        client.getClass();
        if (it.a == 0) {
            gq.d().post(new PurchaseRunnable(3, client, (PurchaseRecord) this.second));
        } else {
            gq.d().post(new BillingErrorRunnable(client, it, 2));
        }
    }

    /**
     * The same value is passed to both sinks, first and then second. If the first throws, the
     * second does not receive it.
     */
    @Override
    public void deliver(ResultValue value) {
        ((ResultSink) this.first).deliver(value);
        ((ResultSink) this.second).deliver(value);
    }

    @Override
    public void onReady(ServiceRegistry serviceRegistry) {
        ServiceConfig serviceConfig = (ServiceConfig) this.first;
        serviceRegistry.register(serviceConfig.key, (ServiceBinding) this.second);
    }

    @Override
    public Object call(TaskHandle task) {
        HttpURLConnection httpURLConnection;
        int type = this.type;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (type) {
            // Records how a fetch ended. On success it writes status -1 together with the fetch
            // time taken from the Date in second. A throttled failure writes 2 and any other
            // failure writes 1. A failed task with a null exception writes nothing.
            case 7:
                RemoteConfigFetcher remoteConfigFetcher = (RemoteConfigFetcher) obj2;
                Date date = (Date) obj;
                remoteConfigFetcher.getClass();
                if (task.isSuccessful()) {
                    FetchStatusStore fetchStatusStore = remoteConfigFetcher.fetchStatusStore;
                    // Each write runs under the store's lock, so a reader holding the lock sees
                    // the status and time from the same update.
                    synchronized (fetchStatusStore.lock) {
                        fetchStatusStore.preferences.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
                    }
                } else {
                    Exception exception = task.getException();
                    if (exception != null) {
                        if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                            FetchStatusStore fetchStatusStore2 = remoteConfigFetcher.fetchStatusStore;
                            synchronized (fetchStatusStore2.lock) {
                                fetchStatusStore2.preferences.edit().putInt("last_fetch_status", 2).apply();
                            }
                        } else {
                            FetchStatusStore fetchStatusStore3 = remoteConfigFetcher.fetchStatusStore;
                            synchronized (fetchStatusStore3.lock) {
                                fetchStatusStore3.preferences.edit().putInt("last_fetch_status", 1).apply();
                            }
                        }
                    }
                }
                // The task is returned unchanged, so later steps in the chain still see the
                // original result or failure.
                return task;
            case 8:
                // This branch hands the task to the fetcher with 0L and the HashMap held in
                // second.
                return ((RemoteConfigFetcher) obj2).fetch(task, 0L, (HashMap) obj);
            default:
                // The default branch handles the result of opening the config update connection.
                // It streams on a 200 response and then, in all cases, decides between retrying
                // and reporting an error.
                ConfigHttpClient configHttpClient = (ConfigHttpClient) obj2;
                TaskHandle pendingTask = (TaskHandle) obj;
                configHttpClient.getClass();
                httpURLConnection = null;
                Integer num = null;
                try {
                    if (pendingTask.isSuccessful()) {
                        synchronized (configHttpClient) {
                            configHttpClient.connectionRunning = true;
                        }
                        httpURLConnection = (HttpURLConnection) pendingTask.getResult();
                    } else {
                        // A failed open becomes an IOException, which is caught below. num stays
                        // null, so the finally block treats it as retryable.
                        throw new IOException(pendingTask.getException());
                    }
                    num = httpURLConnection.getResponseCode();
                    // A 200 response resets the retry count to 8 and clears the backoff before
                    // listening. listen() runs for as long as the stream is open.
                    if (num == 200) {
                        synchronized (configHttpClient) {
                            configHttpClient.retriesRemaining = 8;
                        }
                        configHttpClient.metadata.setBackoff(0, FetchStatusStore.INITIAL_BACKOFF);
                        configHttpClient.createListener(httpURLConnection).listen();
                    }
                } catch (IOException unused) {
                    // connection failures are handled by the retry logic below
                } finally {
                    // The connection is closed and connectionRunning cleared on every path,
                    // including when listen() or getResponseCode() throws.
                    ConfigHttpClient.closeConnection(httpURLConnection);
                    synchronized (configHttpClient) {
                        configHttpClient.connectionRunning = false;
                    }
                    // A missing response code counts as retryable. For example, an open that
                    // failed leaves num null, so retryable is true, the backoff is updated from
                    // the current time, and a retry is scheduled.
                    boolean retryable = num == null || ConfigHttpClient.isRetryable(num);
                    if (retryable) {
                        configHttpClient.clock.getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        configHttpClient.updateBackoff(new Date(currentTimeMillis));
                    }
                    // A 200 also schedules a retry, so the stream reconnects after it ends, but
                    // without updating the backoff. Other codes that are not retryable go to
                    // reportError instead.
                    if (retryable || num.intValue() == 200) {
                        configHttpClient.scheduleRetry();
                    } else {
                        String string = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", num);
                        // Only a 403 reads its message from the connection's error stream. Other
                        // codes use the formatted text that includes the status code.
                        String message = num.intValue() == 403 ? ConfigHttpClient.readError(httpURLConnection.getErrorStream()) : string;
                        new FirebaseRemoteConfigServerException(num.intValue(), message, 0);
                        configHttpClient.reportError();
                    }
                }
                // The branch always returns a completed task with a null result, whatever the
                // connection outcome.
                return TaskRunners.completed(null);
        }
    }

    @Override
    public void onComplete(TaskHandle task) {
    }

    @Override
    public TaskHandle thenOnSuccess(Object obj) {
        // The completed result is cached under the holder's lock so later callers reuse it. The
        // object passed in is not read.
        ConfigTaskHolder configTaskHolder = (ConfigTaskHolder) this.first;
        ConfigResult configResult = (ConfigResult) this.second;
        synchronized (configTaskHolder) {
            configTaskHolder.cachedTask = TaskRunners.completed(configResult);
        }
        return TaskRunners.completed(configResult);
    }

    @Override
    public Object create(androidx.appcompat.widget.y_2 componentContainer) {
        String str;
        switch (this.type) {
            // Builds a LibraryVersion named by first, with its value chosen by the source kind.
            // Kind 26 gives the target SDK, 27 the minimum SDK, 28 the device type, and any other
            // kind the processed installer package name. Information that is missing gives an
            // empty string.
            case 4:
                Context context = (Context) componentContainer.a(Context.class);
                ConfigSource configSource = (ConfigSource) this.second;
                switch (configSource.kind) {
                    case 26:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        str = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    case 27:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        str = applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
                        break;
                    case 28:
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            str = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            str = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            str = "auto";
                        } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            str = "embedded";
                        } else {
                            str = "";
                        }
                        break;
                    default:
                        String packageName = context.getPackageName();
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
                        if (installerPackageName != null) {
                            str = FirebaseCommonRegistrar.a(installerPackageName);
                        } else {
                            str = "";
                        }
                        break;
                }
                return new LibraryVersion((String) this.first, str);
            default:
                // The factory call is wrapped in a trace section named by first. endSection runs
                // on both the normal and the throwing path, so begin and end calls stay paired.
                String str2 = (String) this.first;
                ComponentHolder componentHolder = (ComponentHolder) this.second;
                try {
                    Trace.beginSection(str2);
                    Object created = componentHolder.factory.create(componentContainer);
                    Trace.endSection();
                    return created;
                } catch (Throwable th) {
                    Trace.endSection();
                    throw th;
                }
        }
    }

    @Override
    public Object execute() {
        switch (this.type) {
            // Deletes the events whose ids are in second. An empty iterable returns early, so no
            // statement with an empty IN list is compiled.
            case 14:
                EventDatabase eventDatabase = (EventDatabase) ((EventManager) this.first).eventStore;
                eventDatabase.getClass();
                Iterable ids = (Iterable) this.second;
                if (ids.iterator().hasNext()) {
                    String str = "DELETE FROM events WHERE _id in " + EventDatabase.toInClause(ids);
                    eventDatabase.getDatabase().compileStatement(str).execute();
                    return null;
                }
                return null;
            default:
                EventManager eventManager = (EventManager) this.first;
                eventManager.getClass();
                // Each map entry is recorded in the metrics store as dropped events, using the
                // string key and the integer count, with the invalid payload reason.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.second).entrySet()) {
                    ((EventDatabase) eventManager.metricsStore).recordDropped(((Integer) entry.getValue()).intValue(), PayloadErrorCode.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        EventDatabase eventDatabase = (EventDatabase) this.first;
        EventConfig eventConfig = eventDatabase.config;
        int batchSize = eventConfig.batchSize;
        EventContext eventContext = (EventContext) this.second;
        // Events of the context's own priority are loaded first, up to the batch size. The
        // remaining room is then filled from the other priorities in enum order.
        List eventsFor = eventDatabase.loadEvents(sQLiteDatabase, eventContext, batchSize);
        for (EventPriority eventPriority : EventPriority.values()) {
            if (eventPriority != eventContext.priority) {
                // For example, with a batch size of 100 and 70 events loaded so far, the next
                // priority is asked for 30. The loop stops as soon as the batch is full.
                int size = eventConfig.batchSize - eventsFor.size();
                if (size <= 0) {
                    break;
                }
                eventsFor.addAll(eventDatabase.loadEvents(sQLiteDatabase, eventContext.withPriority(eventPriority), size));
            }
        }
        HashMap hashMap2 = new HashMap();
        // The selection string has the form event_id IN (1,2,3): ids are separated by commas, with
        // none after the last.
        StringBuilder append = new StringBuilder("event_id IN (");
        for (int index = 0; index < eventsFor.size(); index++) {
            append.append(((EventRecord) eventsFor.get(index)).id);
            if (index < eventsFor.size() - 1) {
                append.append(',');
            }
        }
        append.append(')');
        Cursor query = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, append.toString(), null, null, null, null);
        try {
            // Metadata rows are grouped into a set for each event id, so an event with several
            // rows gets all of them.
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                Set set = (Set) hashMap2.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    hashMap2.put(eventId, set);
                }
                set.add(new EventMetadata(query.getString(1), query.getString(2)));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            query.close();
        }
        ListIterator listIterator = eventsFor.listIterator();
        // Each record that has metadata is replaced in place, through the iterator, with a rebuilt
        // event carrying that metadata. Records without metadata stay unchanged, and the list
        // keeps its order.
        while (listIterator.hasNext()) {
            EventRecord eventRecord = (EventRecord) listIterator.next();
            long id = eventRecord.id;
            if (hashMap2.containsKey(id)) {
                EventBuilder builder = eventRecord.event.toBuilder();
                for (EventMetadata metadata : (Set<EventMetadata>) hashMap2.get(id)) {
                    builder.addMetadata(metadata.name, metadata.value);
                }
                listIterator.set(new EventRecord(id, eventRecord.context, builder.build()));
            }
        }
        return eventsFor;
    }
}
