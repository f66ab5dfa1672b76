package configfetch;

import java.util.HashMap;

/**
 * Stand-in for Firebase Remote Config's fetch handler, written from its caller MultiActionHandler.
 * No request leaves the machine: fetch hands back the task it was given.
 */
public final class RemoteConfigFetcher {
    public final FetchStatusStore fetchStatusStore;

    public RemoteConfigFetcher(FetchStatusStore fetchStatusStore) {
        this.fetchStatusStore = fetchStatusStore;
    }

    public Object fetch(Object task, long minimumInterval, HashMap customHeaders) {
        return task;
    }
}
