package app.remote;

import adcallbacks.AdDisplayCallback;

/**
 * Stand-in for Google Mobile Ads' full-screen callback binder, written from its caller
 * OverlayTaskRunnable: it carries the app's callback to the ad.
 */
public final class CallbackWrapper {
    public final AdDisplayCallback callback;

    public CallbackWrapper(AdDisplayCallback callback) {
        this.callback = callback;
    }
}
