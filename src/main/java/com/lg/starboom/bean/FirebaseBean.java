/*
 * Holds a user record with ids, user and nick names, status, registration type, an auth token, a
 * sign value, a Firebase user id and a list of OAuth accounts; each accessor reads or writes its
 * field directly. Unlike ConfigBean and InitBean it does not implement Serializable, so
 * ObjectOutputStream cannot write it as it stands.
 */
package com.lg.starboom.bean;

import java.util.List;

public class FirebaseBean {

    /**
     * Ints start at 0 and references at null; IsNewUser and Status are plain ints with no range
     * check.
     */
    private int IsNewUser;
    private int UserId;
    private String UserName;
    private String NickName;
    /**
     * Typed as Object, so Email may hold any value; callers must check its type before using it as
     * text.
     */
    private Object Email;
    private int Status;
    private int RegType;
    private String RegTypeName;
    private String Avatar;
    private String UserSign;
    private String UserAuthToken;
    private String FirebaseUserId;
    /**
     * The element type is left open; the getter returns this same list, whose elements can be read
     * only as Object.
     */
    private List<?> OauthAccount;

    public int getIsNewUser() {
        return IsNewUser;
    }

    public void setIsNewUser(int IsNewUser) {
        this.IsNewUser = IsNewUser;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public Object getEmail() {
        return Email;
    }

    public void setEmail(Object Email) {
        this.Email = Email;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getRegType() {
        return RegType;
    }

    public void setRegType(int RegType) {
        this.RegType = RegType;
    }

    public String getRegTypeName() {
        return RegTypeName;
    }

    public void setRegTypeName(String RegTypeName) {
        this.RegTypeName = RegTypeName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public String getUserSign() {
        return UserSign;
    }

    public void setUserSign(String UserSign) {
        this.UserSign = UserSign;
    }

    public String getUserAuthToken() {
        return UserAuthToken;
    }

    public void setUserAuthToken(String UserAuthToken) {
        this.UserAuthToken = UserAuthToken;
    }



    public List<?> getOauthAccount() {
        return OauthAccount;
    }

    public void setOauthAccount(List<?> OauthAccount) {
        this.OauthAccount = OauthAccount;
    }


    /**
     * The Firebase user id accessors come last even though the field is declared before
     * OauthAccount; the order has no effect on behavior.
     */
    public String getFirebaseUserId() {
        return FirebaseUserId;
    }

    public void setFirebaseUserId(String firebaseUserId) {
        FirebaseUserId = firebaseUserId;
    }
}
