package com.google.android.gms.internal.ads;

/**
 * Stand-in for an ads SDK timing listener (shrunk name zk0), written from TypedHolder: told how long
 * a request took when it succeeds (d) or fails (t).
 */
public interface zk0 {
    void d(int i, long j);

    void t(String str, long j, int i);
}
