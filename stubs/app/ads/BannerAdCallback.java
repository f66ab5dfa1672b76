package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' AdListener as BannerHomeAdListener names it (failure taken as an
 * AdError), written from that subclass.
 */
public abstract class BannerAdCallback extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        onAdFailedToLoad((AdError) error);
    }

    public void onAdFailedToLoad(AdError error) {
    }
}
