/** Stand-in for ONE store's ConsumeListener: consume results. */
package com.gaa.sdk.iap;

public interface ConsumeListener {
    void onConsumeResponse(IapResult result, PurchaseData purchase);
}
