/*
 * One entry of the decoded restore array. It keeps the same two fields as QooPlayBeanBase64, so a
 * restored purchase can be handled like a new one.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * One unconsumed purchase in a decoded QooApp restore answer.
 */
public class QooRestoreBeanBase64 implements Serializable {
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
