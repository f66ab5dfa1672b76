package app.filters;

import java.util.function.Predicate;

import app.billing.PurchaseDetailsItem;

/**
 * Stand-in for the shrunk product filter of the billing connector, written from its caller
 * BillingUpgradeManager: kind 1 keeps the pro product.
 */
public final class ProductFilter implements Predicate {
    public final int kind;

    public ProductFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        return "overlays_pro".equals(((PurchaseDetailsItem) item).details.c);
    }
}
