package api;

import client.ApiClient;

/**
 * Stand-in for play-services' client connection, written from BackgroundTask (kinds 25, 26):
 * process handles queued calls (none here).
 */
public final class ApiConnection {
    public ApiClient client = new ApiClient();

    public void process() {
    }
}
