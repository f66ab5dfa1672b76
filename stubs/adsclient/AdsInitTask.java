package adsclient;

import android.content.Context;

import app.ads.settings.MobileAdsSettingManager;

/**
 * Stand-in for the ads SDK's background initialization task, written from SplashStartupTask: it
 * runs the same initialization as the calling-thread path.
 */
public final class AdsInitTask implements Runnable {
    public final MobileAdsSettingManager manager;
    public final Context context;
    public final int kind;

    public AdsInitTask(MobileAdsSettingManager manager, Context context, int kind) {
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.initializeInternal(context);
    }
}
