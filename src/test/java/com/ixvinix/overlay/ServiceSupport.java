package com.ixvinix.overlay;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import database.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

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
    @SuppressWarnings("unchecked")
    static <T extends Service> T started(Class<T> type) throws InterruptedException {
        Intent intent = nextStart(type);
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

    /** Lets the program's worker threads and what they post to the main looper finish. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
