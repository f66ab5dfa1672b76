package com.google.firebase;

/**
 * Stand-in for Firebase's common registrar, written from its caller MultiActionHandler: a makes a
 * value safe for a user-agent entry.
 */
public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
