/** Stand-in for Google Play Billing's QueryPurchaseHistoryParams (its own builder): the product type, which the stand-in store does not tell apart. */
package com.android.billingclient.api;

public class QueryPurchaseHistoryParams {
    public static QueryPurchaseHistoryParams newBuilder() {
        return new QueryPurchaseHistoryParams();
    }

    public QueryPurchaseHistoryParams setProductType(String type) {
        return this;
    }

    public QueryPurchaseHistoryParams build() {
        return this;
    }
}
