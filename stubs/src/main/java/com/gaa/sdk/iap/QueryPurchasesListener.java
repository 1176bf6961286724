/** Stand-in for ONE store's QueryPurchasesListener: owned-purchase query results. */
package com.gaa.sdk.iap;

import java.util.List;

public interface QueryPurchasesListener {
    void onPurchasesResponse(IapResult result, List<PurchaseData> purchases);
}
