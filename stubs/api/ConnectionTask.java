package api;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for play-services' failed connection task, written from BackgroundTask (kind 27). */
public final class ConnectionTask {
    public Listener listener;

    public interface Listener {
        void onConnectionFailed(ConnectionResult result);
    }
}
