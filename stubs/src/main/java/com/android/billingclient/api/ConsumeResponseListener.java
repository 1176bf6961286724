/** Stand-in for Google Play Billing's ConsumeResponseListener: consume results. */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
