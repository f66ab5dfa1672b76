/*
 * Caches the initializer's result using double-checked locking on this object; after the first
 * call, reads skip the lock.
 */
package core;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin's lazy { } (synchronized): the initializer runs once, on the first getValue.
 */
public final class Lazy implements kotlin.Lazy<Object> {
    private Function0<?> initializer;
    private volatile Object value;
    private volatile boolean initialized;

    public Lazy(Function0<?> initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object getValue() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = initializer.invoke();
                    // The flag is set after value, so a reader that sees true also sees the value;
                    // dropping initializer frees what it captured.
                    initialized = true;
                    initializer = null;
                }
            }
        }
        return value;
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }
}
