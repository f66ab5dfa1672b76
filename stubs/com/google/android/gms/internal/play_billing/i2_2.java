package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the billing library's immutable-list copy (shrunk name i2), written from its
 * caller BillingUpgradeManager.
 */
public final class i2_2 {
    private i2_2() {
    }

    public static List k(List items) {
        return Collections.unmodifiableList(new ArrayList(items));
    }
}
