/*
 * OverlayActivity ties an Activity to an AdOverlayInfoParcel and passes the lifecycle calls it
 * gets from zm on to the parcel's listener I. L0 decides whether the activity stays: it finishes
 * when the parcel is null, when the saved bundle says the overlay had already resumed, or when
 * AdLauncher.launch fails. o() sets hasResumed, and y1 saves it for L0 to read back, so a
 * recreated activity finishes rather than showing again. g, i and p call closeOverlay only while
 * the activity is finishing, and the closed flag lets it report state 4 only once.
 */
package app.ads.overlay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.internal.ads.af_2;
import com.google.android.gms.internal.ads.w00;
import com.google.android.gms.internal.ads.we;
import com.google.android.gms.internal.ads.zm;

import adsclient.ClientSettings;
import app.ads.settings.InitCallback;
import launcher.AdLauncher;
import registry.ServiceRegistry;
import wrapper.ResponseCallback;

/**
 * OverlayActivity is in charge of opening and closing the ads overlay.
 */
public final class OverlayActivity extends zm {
    public final Activity activity;
    public final AdOverlayInfoParcel overlayInfo;
    /**
     * Set by the first o(); a second o() finishes the activity.
     */
    public boolean hasResumed;
    public boolean closed;
    /**
     * Set by v(); once set, L0 no longer requests the window feature.
     */
    public boolean userLeft;

    public OverlayActivity(Activity activity, AdOverlayInfoParcel overlayInfo) {
        this.hasResumed = false;
        this.closed = false;
        this.userLeft = false;
        this.overlayInfo = overlayInfo;
        this.activity = activity;
    }

    @Override
    public final void F() {
        OverlayEventListener listener = this.overlayInfo.I;
        if(listener != null) {
            listener.onPause();
        }
    }

    @Override
    public final void J2(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void L0(Bundle bundle) {
        we flag = af_2.x8;
        // The flag must be present in the map, since a null value fails when unboxed to boolean.
        boolean boolval = (Boolean) ClientSettings.instance.flags.get(flag);
        Activity activity = this.activity;
        if(boolval && !this.userLeft) {
            // Feature 1 is Window.FEATURE_NO_TITLE; it is requested before any content is set.
            activity.requestWindowFeature(1);
        }

        boolean hasResumed = false;
        if(bundle != null && bundle.getBoolean("com.google.android.gms.ads.internal.overlay.hasResumed", false)) {
            hasResumed = true;
        }

        AdOverlayInfoParcel overlayInfo = this.overlayInfo;
        if(overlayInfo == null) {
            activity.finish();
            return;
        }

        if(hasResumed) {
            activity.finish();
            return;
        }

        // Runs only on first creation: the init callback, a0.v() and onOverlayShown fire then; the
        // intent extra defaults to true, so the listener hears of it unless the extra is set
        // false.
        if(bundle == null) {
            InitCallback initCallback = overlayInfo.y;
            if(initCallback != null) {
                initCallback.onInitialized();
            }

            w00 adWebView = overlayInfo.a0;
            if(adWebView != null) {
                adWebView.v();
            }

            Intent intent = activity.getIntent();
            if(intent != null && intent.getBooleanExtra("shouldCallOnOverlayOpened", true)) {
                OverlayEventListener listener = overlayInfo.I;
                if(listener != null) {
                    listener.onOverlayShown();
                }
            }
        }

        AdLauncher launcher = ServiceRegistry.instance.launcher;
        zzc x = overlayInfo.x;
        OverlayCallback callback = x.O;
        // A failed launch finishes the activity.
        if(!AdLauncher.launch(activity, x, overlayInfo.O, callback, null, "")) {
            activity.finish();
        }
    }

    @Override
    public final boolean Z2() {
        return false;
    }

    @Override
    public final void f3(ResponseCallback callback) {
    }

    @Override
    public final void g() {
        if(this.activity.isFinishing()) {
            this.closeOverlay();
        }
    }

    @Override
    public final void i() {
        OverlayEventListener listener = this.overlayInfo.I;
        if(listener != null) {
            listener.onClosed();
        }

        Activity activity = this.activity;
        if(activity.isFinishing()) {
            this.closeOverlay();
        }
    }

    @Override
    public final void n() {
    }

    @Override
    public final void o() {
        if(this.hasResumed) {
            this.activity.finish();
            return;
        }

        boolean hasResumed = true;
        this.hasResumed = hasResumed;
        OverlayEventListener listener = this.overlayInfo.I;
        if(listener != null) {
            listener.onResume();
        }
    }

    @Override
    public final void p() {
        Activity activity = this.activity;
        if(activity.isFinishing()) {
            this.closeOverlay();
        }
    }

    @Override
    public final void q() {
    }

    @Override
    public final void v() {
        this.userLeft = true;
    }

    @Override
    public final void x3(int i, String[] strarr, int[] intarr) {
    }

    @Override
    public final void y1(Bundle outState) {
        // Read back by L0, which finishes a recreated activity when this is true.
        outState.putBoolean("com.google.android.gms.ads.internal.overlay.hasResumed", this.hasResumed);
    }

    @Override
    public final void zzi() {
    }

    public final synchronized void closeOverlay() {
        // Both the check and the set run inside this synchronized method, so concurrent callers
        // report state 4 only once.
        if(!this.closed) {
            OverlayEventListener listener = this.overlayInfo.I;
            if(listener != null) {
                listener.onStateChanged(4);
            }

            this.closed = true;
        }
    }
}
