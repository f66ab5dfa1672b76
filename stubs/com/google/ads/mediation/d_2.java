package com.google.ads.mediation;

import adcallbacks.AdDisplayCallback;

/**
 * Stand-in for Google Mobile Ads' rewarded full-screen callback adapter (shrunk name d), written
 * from its caller DialogClickListener: it hands the ad's close to the app's listener.
 */
public final class d_2 extends AdDisplayCallback {
    public final Object listener;

    public d_2(Object listener) {
        this.listener = listener;
    }

    @Override
    public void onDismissed() {
        ((AdDisplayCallback) listener).onDismissed();
    }
}
