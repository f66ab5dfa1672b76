/*
 * Value-style pair of a LockImpl and an optional Subscriber. Equality, hashing and the string form
 * all use both fields.
 */
package app.session;

import subscribers.Subscriber;
import sync.LockImpl;
import kotlin.jvm.internal.Intrinsics;

public final class Dependency {
    public final LockImpl mutex;
    /**
     * Starts as null and can be reassigned, which changes hashCode, so reassigning it while the
     * object sits in a hash-based collection breaks lookups.
     */
    public Subscriber subscriber;

    public Dependency(LockImpl mutex) {
        this.mutex = mutex;
        this.subscriber = null;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dependency)) {
            return false;
        }
        Dependency dependency = (Dependency) obj;
        // Intrinsics.areEqual treats two null subscribers as equal, so two instances with equal
        // locks and no subscriber compare equal.
        return this.mutex.equals(dependency.mutex) && Intrinsics.areEqual(this.subscriber, dependency.subscriber);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Example: a mutex hash of 2 with no subscriber gives 62, and a subscriber adds its own
        // hash code to that.
        int i = this.mutex.hashCode() * 31;
        Subscriber subscriber = this.subscriber;
        return i + (subscriber == null ? 0 : subscriber.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ")";
    }
}
