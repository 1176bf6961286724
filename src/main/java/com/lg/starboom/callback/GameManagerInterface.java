/*
 * Each method is an outbound event to the game. Login, logout, binding, rewards, payments, locale
 * and registration each have their own method, and failures carry a code and a message.
 */
package com.lg.starboom.callback;

import com.lg.starboom.bean.GameUserInfo;

/**
 * The game's listener, handed to StarboomManger.initActivity: SDK results reach the game here.
 */
public interface GameManagerInterface {
    void onLoginSuccess(GameUserInfo userInfo);

    void onLoginFail(int code, String msg);

    void onLoginSignOut();

    void onBackPressed();

    void onBingEmail(String name);

    void onQueryReward(boolean success);

    void onPlaySuccess(String playPackage);

    void onPlayFail(int code, String msg);

    void onUserLocal(String locale);

    void onRegistrationPlay(String registrationId);
}
