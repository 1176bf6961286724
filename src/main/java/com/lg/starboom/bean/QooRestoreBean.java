/*
 * Holds the status code and the encoded data string. The data decodes to an array rather than a
 * single object, and a missing code reads as 0.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * QooApp restore answer: code 200 on success, data the Base64 of a QooRestoreBeanBase64 array.
 */
public class QooRestoreBean implements Serializable {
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
