/*
 * Holds the server-opening page settings as eight independent fields. These are the same set as
 * OpenServiceBean without OpenServiceTimestamp, so this object has no timestamp to hand over.
 * Getters and setters pass values through with no defaults or validation. Unset ints read 0 and
 * unset strings read null.
 */
package com.lg.starboom.bean;

import java.io.Serializable;

/**
 * 开服页面配置
 */


public class OpenServiceCfgBean implements Serializable {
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


    /**
     * Returned as an Object, the same untyped value that was passed to the setter. Its concrete
     * type is whatever the caller stored.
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

    /**
     * A plain int with no bounds. Zero or a negative count is stored and returned exactly as
     * given.
     */
    public int getCountDownTime() {
        return CountDownTime;
    }

    public void setCountDownTime(int countDownTime) {
        CountDownTime = countDownTime;
    }
}
