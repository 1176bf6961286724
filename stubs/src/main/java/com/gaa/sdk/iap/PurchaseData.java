/** Stand-in for ONE store's PurchaseData: one in-memory purchase with the flow's developer payload; its JSON shows whether it is acknowledged. */
package com.gaa.sdk.iap;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

public class PurchaseData {
    final String productId, payload;
    final String token = UUID.randomUUID().toString();
    final String purchaseId = UUID.randomUUID().toString().replace("-", "");
    final String orderId = "ONESTORE7_" + System.nanoTime();
    final long time = System.currentTimeMillis();
    boolean acknowledged;

    PurchaseData(String productId, String payload) {
        this.productId = productId;
        this.payload = payload;
    }

    public String getOriginalJson() {
        return new JSONObject(true).fluentPut("orderId", orderId).fluentPut("purchaseId", purchaseId)
                .fluentPut("productId", productId).fluentPut("purchaseTime", time).fluentPut("purchaseState", 0)
                .fluentPut("purchaseToken", token).fluentPut("developerPayload", payload).fluentPut("quantity", 1)
                .fluentPut("acknowledgeState", acknowledged ? 1 : 0).toJSONString();
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return token;
    }

    public String getDeveloperPayload() {
        return payload;
    }

    public int getPurchaseState() {
        // Fixed here, where the store reports each purchase's current state.
        return 0;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
