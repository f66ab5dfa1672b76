package metrics;

// Whether the app was in the foreground or the background when a metric was taken.
public enum AppState {
    UNKNOWN, FOREGROUND, BACKGROUND
}
