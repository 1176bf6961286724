/*
 * Groups the values passed along for one purchase: a token, an order serial number, a payment
 * signature and purchase payload, a product id, a purchase token and an index. Every field is set
 * and read through plain accessors. Only setToken does anything besides storing.
 */
package com.lg.starboom.bean;

import com.lg.starboom.config.LogUtils;

import java.io.Serializable;

public class PlayInfoBean implements Serializable {
    private int index;
    //Token值
    private String token;
    //订单流水号
    private String OrderSn;
    //谷歌支付签名值
    private String GoogleSignature;
    //谷歌支付对象
    private String GooglePurchase;
    //商品ID
    private String ProductId;

    private String PurchaseToken;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        // Logs only the fixed label "token:::" through LogUtils.Log, not the token value. It does
        // so on every call, including when the token is null.
        LogUtils.Log("token:::");
    }

    public String getOrderSn() {
        return OrderSn;
    }

    public void setOrderSn(String orderSn) {
        OrderSn = orderSn;
    }

    public String getGoogleSignature() {
        return GoogleSignature;
    }

    public void setGoogleSignature(String googleSignature) {
        GoogleSignature = googleSignature;
    }

    public String getGooglePurchase() {
        return GooglePurchase;
    }

    public void setGooglePurchase(String googlePurchase) {
        GooglePurchase = googlePurchase;
    }


    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getPurchaseToken() {
        return PurchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        PurchaseToken = purchaseToken;
    }
}
