/*
 * Holds one int UserId. It reads as 0 when the Data has no UserId, which cannot be told apart from
 * a real id of 0.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * The UserId a server error answer may carry in its Data.
 */
public class UserIdBean implements Serializable {
    private int UserId;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
