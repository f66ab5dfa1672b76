/*
 * Implements the backport callback interface by returning the IBinder stored in its binder field,
 * which is null until assigned.
 */
package app.unused;

import android.os.IBinder;

public final class CallbackProxy implements UnusedAppRestrictionsBackportCallback {
    public IBinder binder;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }
}
