/** Stand-in for the Samsung IAP SDK's PurchaseVo: one in-memory purchase with the payment's pass-through parameter. */
package com.samsung.android.sdk.iap.lib.vo;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

public class PurchaseVo {
    private final String itemId, passThroughParam;
    private final String purchaseId = UUID.randomUUID().toString().replace("-", "");
    private final String orderId = "S" + System.nanoTime();

    public PurchaseVo(String itemId, String passThroughParam) {
        this.itemId = itemId;
        this.passThroughParam = passThroughParam;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPassThroughParam() {
        return passThroughParam;
    }

    public String getJsonString() {
        return new JSONObject(true).fluentPut("mItemId", itemId).fluentPut("mPurchaseId", purchaseId)
                .fluentPut("mOrderId", orderId).fluentPut("mPassThroughParam", passThroughParam).toJSONString();
    }
}
