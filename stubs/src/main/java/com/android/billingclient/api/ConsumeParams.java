/** Stand-in for Google Play Billing's ConsumeParams (its own builder): the purchase token. */
package com.android.billingclient.api;

public class ConsumeParams {
    String token;

    public static ConsumeParams newBuilder() {
        return new ConsumeParams();
    }

    public ConsumeParams setPurchaseToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Play's build throws without a token.
     */
    public ConsumeParams build() {
        return this;
    }
}
