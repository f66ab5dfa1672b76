package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;

import async.CompletionSource;

/**
 * Stand-in for Crashlytics' data-collection arbiter (shrunk name ec1), written from OverlaysApp:
 * b the SharedPreferences the flag is stored in, d the lock, e the source completed while
 * collection is on, a whether e is completed, f the flag the app set. ActionRunnable keeps a
 * listener set in the same shrunk class (e the set, a "released").
 */
public final class ec1 {
    public boolean a;
    public final Object b;
    public final Object d = new Object();
    public Object e = new CompletionSource();
    public Boolean f;

    public ec1(Object b) {
        this.b = b;
    }

    /** Whether crash data may be collected: the app's flag, else the stored one, else on. */
    public synchronized boolean b() {
        if (f != null) {
            return f;
        }
        if (b instanceof SharedPreferences) {
            return ((SharedPreferences) b).getBoolean("firebase_crashlytics_collection_enabled", true);
        }
        return true;
    }
}
