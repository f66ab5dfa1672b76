package userdata;

import java.util.concurrent.atomic.AtomicMarkableReference;

// Crashlytics' user-metadata role as its session writer reads it (callbacks/BackgroundTask 1):
// the user id, marked when changed, and the store that writes the session files.
public final class TimerBinding {
    public final AtomicMarkableReference<String> userIdRef = new AtomicMarkableReference<>(null, false);
    public Object metadataStore;
}
