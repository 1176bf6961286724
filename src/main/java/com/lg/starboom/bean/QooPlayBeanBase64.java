/*
 * Result of decoding a purchase answer's data. The purchase id and the token are kept as plain
 * strings and stay null when absent.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * The decoded data of a QooApp purchase answer.
 */
public class QooPlayBeanBase64 implements Serializable {
    private String purchase_id;
    private String token;

    public String getPurchase_id() {
        return purchase_id;
    }

    public void setPurchase_id(String purchase_id) {
        this.purchase_id = purchase_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
