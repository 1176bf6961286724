/*
 * Carries the three values that name one purchase to be checked: the app's package, the product
 * and the purchase token.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * Body of the Google order check (HttpUtils.isPlayTest).
 */
public class PlayJsonBean implements Serializable {
    private String packageName;
    private String productId;
    /**
     * The token comes from the store's purchase result; without it the check has nothing to match.
     */
    private String purchaseToken;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
