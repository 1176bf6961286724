/** Stand-in for the Samsung IAP SDK's OwnedProductVo: an unconsumed purchase in the owned list. */
package com.samsung.android.sdk.iap.lib.vo;

public class OwnedProductVo {
    private final PurchaseVo purchase;

    public OwnedProductVo(PurchaseVo purchase) {
        this.purchase = purchase;
    }

    public String getPurchaseId() {
        return purchase.getPurchaseId();
    }

    public String getPassThroughParam() {
        return purchase.getPassThroughParam();
    }
}
