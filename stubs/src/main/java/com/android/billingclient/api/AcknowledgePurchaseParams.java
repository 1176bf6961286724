/** Stand-in for Google Play Billing's AcknowledgePurchaseParams (its own builder): the purchase token. */
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    String token;

    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Play's build throws when no token is set.
     */
    public AcknowledgePurchaseParams build() {
        return this;
    }
}
