/*
 * Carries the user's id, sign value, type, email-binding flag, local value, token, uid and fid,
 * with plain accessors and a toString that prints every field.
 */
package com.lg.starboom.bean;

/**
 * ClassName: GameUserInfo
 * description: 用户信息类
 **/
public class GameUserInfo {
    /**
     * Strings start as "" rather than null, so an unset field reads back as "" until a setter
     * stores something else, null included.
     */
    private String UserId = "";
    private String UserSign = "";
    private String UserType = "";
    private boolean isBindEmail = false;
    private String local = "";
    private String token = "";
    private String uid = "";
    private String fid = "";

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserSign() {
        return UserSign;
    }

    public void setUserSign(String userSign) {
        UserSign = userSign;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    /**
     * This is a boolean property: the getter is isBindEmail and the setter setBindEmail, both
     * backed by the isBindEmail field, which starts as false.
     */
    public boolean isBindEmail() {
        return isBindEmail;
    }

    public void setBindEmail(boolean bindEmail) {
        isBindEmail = bindEmail;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Prints each field in quotes except the boolean. A fresh instance gives
     * GameUserInfo{UserId='', UserSign='', UserType='', isBindEmail=false, local='', token='',
     * uid='', fid=''}, and a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "GameUserInfo{" +
                "UserId='" + UserId + '\'' +
                ", UserSign='" + UserSign + '\'' +
                ", UserType='" + UserType + '\'' +
                ", isBindEmail=" + isBindEmail +
                ", local='" + local + '\'' +
                ", token='" + token + '\'' +
                ", uid='" + uid + '\'' +
                ", fid='" + fid + '\'' +
                '}';
    }
}
