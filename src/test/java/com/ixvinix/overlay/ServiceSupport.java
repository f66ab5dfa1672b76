package com.ixvinix.overlay;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.overlay.core.OverlayPreferences;
import billing.ActivityTracker;
import database.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Plays Android's part for the app's own services: the program binds a service, gets its binder
 * and starts it in the foreground with the same intent; the start then reaches onStartCommand.
 */
final class ServiceSupport {

    private static final Map<String, ServiceController<?>> services = new HashMap<>();
    private static final List<Intent> pending = new ArrayList<>();
    private static final Set<Intent> delivered = Collections.newSetFromMap(new IdentityHashMap<>());

    private ServiceSupport() {
    }

    /**
     * Forgets what an earlier test of the same JVM left: its services and their starts, and the
     * rows of the app's database, which stays open in a static field.
     */
    static void reset() {
        services.clear();
        pending.clear();
        delivered.clear();
        for (String table : new String[]{"profiles", "overlays", "blacklist"}) {
            DatabaseHelper.database.delete(table, null, null);
        }
    }

    /**
     * As reset, and also forgets the earlier test's preferences and its count of started screens,
     * both kept in static fields; for use before the program starts.
     */
    static void resetAll() {
        reset();
        OverlayPreferences.preferences.edit().clear().commit();
        ActivityTracker.startedCount = 0;
    }

    /** Creates the services as a bind would, so that the program's binds get their binders. */
    @SafeVarargs
    static void bindable(Class<? extends Service>... types) {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> type : types) {
            ServiceController<? extends Service> controller = Robolectric.buildService(type).create();
            services.put(type.getName(), controller);
            Intent bind = new Intent(app, type);
            Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    bind, bind.getComponent(), controller.get().onBind(bind));
        }
    }

    /**
     * Runs the main looper, letting the program's worker threads go on, until the program starts
     * the service; delivers that start and returns the service. A bind and the foreground start
     * that follows it carry one intent, which is delivered once.
     */
    static <T extends Service> T started(Class<T> type) throws InterruptedException {
        return started(type, nextStart(type));
    }

    /** Delivers a start the program made (taken with nextStart) to the service. */
    @SuppressWarnings("unchecked")
    static <T extends Service> T started(Class<T> type, Intent intent) throws InterruptedException {
        ServiceController<T> controller = (ServiceController<T>) services.get(type.getName());
        if (controller == null) {
            controller = Robolectric.buildService(type, intent).create();
            services.put(type.getName(), controller);
        }
        controller.withIntent(intent).startCommand(0, 1);
        settle();
        return controller.get();
    }

    /** The next intent that starts the service; fails when the program starts none. */
    static Intent nextStart(Class<? extends Service> type) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next;
            while ((next = Shadows.shadowOf(app).getNextStartedService()) != null) {
                pending.add(next);
            }
            for (Iterator<Intent> it = pending.iterator(); it.hasNext(); ) {
                Intent start = it.next();
                if (start.getComponent() != null && start.getComponent().getClassName().equals(type.getName())) {
                    it.remove();
                    if (delivered.add(start)) {
                        return start;
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /**
     * The text view showing this text in the overlay windows the program added, or null when none
     * shows it once the program's worker threads have had a few seconds.
     */
    static TextView shownText(String text) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            TextView shown = textNow(text);
            if (shown != null) {
                return shown;
            }
            settle();
        }
        return null;
    }

    /** The text view showing this text in the overlay windows now, or null. */
    static TextView textNow(String text) {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            ArrayList<View> found = new ArrayList<>();
            window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return (TextView) found.get(0);
            }
        }
        return null;
    }

    /** Lets the program's worker threads and what they post to the main looper finish. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
