package com.google.firebase.installations;

import async.TaskHandle;

/**
 * Stand-in for Firebase Installations' API, written from its callers (ViewUpdateTask via
 * ConfigHttpClient, MultiRoleHandler).
 */
public interface FirebaseInstallationsApi {
    TaskHandle getToken(boolean forceRefresh);

    TaskHandle getId();
}
