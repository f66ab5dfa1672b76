package com.google.android.gms.internal.ads;

import app.ads.settings.AdSettingsConfig;

import app.wrapper.TypedWrapper;

import session.ControlsCallback;
import session.SessionListener;

/**
 * The player controls' media session helper (the app's own class, which the shrinker put in this
 * package): I is the active-sessions listener, J the MediaSessionManager (looked up once), K the
 * holder it serves, and y the receiver of the session apps found (OverlayTaskRunnable kind 14).
 */
public final class pp {
    public final Object I;
    public Object J;
    public final Object K;
    public Object y;

    public pp(AdSettingsConfig holder) {
        this.K = holder;
        this.I = new SessionListener(this);
        // The session apps found connect the first one's controller to the controls' callback
        d9.o_2 player = new d9.o_2();
        player.I = holder.context;
        player.L = new ControlsCallback(holder, player);
        this.y = new TypedWrapper(player, 14);
    }
}
