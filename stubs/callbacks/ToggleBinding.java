package callbacks;

import api.ApiConnection;

/** Stand-in for play-services' sign-out callback, written from BackgroundTask (kind 26). */
public final class ToggleBinding {
    public ApiConnection connection;
}
