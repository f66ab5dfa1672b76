/*
 * Immutable holder that groups the objects belonging to one overlay, so they can be passed around
 * as a single value. It holds the ad context, listener, web view, trackers, reporter, renderer,
 * media recorder and a timeout future.
 */
package app.ads.overlay;

import com.google.android.gms.internal.ads.ki;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.ss;
import com.google.android.gms.internal.ads.um;
import com.google.android.gms.internal.ads.uy;
import com.google.android.gms.internal.ads.w00;

import java.util.concurrent.ScheduledFuture;

/**
 * Aggregates all overlay-specific components.
 */
public final class OverlayBundle {
    public final d9.a_2 adContext;
    public final OverlayEventListener listener;
    public final uy sdkReporter;
    public final li eventSender;
    public final OverlayEventSink clickTracker;
    public final ki impressionTracker;
    public final um mediaRecorder;
    /**
     * The bundle only stores this future, so cancelling it is up to whoever holds the bundle.
     */
    public final ScheduledFuture timeoutTask;
    public final w00 renderer;
    public final ss webView;

    /**
     * Each argument is stored as given, including null, since nothing is checked. The public final
     * fields cannot be reassigned afterwards.
     */
    public OverlayBundle(d9.a_2 adContext, OverlayEventListener listener, ss webView,
                         ki impressionTracker, li eventSender, OverlayEventSink clickTracker,
                         uy sdkReporter, w00 renderer, um mediaRecorder,
                         ScheduledFuture timeoutTask) {
        this.adContext = adContext;
        this.listener = listener;
        this.webView = webView;
        this.impressionTracker = impressionTracker;
        this.eventSender = eventSender;
        this.clickTracker = clickTracker;
        this.sdkReporter = sdkReporter;
        this.renderer = renderer;
        this.mediaRecorder = mediaRecorder;
        this.timeoutTask = timeoutTask;
    }
}
