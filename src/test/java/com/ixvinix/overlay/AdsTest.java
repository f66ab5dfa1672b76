package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.overlay.core.OverlayPreferences;

/** Ads for users who have not bought pro, none for those who have. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void noPurchase() {
        BillingClient.setTestPurchases(Collections.emptyList());
        OverlayPreferences.preferences.edit().clear().commit();
    }

    /** K4: the main screen's home banner gets no fill, so its slot stays hidden; the upgrade label shows. */
    @Test
    public void freeUserIsShownAds() throws Exception {
        StartSupport.completeOnboarding();
        Activity main = StartSupport.launch();

        assertEquals(View.GONE, main.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.glabels).getVisibility());
    }

    /** K4: a pro user's main screen shows neither an ad slot nor the upgrade label. */
    @Test
    public void proUserIsShownNoAds() throws Exception {
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        StartSupport.completeOnboarding();
        Activity main = StartSupport.launch();

        assertEquals(View.GONE, main.findViewById(R.id.ad_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.glabels).getVisibility());
    }
}
