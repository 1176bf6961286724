/*
 * Calls a set of StarboomManger entry points once each, in sequence, and registers a
 * GameManagerInterface whose callbacks all do nothing.
 */
package com.lg.starboom.event;

import com.lg.starboom.bean.GameUserInfo;
import com.lg.starboom.callback.GameManagerInterface;
import com.lg.starboom.config.StarboomManger;

public class Test {

    /**
     * The calls run in the order shown, with no arguments, and their return values are not used.
     */
    public void callEntryPoints() {
        StarboomManger.getInstance().onSwitchLogin();
        StarboomManger.getInstance().gameUserInfo();
        StarboomManger.getInstance().userLocal();
        StarboomManger.getInstance().onGoogleReviews();
        StarboomManger.getInstance().onBingEmail();
        // Passes null in place of an activity, with a listener that ignores every result, so no
        // login, purchase or other outcome is acted on.
        StarboomManger.getInstance().initActivity(null, new GameManagerInterface() {
            @Override
            public void onLoginSuccess(GameUserInfo userInfo) {

            }

            @Override
            public void onLoginFail(int code, String msg) {

            }

            @Override
            public void onLoginSignOut() {

            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public void onBingEmail(String name) {

            }

            @Override
            public void onQueryReward(boolean success) {

            }

            @Override
            public void onPlaySuccess(String playPackage) {

            }

            @Override
            public void onPlayFail(int code, String msg) {

            }

            @Override
            public void onUserLocal(String locale) {

            }

            @Override
            public void onRegistrationPlay(String registrationId) {

            }
        });
    }
}
