/*
 * One object serves several roles, and each role reads the same untyped fields through different
 * casts. As a player it forwards interface calls to an r1_2 held in wrappedPlayer, and its c
 * method requests or abandons Android audio focus around play and pause. As an overlay client it
 * binds a service, shows an overlay for an ad web view and reports failures as posted onError
 * events. As a connection callback it routes failures by key. Only the fields of the role in use
 * are meaningful, so a wrong cast fails at run time.
 */
package app.ads.overlay;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.media.AudioAttributesCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.af_2;
import com.google.android.gms.internal.ads.am0;
import com.google.android.gms.internal.ads.cm0;
import com.google.android.gms.internal.ads.fm0;
import com.google.android.gms.internal.ads.im0;
import com.google.android.gms.internal.ads.km0;
import com.google.android.gms.internal.ads.o_2;
import com.google.android.gms.internal.ads.pn;
import com.google.android.gms.internal.ads.pq;
import com.google.android.gms.internal.ads.rf0;
import com.google.android.gms.internal.ads.ss;

import d7.a2_2;
import d7.c1_2;
import d7.g1;
import d7.i1_2;
import d7.r0;
import d7.r1_2;
import d7.y1_2;

import app.ads.settings.r_2;

import app.parcel3.z_2;

import audio.AudioFocusListener;

import logging.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import r8.q_2;

import ta.m_2;

/**
 * The fields are shared by the player-delegation, audio-focus, overlay and connection roles of
 * this class; what each one holds depends on the role in which the instance is used.
 */
public final class OverlayPlayerWrapper implements i1_2, com.google.android.gms.common.internal.d_2 {
    /**
     * In the player role this is the r1_2 that every delegating method casts to. In the overlay
     * role it is the web view from showOverlay, and reportError posts events only once it is
     * non-null.
     */
    public Object wrappedPlayer;
    /**
     * Holds the te.j that supplies the AudioFocusRequest in c, the lazily created ce.c_2 callback,
     * or the y9.d_2 whose P and S handle connection failures.
     */
    public Object callbackFactory;
    /**
     * Holds the AudioManager in c, the appId stored by showOverlay, or the y9.a_2 key for the
     * lookup in onConnectionFailed.
     */
    public Object appIdentity;

    /**
     * In the overlay role, true once bindService has created a client, so later shows skip
     * binding. In the audio role, c sets it when focus is granted.
     */
    public boolean bound;

    public Object serviceClient;
    /**
     * Holds the AudioAttributesCompat for pre-26 focus requests, or the session token String read
     * by buildSessionToken.
     */
    public Object audioState;

    /**
     * Pauses the wrapped player directly, without abandoning audio focus as c(false) does.
     */
    @Override
    public void A() {
        ((r1_2) wrappedPlayer).c(false);
    }

    /**
     * Steps run in order: check the web view, make sure a service client exists, record the appId,
     * create the callback, then dispatch through the client's connection. A failure in either of
     * the first two steps is reported and ends the call.
     */
    public void showOverlay(ss paramAdWebView, am0 overlayDisplayShowRequest) {
        // Here wrappedPlayer may still be null, in which case reportError only logs.
        if (paramAdWebView == null) {
            reportError("adWebview missing", "onLMDShow");
            return;
        }
        this.wrappedPlayer = paramAdWebView;
        if (!this.bound) {
            if (!bindService(paramAdWebView.getContext())) {
                reportError("LMDOverlay not bound", "on_play_store_bind");
                return;
            }
        }
        // The appId is kept only when this flag is on, and buildSessionToken prefers it under the
        // same flag.
        boolean appIdEnabled = (Boolean) r_2.d.c.a(af_2.bb);
        String appId = overlayDisplayShowRequest.b;
        if (appIdEnabled) {
            this.appIdentity = appId;
        }
        if (this.callbackFactory == null) {
            this.callbackFactory = new ce.c_2(this, 21);
        }
        rf0 client = (rf0) this.serviceClient;
        if (client != null) {
            ce.c_2 callback = (ce.c_2) this.callbackFactory;
            fm0 service = (fm0) client.y;
            pn connection = service.a;
            // Without a connection the request is dropped after logging, and no onError event is
            // posted.
            if (connection == null) {
                Object[] args = {"Play Store not found."};
                fm0.c.b("error: %s", args);
                return;
            }
            // The request is built and posted only when fm0.c returns true for the callback, the
            // message and the list of a null token and the appId.
            if (fm0.c(callback, "Failed to apply OverlayDisplayShowRequest: missing appId and sessionToken.",
                    Arrays.asList(new String[]{null, appId}))) {
                o_2 task = new o_2(service, overlayDisplayShowRequest, callback, 8);
                connection.l(new im0(connection, task, 1));
            }
        }
    }

