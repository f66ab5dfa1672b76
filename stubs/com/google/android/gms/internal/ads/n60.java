package com.google.android.gms.internal.ads;

import app.ads.settings.MobileAdsSettingManager;

/**
 * Stand-in for the ads SDK's initialization-complete listener (shrunk name n60), written from
 * SplashStartupTask, which hands it to the settings service.
 */
public final class n60 {
    public final MobileAdsSettingManager manager;
    public final int kind;

    public n60(MobileAdsSettingManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }
}
