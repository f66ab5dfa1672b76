/*
 * Adapts a Kotlin one-argument function to a LiveData Observer by passing each changed value to
 * it.
 */
package app.overlay.callbacks;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DelegatingObserver implements Observer {

    public final Function1 function;

    public DelegatingObserver(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        // Two instances are equal when their functions are, matching hashCode, so wrappers of the
        // same function count as one observer in equality-based lookups.
        if (!(obj instanceof Observer) || !(obj instanceof DelegatingObserver)) {
            return false;
        }
        return Intrinsics.areEqual(this.function, ((DelegatingObserver) obj).function);
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
