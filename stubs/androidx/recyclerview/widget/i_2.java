package androidx.recyclerview.widget;

import com.google.android.gms.internal.ads.n50;

/**
 * Stand-in for an ads SDK helper that the shrinker put in this package (shrunk name i_2), written
 * from SerialTask 1: R records a latency under its label.
 */
public final class i_2 {
    private i_2() {
    }

    public static void R(n50 record, String label, long millis) {
        synchronized (record.timings) {
            record.timings.put(label, millis);
        }
    }
}