    /**
     * Always logs s1. An event with keys message and action is posted only when wrappedPlayer is
     * set.
     */
    public void reportError(String s1, String s2) {
        z_2.l(s1);
        if (this.wrappedPlayer != null) {
            HashMap map = new HashMap<>();
            map.put("message", s1);
            map.put("action", s2);
            this.postEvent("onError", map);
        }
    }

    /**
     * Hands the event to the pq.f executor, so it may be delivered after this method returns.
     */
    public void postEvent(String paramString, HashMap paramHashMap) {
        pq.f.execute(new ad.c_2(this, paramString, paramHashMap, 3, false));
    }

    /**
     * At most one side of cm0(token, appId) is set. With the flag on and appIdentity "app1" the
     * result is cm0(null, "app1") even if a token exists. Otherwise a token "t" gives cm0("t",
     * null), and with neither an error is reported and cm0(null, null) returned.
     */
    public cm0 buildSessionToken() {
        String s1 = null;
        String s2;
        if ((Boolean) r_2.d.c.a(af_2.bb) && !TextUtils.isEmpty((String) this.appIdentity)) {
            s2 = (String) this.appIdentity;
        } else {
            String token = (String) this.audioState;
            if (token != null) {
                s1 = token;
                s2 = null;
            } else {
                reportError("Missing session token and/or appId", "onLMDupdate");
                s2 = null;
            }
        }
        return new cm0(s1, s2);
    }

    /**
     * Synchronized so concurrent binds do not interleave updates to serviceClient and bound. When
     * km0.a rejects the context it returns false and leaves the state unchanged.
     */
    public synchronized boolean bindService(Context paramContext) {
        if (!km0.a(paramContext))
            return false;
        try {
            Context ctx = paramContext.getApplicationContext();
            if (ctx != null)
                paramContext = ctx;
            this.serviceClient = new rf0(new fm0(paramContext), 5);
        } catch (NullPointerException nullPointerException) {
            z_2.l("Error connecting LMD Overlay service");
            c9.k_2.B.g.h("LastMileDeliveryOverlay.bindLastMileDeliveryService", nullPointerException);
        }
        if (this.serviceClient == null) {
            this.bound = false;
            return false;
        }
        if (this.callbackFactory == null)
            this.callbackFactory = new ce.c_2(this, 21);
        this.bound = true;
        return true;
    }

    /**
     * The methods from here forward to wrappedPlayer cast to r1_2, so they work only when the
     * instance was given a player.
     */
    @Override
    public a2_2 C() {
        return ((r1_2) wrappedPlayer).C();
    }

    @Override
    public long D() {
        return ((r1_2) wrappedPlayer).D();
    }

    @Override
    public y1_2 E() {
        return ((r1_2) wrappedPlayer).E();
    }

    @Override
    public void F(q_2 parameters) {
        ((r1_2) wrappedPlayer).F(parameters);
    }

    @Override
    public Looper G() {
        return ((r1_2) wrappedPlayer).J.T;
    }

    @Override
    public boolean H() {
        return ((r1_2) wrappedPlayer).H();
    }

    @Override
    public int I() {
        return ((r1_2) wrappedPlayer).I();
    }

    @Override
    public r8.e_2 J() {
        return ((r1_2) wrappedPlayer).J();
    }

    @Override
    public long K() {
        return ((r1_2) wrappedPlayer).K();
    }

    @Override
    public void L() {
        ((r1_2) wrappedPlayer).L();
    }

    /**
     * Starts the wrapped player directly, bypassing the focus request that c(true) makes.
     */
    @Override
    public void M() {
        ((r1_2) wrappedPlayer).c(true);
    }

    @Override
    public void N() {
        ((r1_2) wrappedPlayer).N();
    }

    @Override
    public void O() {
        ((r1_2) wrappedPlayer).O();
    }

    @Override
    public void P(int value) {
        ((r1_2) wrappedPlayer).P(value);
    }

    @Override
    public void Q(TextureView view) {
        ((r1_2) wrappedPlayer).Q(view);
    }

    @Override
    public void R(g1 listener) {
        ((r1_2) wrappedPlayer).R(listener);
    }

    @Override
    public void S() {
        ((r1_2) wrappedPlayer).S();
    }

    @Override
    public r0 T() {
        return ((r1_2) wrappedPlayer).J.g0;
    }

    @Override
    public void U() {
        ((r1_2) wrappedPlayer).U();
    }

    @Override
    public long V() {
        return ((r1_2) wrappedPlayer).V();
    }

