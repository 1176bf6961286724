/** Stand-in for ONE store's PurchaseFlowParams (its own builder): the product and developer payload of a purchase. */
package com.gaa.sdk.iap;

public class PurchaseFlowParams {
    String productId, payload;

    public static PurchaseFlowParams newBuilder() {
        return new PurchaseFlowParams();
    }

    public PurchaseFlowParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public PurchaseFlowParams setDeveloperPayload(String payload) {
        this.payload = payload;
        return this;
    }

    /**
     * These five setters drop their value here; the store's params pass them on to the flow.
     */
    public PurchaseFlowParams setProductType(String type) {
        return this;
    }

    public PurchaseFlowParams setQuantity(int quantity) {
        return this;
    }

    public PurchaseFlowParams setProductName(String name) {
        return this;
    }

    public PurchaseFlowParams setGameUserId(String id) {
        return this;
    }

    public PurchaseFlowParams setPromotionApplicable(boolean applicable) {
        return this;
    }

    public PurchaseFlowParams build() {
        return this;
    }
}
