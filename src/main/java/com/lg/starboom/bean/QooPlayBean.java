/*
 * Holds the status code and the still-encoded data string. A missing code reads as 0, not 200, so
 * data should be decoded only after the code check passes.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * QooApp purchase answer: code 200 on success, data the Base64 of a QooPlayBeanBase64.
 */
public class QooPlayBean implements Serializable {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
