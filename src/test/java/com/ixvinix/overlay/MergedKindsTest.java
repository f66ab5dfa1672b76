/*
 * Shows a type 25 navigation bar with a pro test purchase and an icon size of 40. It checks that
 * the back button's layout width equals OverlayUtils.dpToPx(40), so the size is applied in pixels,
 * not raw dp. The @After method empties the purchase list so later tests run unpaid.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.ixvinix.overlay.view.overlay.NavigationBarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.model.OverlaySettings;
import app.overlay.tasks.OverlayUtils;

/** Kinds of the merged switch-on-kind classes that app callers create. */
@RunWith(RobolectricTestRunner.class)
public class MergedKindsTest {

    @After
    public void noPurchase() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    /** F type 25, OverlayTaskRunnable kind 16: with pro, the navigation bar takes its icon size setting. */
    @Test
    public void paidNavigationBarTakesItsIconSize() throws Exception {
        // The purchase is set before the launch so the app sees pro when the bar is built.
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        StartSupport.completeOnboarding();
        StartSupport.launch();
        OverlaySettings dto = OverlaySupport.build(25);
        dto.iconSize = 40;
        NavigationBarView bar = OverlaySupport.show(dto, NavigationBarView.class);
        // Pending main-looper work runs before the width is read.
        ShadowLooper.idleMainLooper();
        // The expected width goes through dpToPx, so it compares the converted pixel value rather
        // than the plain 40.
        assertEquals(OverlayUtils.dpToPx(40), ((View) bar.binding.back).getLayoutParams().width);
    }
}
