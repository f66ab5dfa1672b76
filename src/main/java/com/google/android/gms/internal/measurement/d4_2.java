package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * A pending release: c runs it, f is the value it releases, e guards both, g holds the waiters.
 */
public final class d4_2 {
    public final Object e = new Object();
    public Object f;
    public final Runnable c;
    public final List g = new ArrayList();

    public d4_2(Runnable release) {
        this.c = release;
    }
}
