/*
 * Carries the settings for a server-opening page: the opening time, the countdown image and
 * length, where a tap on the countdown leads, the screen orientation, and whether an announcement
 * popup is shown. It is a plain mutable holder. Every getter returns the stored field unchanged,
 * and every setter overwrites it with no checks or defaults. It has the same fields as
 * OpenServiceCfgBean plus OpenServiceTimestamp.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * 开服页面配置
 */


public class OpenServiceBean implements Serializable{
    //开服时间
    private Object OpenServiceTime;
    //倒计时图片
    private String CountdownBgImage;
    //跳转类型
    private int OpenServiceJumpType;
    //倒计时点击跳转的链接
    private String OpenServiceJumpUrl;
    //游戏屏幕 竖屏：0 横屏：1
    private int GameScreenType;
    //是否开启弹窗页面
    private int OpenServicePopupSwitch;
    //开服公告H5链接
    private String OpenServicePopupH5Url;
    //倒计时多少秒
    private int CountDownTime;

    //开服时间戳
    private long OpenServiceTimestamp;


    /**
     * OpenServiceTime is typed Object, so it can hold any value type. Callers have to check or
     * cast what they get back.
     */
    public Object getOpenServiceTime() {
        return OpenServiceTime;
    }

    public void setOpenServiceTime(Object openServiceTime) {
        OpenServiceTime = openServiceTime;
    }

    public String getCountdownBgImage() {
        return CountdownBgImage;
    }

    public void setCountdownBgImage(String countdownBgImage) {
        CountdownBgImage = countdownBgImage;
    }

    public String getOpenServiceJumpUrl() {
        return OpenServiceJumpUrl;
    }

    public void setOpenServiceJumpUrl(String openServiceJumpUrl) {
        OpenServiceJumpUrl = openServiceJumpUrl;
    }

    public int getOpenServiceJumpType() {
        return OpenServiceJumpType;
    }

    public void setOpenServiceJumpType(int openServiceJumpType) {
        OpenServiceJumpType = openServiceJumpType;
    }

    public int getGameScreenType() {
        return GameScreenType;
    }

    public void setGameScreenType(int gameScreenType) {
        GameScreenType = gameScreenType;
    }

    public int getOpenServicePopupSwitch() {
        return OpenServicePopupSwitch;
    }

    public void setOpenServicePopupSwitch(int openServicePopupSwitch) {
        OpenServicePopupSwitch = openServicePopupSwitch;
    }

    public String getOpenServicePopupH5Url() {
        return OpenServicePopupH5Url;
    }

    public void setOpenServicePopupH5Url(String openServicePopupH5Url) {
        OpenServicePopupH5Url = openServicePopupH5Url;
    }

    public int getCountDownTime() {
        return CountDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        CountDownTime = countDownTime;
    }

    /**
     * The timestamp is kept as a long, apart from OpenServiceTime, and neither is derived from the
     * other here. Setting one leaves the other unchanged.
     */
    public long getOpenServiceTimestamp() {
        return OpenServiceTimestamp;
    }

    public void setOpenServiceTimestamp(long openServiceTimestamp) {
        OpenServiceTimestamp = openServiceTimestamp;
    }
}
