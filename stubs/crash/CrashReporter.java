package crash;

import com.google.android.gms.internal.ads.ec1;

/**
 * Stand-in for Crashlytics' core (not served by any registry), written from OverlaysApp: it holds
 * the collection arbiter. Nothing is reported anywhere.
 */
public final class CrashReporter {
    public final ec1 collectionArbiter;

    public CrashReporter(ec1 collectionArbiter) {
        this.collectionArbiter = collectionArbiter;
    }
}
