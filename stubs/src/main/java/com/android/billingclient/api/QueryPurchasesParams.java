/** Stand-in for Google Play Billing's QueryPurchasesParams (its own builder): the product type, which the stand-in store does not tell apart. */
package com.android.billingclient.api;

public class QueryPurchasesParams {
    public static QueryPurchasesParams newBuilder() {
        return new QueryPurchasesParams();
    }

    public QueryPurchasesParams setProductType(String type) {
        return this;
    }

    public QueryPurchasesParams build() {
        return this;
    }
}
