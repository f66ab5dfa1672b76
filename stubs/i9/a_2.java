package i9;

import android.app.Activity;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd under its shrunk name (i9.a), written from its
 * caller ProfileMenuListener: b shows the ad.
 */
public abstract class a_2 {
    public abstract void b(Activity activity);
}
