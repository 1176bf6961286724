/** Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener: acknowledge results. */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
