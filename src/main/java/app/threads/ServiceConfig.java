package app.threads;

import android.os.StrictMode;

// How a worker thread runs (Firebase's custom thread factory role): its priority and, if set, its
// StrictMode policy (OverlayTaskRunnable's last kind).
public final class ServiceConfig {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public ServiceConfig(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
