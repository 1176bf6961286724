/*
 * Serializable holder for a submitted order: its identifiers, the item, the price and a pay URL.
 * JSON parsing or setters fill it, and nothing validates the values.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * The server's answer to an order submit (api/lp1-ra2-y3/submit): the order and how to pay it.
 */
public class PlayBean implements Serializable {
    private String OrderSn;
    /**
     * Payload is passed through untouched; its format is set by the server.
     */
    private String Payload;
    private String ItemCode;
    private String ItemName;
    private String Currency;
    /**
     * Amount is a long and is not scaled or rounded here, so whatever unit the server uses passes
     * through unchanged. PlayCurrBean, by contrast, keeps its amount as text.
     */
    private long Amount;
    /**
     * PayUrl stays null when the answer has no such field, so check it before loading it.
     */
    private String PayUrl;

    public String getOrderSn() {
        return OrderSn;
    }

    public void setOrderSn(String orderSn) {
        OrderSn = orderSn;
    }

    public String getPayload() {
        return Payload;
    }

    public void setPayload(String payload) {
        Payload = payload;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public long getAmount() {
        return Amount;
    }

    public void setAmount(long amount) {
        Amount = amount;
    }

    public String getPayUrl() {
        return PayUrl;
    }

    public void setPayUrl(String payUrl) {
        PayUrl = payUrl;
    }
}
