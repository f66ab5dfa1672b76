/*
 * Wraps a TrackedObserver through a weak reference, so being registered in an ObserverRegistry
 * does not by itself keep that observer reachable. The wrapper watches the delegate's tables.
 * After the delegate has been collected, the next invalidation removes the wrapper from its
 * registry and nothing is forwarded.
 */
package app.overlay.db;

import java.lang.ref.WeakReference;
import java.util.Set;

public final class WeakObserver extends InvalidationObserver {
    public final WeakReference delegateRef;
    public final ObserverRegistry owner;

    public WeakObserver(ObserverRegistry observerRegistry, TrackedObserver delegate) {
        // Takes the table set from the delegate at construction, while the delegate is still
        // strongly reachable.
        super(delegate.tables);
        this.owner = observerRegistry;
        this.delegateRef = new WeakReference(delegate);
    }

    // Forwards to the delegate while it is alive, otherwise unregisters itself
    @Override // app.overlay.db.InvalidationObserver
    public final void onInvalidated(Set set) {
        InvalidationObserver invalidationObserver = (InvalidationObserver) this.delegateRef.get();
        if (invalidationObserver != null) {
            invalidationObserver.onInvalidated(set);
        } else {
            this.owner.removeObserver(this);
        }
    }
}
