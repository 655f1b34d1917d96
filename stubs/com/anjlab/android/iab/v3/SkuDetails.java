package com.anjlab.android.iab.v3;

/**
 * Stand-in for the billing library's product details: a is the product id, h its price text.
 */
public class SkuDetails {

    public final String a;
    public final String h;

    SkuDetails(String productId, String priceText) {
        a = productId;
        h = priceText;
    }
}
