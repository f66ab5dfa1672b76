/*
 * Checks whether OverlayUtils.reportProUsage reports pro after the program starts, with no
 * purchase and with an "overlays_pro" test purchase set on BillingClient before onboarding and
 * launch. The @After method empties the test purchases so the unpaid test is never affected by
 * which test ran first.
 */
package com.ixvinix.overlay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.overlay.tasks.OverlayUtils;

/** Jobs K2 and M: the pro gate holds while unpaid; an owned purchase, found at start, opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProGateTest {

    @After
    public void noPurchase() {
        BillingClient.setTestPurchases(Collections.emptyList());
    }

    @Test
    public void unpaidStartLeavesTheGateClosed() throws Exception {
        StartSupport.completeOnboarding();
        Activity main = StartSupport.launch();
        assertFalse(OverlayUtils.reportProUsage(main));
    }

    @Test
    public void ownedPurchaseFoundAtStartOpensTheGate() throws Exception {
        BillingClient.setTestPurchases(Collections.singletonList("overlays_pro"));
        StartSupport.completeOnboarding();
        StartSupport.launch();
        // The purchase is set before launch, so the check made at start is what opens the gate
        // here.
        assertTrue(OverlayUtils.reportProUsage(RuntimeEnvironment.getApplication()));
    }
}
