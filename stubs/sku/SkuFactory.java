package sku;

import java.util.ArrayList;

/**
 * Stand-in for the billing library's product-id list builder, written from its caller
 * SplashActivity: the list of product ids the connector queries.
 */
public final class SkuFactory {
    private SkuFactory() {
    }

    public static ArrayList createSku(String productId) {
        ArrayList ids = new ArrayList();
        ids.add(productId);
        return ids;
    }
}
