package com.google.firebase.perf.session;

import android.content.Context;

/**
 * Stand-in for Firebase Performance's session manager, written from the notifications
 * BackgroundTask (kind 11), which hands it the application context and the current session to
 * keep; no gauges are collected here.
 */
public class SessionManager {
    public Context appContext;
    public PerfSession session;

    public static void applyApplicationContext(SessionManager manager, Context context, PerfSession session) {
        manager.appContext = context.getApplicationContext();
        manager.session = session;
    }
}
