/*
 * Runs one of three deferred jobs chosen by an integer kind, keeping its inputs in four untyped
 * fields that each branch casts as it needs. Kind 0 binds a browser controller to the browser
 * view's address, favicon and title widgets and loads a URL, or scrolls the tab strip when there
 * is no URL. Kind 1 writes a session's user id, custom key map and custom key list to the metadata
 * store. Every other kind hands a pending event to a registered transport backend and reports the
 * outcome through a scheduling callback.
 */
package app.overlay.callbacks;

import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.overlay.binding.BrowserViewBinding;

import backends.TransportFactory;
import browser.BrowserController;

import com.ixvinix.overlay.view.overlay.BrowserView;

import common.Closeables;
import delivery.TransformingBackend;
import events.BackendContext;
import events.PendingEvent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

import metadata.MetadataJsonObject;
import metadata.MetadataStore;
import org.json.JSONObject;
import eventstore.EventDatabase;
import scheduling.EventScheduler;
import synchronization.WorkerExecutor;
import tasks.SubmitTask;
import transport.SchedulingCallback;
import userdata.TimerBinding;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run; the five-argument constructor takes it as given, while the
     * four-argument one fixes it to 1.
     */
    public final int kind;
    public final Object subject;
    public final Object owner;
    public final Object handler;
    public final Object data;

    public BackgroundTask(Object subject, Object owner, Object handler, Object data, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.owner = owner;
        this.handler = handler;
        this.data = data;
    }

    /**
     * Builds the kind-1 job: the timer binding supplies the user id reference and the metadata
     * store, str is the session id, map the custom keys and list the key list.
     */
    public BackgroundTask(TimerBinding timerBinding, String str, Map map, List list) {
        this.kind = 1;
        this.owner = timerBinding;
        this.subject = str;
        this.handler = map;
        this.data = list;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                String str = (String) this.subject;
                BrowserView browserView = (BrowserView) this.owner;
                // A null or empty URL falls through to the scroll below instead of loading.
                if (str != null) {
                    int i = BrowserView.INIT_MARKER;
                    if (str.length() != 0) {
                        BrowserViewBinding binding = browserView.binding;
                        EditText urlEditText = binding.urlEditText;
                        AppCompatImageView faviconView = binding.faviconView;
                        BrowserController browserController = (BrowserController) this.handler;
                        TextView titleView = (TextView) this.data;
                        // Binds the controller to this view's widgets before loading; the title
                        // view comes from data, not from the binding.
                        browserController.addressField = urlEditText;
                        browserController.faviconField = faviconView;
                        browserController.titleField = titleView;
                        browserController.loadUrl(str);
                        return;
                    }
                }
                // 66 is View.FOCUS_RIGHT, so the tab strip scrolls to its right end.
                browserView.binding.tabScroll.fullScroll(66);
                return;
            }
            case 1: {
                TimerBinding timerBinding = (TimerBinding) this.owner;
                String reference = (String) ((AtomicMarkableReference) timerBinding.userIdRef).getReference();
                String sessionId = (String) this.subject;
                MetadataStore metadataStore = (MetadataStore) timerBinding.metadataStore;
                // With no user id set, no user-data file is written, but the custom keys and list
                // below are still stored.
                if (reference != null) {
                    String userId = (String) ((AtomicMarkableReference) timerBinding.userIdRef).getReference();
                    File file = metadataStore.fileStore.getSessionFile(sessionId, "user-data");
                    Writer writer = null;
                    try {
                        JSONObject object = new MetadataJsonObject();
                        object.put("userId", userId);
                        String json = object.toString();
                        // FileOutputStream truncates an existing user-data file, so each run
                        // replaces the stored user id rather than appending to it.
                        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), MetadataStore.CHARSET));
                        writer.write(json);
                        writer.flush();
                    } catch (Exception e) {
                        // Any failure, from building the JSON to writing it, is only logged, and
                        // the method goes on to the custom keys.
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e);
                    } finally {
                        // Runs on both paths; writer is still null if opening the file failed.
                        Closeables.closeQuietly(writer, "Failed to close user metadata file.");
                    }
                }
                Map map = (Map) this.handler;
                // An empty map or list skips its write, so nothing is passed to the store for it.
                if (!map.isEmpty()) {
                    metadataStore.writeCustomKeys(sessionId, map, false);
                }
                List list = (List) this.data;
                if (!list.isEmpty()) {
                    metadataStore.writeCustomKeyList(sessionId, list);
                }
                return;
            }
            default: {
                BackendContext backendContext = (BackendContext) this.owner;
                String backendName = backendContext.backendName;
                SchedulingCallback callback = (SchedulingCallback) this.handler;
                PendingEvent event = (PendingEvent) this.data;
                EventScheduler scheduler = (EventScheduler) this.subject;
                Logger logger = EventScheduler.LOGGER;
                try {
                    // Looks up the backend by the context's name; a missing entry is reported
                    // through the callback as an IllegalArgumentException rather than thrown.
                    TransportFactory backend = scheduler.backendRegistry.get(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        // A backend that is not a TransformingBackend fails this cast, and the
                        // exception lands in the catch below.
                        PendingEvent decorated = ((TransformingBackend) backend).decorate(event);
                        WorkerExecutor guard = scheduler.guard;
                        // The SubmitTask carrying the decorated event runs inside the guard's
                        // critical section; the callback gets null only after that returns.
                        SubmitTask task = new SubmitTask(scheduler, backendContext, decorated, 5);
                        ((EventDatabase) guard).runCriticalSection(task);
                        callback.onSchedule(null);
                    }
                } catch (Exception e) {
                    // Exceptions from the lookup, the decoration or the critical section are
                    // logged with their message and passed to the callback.
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.onSchedule(e);
                }
                return;
            }
        }
    }
}
