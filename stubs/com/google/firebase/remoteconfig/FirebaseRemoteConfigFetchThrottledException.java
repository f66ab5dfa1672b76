package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's throttling error, written from its caller
 * MultiActionHandler.
 */
public final class FirebaseRemoteConfigFetchThrottledException extends Exception {
    public FirebaseRemoteConfigFetchThrottledException(String message) {
        super(message);
    }
}
