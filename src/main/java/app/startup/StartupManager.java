/*
 * Discovers startup components listed in a Bundle and creates each once, dependencies first.
 * discoverComponents collects every key whose value equals the androidx_startup string and whose
 * class implements StartupComponent, then calls initializeComponent on each. initializeComponent
 * builds the class through its no-argument constructor, recursively initializes the dependencies
 * it lists and caches the created component in initialized, while a set of in-progress classes
 * detects cycles. getInstance keeps one shared instance through double-checked locking.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import com.google.android.gms.internal.measurement.b4_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class StartupManager {
    /**
     * volatile, so a thread that reads a non-null instance outside the lock also sees its fully
     * built fields.
     */
    public static volatile StartupManager instance;
    public static final Object lock = new Object();
    public final Context appContext;
    /**
     * Classes found by discoverComponents. It is only ever added to, so a later call walks earlier
     * classes again, and the cache returns them without rebuilding.
     */
    public final HashSet pendingClasses;
    /**
     * Maps each class to the component its initializer created; a hit returns early from
     * initializeComponent.
     */
    public final HashMap initialized;

    public StartupManager(Context context) {
        // The application context is kept rather than the one passed in, so the shared instance
        // does not hold on to a shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.pendingClasses = new HashSet();
        this.initialized = new HashMap();
    }

    public static StartupManager getInstance(Context context) {
        // The first check skips locking once the instance is set. The second, under the lock,
        // stops two racing threads from both creating one. Later calls ignore their context
        // argument.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StartupManager(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        String string = this.appContext.getString(StartupResources.androidx_startup);
        try {
            // A null bundle does nothing. Keys whose value is not that exact string are skipped.
            if (bundle != null) {
                HashSet discoveredClassNames = new HashSet();
                for (String className : bundle.keySet()) {
                    if (string.equals(bundle.getString(className, null))) {
                        // A listed class that cannot be loaded ends discovery with a
                        // StartupException wrapping ClassNotFoundException. A loaded class that
                        // does not implement StartupComponent is skipped.
                        Class<?> cls = Class.forName(className);
                        if (StartupComponent.class.isAssignableFrom(cls)) {
                            this.pendingClasses.add(cls);
                        }
                    }
                }
                Iterator it = this.pendingClasses.iterator();
                while (it.hasNext()) {
                    // One in-progress set is shared by all top-level calls. Each class leaves it
                    // once its component is created, so after a successful call it is empty again.
                    initializeComponent((Class) it.next(), discoveredClassNames);
                }
            }
        } catch (ClassNotFoundException e) {
            throw new StartupException(e);
        }
    }

    public final Object initializeComponent(Class cls, HashSet hashSet) {
        boolean tracing = b4_2.j();
        try {
            if (tracing) {
                Trace.beginSection(cls.getSimpleName());
            }
            // A class already in progress means a dependency chain has come back to it. Example: A
            // lists B and B lists A, so initializing A adds A and recurses into B. B's recursion
            // then finds A in the set and throws, and the enclosing calls pass the error on
            // wrapped in StartupException.
            if (hashSet.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            HashMap hashMap = this.initialized;
            if (hashMap.containsKey(cls)) {
                return hashMap.get(cls);
            }
            hashSet.add(cls);
            try {
                // Any failure in construction, dependency setup or createComponent, including a
                // nested StartupException, is rethrown wrapped in a new StartupException.
                StartupComponent initializer = (StartupComponent) cls.getDeclaredConstructor().newInstance();
                List dependencies = initializer.listDependencies();
                if (!dependencies.isEmpty()) {
                    Iterator it = dependencies.iterator();
                    while (it.hasNext()) {
                        Class cls2 = (Class) it.next();
                        if (!hashMap.containsKey(cls2)) {
                            initializeComponent(cls2, hashSet);
                        }
                    }
                }
                Object component = initializer.createComponent(this.appContext);
                // The class leaves the in-progress set only after its component exists, and the
                // component is cached before returning, so later requests get the same object.
                hashSet.remove(cls);
                hashMap.put(cls, component);
                return component;
            } catch (Throwable th2) {
                throw new StartupException(th2);
            }
        } finally {
            // The section is closed on every path, also when tracing is off.
            Trace.endSection();
        }
    }
}
