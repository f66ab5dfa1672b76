package app.ads.overlay;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import java.util.concurrent.Callable;

/**
 * Removes the entry for the given key from the ad overlay object map and reports an error if an
 * entry was still present.
 */
public final class OverlayCleanupTask implements Callable {
    public final long key;

    public OverlayCleanupTask(long key) {
        this.key = key;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The entry is removed before the report, so it is gone either way; a hit means it was
        // still present when this ran.
        if (AdOverlayInfoParcel.f0.remove(Long.valueOf(this.key)) != null) {
            c9.k_2.B.g.h("AdOverlayObjectsCleanupTask", new Exception("Key was non-null in AdOverlayObjectsCleanupTask"));
        }
        return null;
    }
}
