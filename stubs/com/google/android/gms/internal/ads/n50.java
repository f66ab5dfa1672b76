package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the ads SDK's latency record (shrunk name n50): timings in milliseconds by label. */
public final class n50 {
    public final Map<String, Long> timings = new LinkedHashMap<>();
}
