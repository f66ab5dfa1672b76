package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's server error, written from its caller MultiActionHandler.
 */
public final class FirebaseRemoteConfigServerException extends Exception {
    public final int httpStatusCode;
    public final int code;

    public FirebaseRemoteConfigServerException(int httpStatusCode, String message, int code) {
        super(message);
        this.httpStatusCode = httpStatusCode;
        this.code = code;
    }
}
