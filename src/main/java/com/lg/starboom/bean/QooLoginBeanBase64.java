/*
 * Result of decoding a login answer's data. Only user_id is kept; other decoded keys are dropped.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * The decoded data of a QooApp login answer.
 */
public class QooLoginBeanBase64 implements Serializable {
    private String user_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
