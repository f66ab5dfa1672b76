package com.google.firebase.perf.metrics;

/**
 * Stand-in for Firebase Performance's app-start trace, written from BackgroundTask (kind 22): O is
 * the first-draw time once seen, X marks a start that ran in the background.
 */
public final class AppStartTrace {
    public Object O;
    public boolean X;
}
