package com.google.ads.mediation;

/**
 * Stand-in for Google Mobile Ads' rewarded full-screen callback adapter (shrunk name d), written
 * from its caller DialogClickListener: it carries the app's listener.
 */
public final class d_2 {
    public final Object listener;

    public d_2(Object listener) {
        this.listener = listener;
    }
}
