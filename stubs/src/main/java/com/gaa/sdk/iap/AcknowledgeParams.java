/** Stand-in for ONE store's AcknowledgeParams (its own builder): the purchase to act on. */
package com.gaa.sdk.iap;

public class AcknowledgeParams {
    PurchaseData data;

    public static AcknowledgeParams newBuilder() {
        return new AcknowledgeParams();
    }

    public AcknowledgeParams setPurchaseData(PurchaseData data) {
        this.data = data;
        return this;
    }

    public AcknowledgeParams build() {
        return this;
    }
}
