package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the billing library's empty immutable list (shrunk name b, field K), written from
 * its caller BillingUpgradeManager.
 */
public final class b_2 {
    public static final List K = Collections.emptyList();

    private b_2() {
    }
}
