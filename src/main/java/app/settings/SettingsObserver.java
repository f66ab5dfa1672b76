package app.settings;

// Where a user-metadata snapshot is written: the store and the session it belongs to
// (Crashlytics' UserMetadata role).
public final class SettingsObserver {
    public final Object store;
    public final Object label;

    public SettingsObserver(Object store, String label) {
        this.store = store;
        this.label = label;
    }
}