    @Override
    public long W() {
        return ((r1_2) wrappedPlayer).W();
    }

    @Override
    public int X() {
        return ((r1_2) wrappedPlayer).X();
    }

    @Override
    public void a(c1_2 parameters) {
        ((r1_2) wrappedPlayer).a(parameters);
    }

    @Override
    public c1_2 b() {
        return ((r1_2) wrappedPlayer).b();
    }

    /**
     * Play requests focus and pause releases it. From SDK 26 the AudioFocusRequest from
     * callbackFactory is used; older versions pass the listener, the stream type derived from
     * audioState and gain 1.
     */
    @Override
    public void c(boolean play) {
        te.j focusRequest = (te.j) callbackFactory;
        AudioManager manager = (AudioManager) appIdentity;
        AudioFocusListener focusListener = (AudioFocusListener) serviceClient;
        if (play) {
            // A result of 1 means granted, and only then is bound set and the listener told of
            // gain 1. This method itself never starts the player, and a denial only logs.
            if ((Build.VERSION.SDK_INT >= 26 ? manager.requestAudioFocus((AudioFocusRequest) focusRequest.getValue())
                    : manager.requestAudioFocus(focusListener, ((AudioAttributesCompat) audioState).a.a(), 1)) == 1) {
                bound = true;
                focusListener.onAudioFocusChange(1);
                return;
            }
            Logger.INSTANCE.d(com.bumptech.glide.e_2.F(this), "Playback not started: Audio focus request denied");
            return;
        }
        ((r1_2) wrappedPlayer).c(false);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.abandonAudioFocusRequest((AudioFocusRequest) focusRequest.getValue());
            return;
        }
        manager.abandonAudioFocus(focusListener);
    }

    @Override
    public boolean d() {
        return ((r1_2) wrappedPlayer).d();
    }

    @Override
    public long e() {
        return ((r1_2) wrappedPlayer).e();
    }

    @Override
    public long g() {
        return ((r1_2) wrappedPlayer).g();
    }

    @Override
    public long h() {
        return ((r1_2) wrappedPlayer).h();
    }

    @Override
    public void i(int index, long position) {
        ((r1_2) wrappedPlayer).i(index, position);
    }

    @Override
    public boolean j() {
        return ((r1_2) wrappedPlayer).j();
    }

    @Override
    public void k(boolean enabled) {
        ((r1_2) wrappedPlayer).k(enabled);
    }

    @Override
    public boolean m() {
        return ((r1_2) wrappedPlayer).m();
    }

    @Override
    public int n() {
        return ((r1_2) wrappedPlayer).n();
    }

    /**
     * Calls z0 before reading g0, as r does, whereas q reads k0 without it.
     */
    @Override
    public List o() {
        r1_2 player = (r1_2) wrappedPlayer;
        player.z0();
        return player.g0;
    }

    @Override
    public void p(TextureView view) {
        ((r1_2) wrappedPlayer).p(view);
    }

    @Override
    public u8.o_2 q() {
        return ((r1_2) wrappedPlayer).k0;
    }

    @Override
    public ExoPlaybackException r() {
        r1_2 player = (r1_2) wrappedPlayer;
        player.z0();
        return player.J.i0.f;
    }

    @Override
    public int s() {
        return ((r1_2) wrappedPlayer).s();
    }

    @Override
    public int u() {
        return ((r1_2) wrappedPlayer).u();
    }

    @Override
    public boolean v(int command) {
        return ((r1_2) wrappedPlayer).v(command);
    }

    @Override
    public int w() {
        return ((r1_2) wrappedPlayer).w();
    }

    @Override
    public void x(SurfaceView view) {
        ((r1_2) wrappedPlayer).x(view);
    }

    @Override
    public void y(SurfaceView view) {
        ((r1_2) wrappedPlayer).y(view);
    }

    @Override
    public void z(g1 listener) {
        ((r1_2) wrappedPlayer).z(listener);
    }

    /**
     * If no y9.k_2 is registered in P for the appIdentity key, the failure goes unreported.
     */
    public void onConnectionFailed(ConnectionResult zbtParam) {
        y9.k_2 connection = (y9.k_2) ((y9.d_2) this.callbackFactory).P.get((y9.a_2) this.appIdentity);
        if (connection != null)
            connection.m(zbtParam);
    }

    /**
     * Posts an m_2 task carrying this wrapper and the result through S instead of handling it
     * inline.
     */
    @Override
    public void f(ConnectionResult var1) {
        ((y9.d_2) this.callbackFactory).S.post(new m_2(12, this, var1));
    }
}
