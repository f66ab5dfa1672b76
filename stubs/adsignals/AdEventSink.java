package adsignals;

import com.google.android.gms.internal.ads.rg0;

/**
 * Stand-in for the ads SDK's event sink, written from SerialTask 17: the queue that events wait
 * in before they are sent.
 */
public final class AdEventSink {
    public final rg0 eventQueue = new rg0();
}
