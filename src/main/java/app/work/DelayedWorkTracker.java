/*
 * Holds a scheduler, a clock holder and a new, initially empty map for tracking delayed work; the
 * static initializer requests a logger tag when the class loads.
 */
package app.work;

import libversion.TypedHolder;

import logging.Logger;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final int NO_DELAY = 0;
    public final Scheduler scheduler;
    public final TypedHolder clock;
    public final HashMap trackedWork;

    static {
        Logger.tag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(Scheduler scheduler, TypedHolder typedHolder) {
        this.scheduler = scheduler;
        this.clock = typedHolder;
        this.trackedWork = new HashMap();
    }
}
