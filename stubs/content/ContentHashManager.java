package content;

import com.google.android.gms.internal.ads.sb_2;

/**
 * Stand-in for the ads SDK's content-hash manager, written from BackgroundTask (kind 4): off here,
 * so no hash thread is started.
 */
public final class ContentHashManager {
    public final Object lock = new Object();
    public boolean enabled;
    public sb_2 hashThread;

    public boolean hasPrimaryHash() {
        return false;
    }

    public boolean hasSecondaryHash() {
        return false;
    }
}
