/*
 * Holds one user's account profile: ids, name, avatar, email, status, registration type and time,
 * plus the game and app ids. It is Serializable and serves purely as a data carrier. Every getter
 * returns the field as stored, and every setter overwrites it without checks.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable{
    //用户userId
    private int UserId;
    //用户名
    private String UserName;
    //头像
    private String Avatar;
    //邮箱
    private String Email;
    //状态
    private int Status;
    //注册类型
    private int RegType;
    //昵称
    private String NickName;
    //注册时间 时间戳
    private int RegTime;
    //登录方式
    private String RegTypeName;
    //子游戏ID
    private int GameId;
    //Appid
    private int AppId;



    /**
     * GameId and AppId are primitive ints, so an unset value reads 0.
     */
    public int getGameId() {
        return GameId;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
    }

    public int getAppId() {
        return AppId;
    }

    public void setAppId(int appId) {
        AppId = appId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    /**
     * RegType and RegTypeName are set separately and are never kept in step here. Setting one
     * leaves the other as it was.
     */
    public int getRegType() {
        return RegType;
    }

    public void setRegType(int regType) {
        RegType = regType;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    /**
     * RegTime is an int, so an unset registration time reads 0 rather than null. Callers cannot
     * tell a missing value from zero.
     */
    public int getRegTime() {
        return RegTime;
    }

    public void setRegTime(int regTime) {
        RegTime = regTime;
    }

    public String getRegTypeName() {
        return RegTypeName;
    }

    public void setRegTypeName(String regTypeName) {
        RegTypeName = regTypeName;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
