/** Stand-in for ONE store's ConsumeParams (its own builder): the purchase to act on. */
package com.gaa.sdk.iap;

public class ConsumeParams {
    PurchaseData data;

    public static ConsumeParams newBuilder() {
        return new ConsumeParams();
    }

    public ConsumeParams setPurchaseData(PurchaseData data) {
        this.data = data;
        return this;
    }

    public ConsumeParams build() {
        return this;
    }
}
