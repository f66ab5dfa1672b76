package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's mediation adapter creator (shrunk name xk), written from
 * SplashStartupTask: there are no adapters here.
 */
public final class xk {
}
