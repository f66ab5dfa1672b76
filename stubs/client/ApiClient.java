package client;

/** Stand-in for play-services' API client, written from BackgroundTask (kind 26): never connected here. */
public class ApiClient {
    public void disconnect(String reason) {
    }
}
