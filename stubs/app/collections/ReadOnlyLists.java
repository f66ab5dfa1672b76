package app.collections;

import java.util.Collections;

/**
 * Stand-in for the billing library's immutable-list factory (shrunk name), written from its
 * caller BillingUpgradeManager.
 */
public final class ReadOnlyLists {
    private ReadOnlyLists() {
    }

    public static ReadOnlyList of(Object item) {
        return new ReadOnlyList(Collections.singletonList(item));
    }
}
