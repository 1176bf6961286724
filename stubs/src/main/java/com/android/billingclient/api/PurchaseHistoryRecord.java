/** Stand-in for Google Play Billing's PurchaseHistoryRecord: the latest purchase of a product, consumed or not. */
package com.android.billingclient.api;

import java.util.List;

public class PurchaseHistoryRecord {
    private final Purchase purchase;

    PurchaseHistoryRecord(Purchase purchase) {
        this.purchase = purchase;
    }

    public List<String> getProducts() {
        return purchase.getProducts();
    }

    public String getPurchaseToken() {
        return purchase.token;
    }

    public String getOriginalJson() {
        return purchase.getOriginalJson();
    }
}
