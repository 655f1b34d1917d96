package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the in-app billing library: there is no store here, so it answers unpaid. It lists
 * only the products a test registered with addProduct (none otherwise), and a purchase reports
 * onBillingError unless a test's own call to setPaid(true) set the store to paid; then it reports
 * onProductPurchased. reset() sets it back. A bought product stays owned until it is consumed.
 * The licence key is kept and never checked, as no purchase is ever verified here.
 */
public class BillingProcessor {

    /**
     * The error reported for a purchase the store did not take.
     */
    public static final int PURCHASE_REFUSED = 1;

    private static final Map<String, SkuDetails> products = new LinkedHashMap<>();
    private static final Set<String> owned = new HashSet<>();
    private static boolean paid;

    private final IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    /**
     * For tests: lists a product with its price text.
     */
    public static void addProduct(String productId, String priceText) {
        products.put(productId, new SkuDetails(productId, priceText));
    }

    /**
     * For tests: whether purchases are paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * For tests: back to an unpaid store with no products listed or owned.
     */
    public static void reset() {
        paid = false;
        products.clear();
        owned.clear();
    }

    /**
     * The details of the listed products among the ids asked for.
     */
    public List<SkuDetails> a(List<String> productIds) {
        List<SkuDetails> details = new ArrayList<>();
        for (String id : productIds) {
            if (products.containsKey(id)) {
                details.add(products.get(id));
            }
        }
        return details;
    }

    /**
     * Buys a product.
     */
    public boolean a(Activity activity, String productId) {
        if (!paid || !products.containsKey(productId) || owned.contains(productId)) {
            handler.onBillingError(PURCHASE_REFUSED, null);
            return false;
        }
        owned.add(productId);
        handler.onProductPurchased(productId, new TransactionDetails());
        return true;
    }

    /**
     * Consumes a bought product, so it can be bought again.
     */
    public boolean c(String productId) {
        return owned.remove(productId);
    }

    /**
     * No purchase flow is started here, so no result belongs to it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public interface IBillingHandler {
        /**
         * Purchase history restored; this store never raises it.
         */
        void a();

        /**
         * Billing initialised; this store never raises it.
         */
        void b();

        void onProductPurchased(String productId, TransactionDetails details);

        void onBillingError(int errorCode, Throwable error);
    }
}
