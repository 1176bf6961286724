/** Stand-in for ONE store's AcknowledgeListener: acknowledge results. */
package com.gaa.sdk.iap;

public interface AcknowledgeListener {
    void onAcknowledgeResponse(IapResult result, PurchaseData purchase);
}
