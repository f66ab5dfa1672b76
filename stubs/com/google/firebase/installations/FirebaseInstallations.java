package com.google.firebase.installations;

import java.util.UUID;

import async.CompletionSource;
import async.TaskHandle;

/**
 * Stand-in for Firebase Installations, written from its callers (ActionRunnable, the
 * installations API users). The id is made on this device and never registered anywhere; the
 * token is empty.
 */
public final class FirebaseInstallations implements FirebaseInstallationsApi {
    private final String id = UUID.randomUUID().toString();

    /** The background registration step: there is no server, so nothing to do. */
    public static void d(FirebaseInstallations installations) {
    }

    @Override
    public TaskHandle getToken(boolean forceRefresh) {
        return completed("");
    }

    @Override
    public TaskHandle getId() {
        return completed(id);
    }

    private static TaskHandle completed(Object value) {
        CompletionSource source = new CompletionSource();
        source.setResult(value);
        return source.task;
    }
}
