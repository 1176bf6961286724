/*
 * Handles payments through the LD SDK. ldInit initializes the SDK on the game's activity and
 * reports the result as an AppsFlyer SDK event. loginLd opens the login view and, on success,
 * calls play with the same order fields. play builds an LdGamePayInfo, opens the charge view, and
 * sends success, error or cancel to the game manager interface together with toasts and events. A
 * not-logged-in payment error calls loginLd again, and that in turn calls play again, so login and
 * payment repeat until one ends in success or in a different failure.
 */
package com.lg.starboom.play;

import com.ld.sdk.LDSdk;
import com.ld.sdk.LDSdkManager;
import com.ld.sdk.core.bean.LdGamePayInfo;
import com.ld.sdk.internal.LDCallback;
import com.ld.sdk.internal.LDException;
import com.ld.sdk.internal.LDLoginCallback;
import com.ld.sdk.internal.LDNotLoginException;
import com.ld.sdk.internal.LDPayCallback;
import com.lg.starboom.R;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.event.AppsflyerInit;

public class LdPlay {
    private static LdPlay ldPlay;
    /**
     * Lazily creates the shared instance on first call, with no locking.
     */
    public static LdPlay getInstance() {
        if (ldPlay == null) {
            ldPlay = new LdPlay();
        }
        return ldPlay;
    }
    public void ldInit(){
        // Lets the back button close the LD login view.
        LDSdk.setLoginViewBackPressEnabled(true);
        LDSdkManager.getInstance().init(GameConfig.getInstance().getActivity(), new LDCallback<Boolean>() {
            @Override
            public void done(Boolean status, LDException e) {
                if (e != null) {
                    //初始化失败
                    AppsflyerInit.getInstance().sdkEvent("ldinit","1",e.toString());
                    LogUtils.Log("ld初始化失败"+e.toString());
                } else {
                     //初始化成功
                    AppsflyerInit.getInstance().sdkEvent("ldinit","0","初始化成功");
                    LogUtils.Log("ld初始化成功");

                }
            }
        });

    }
    public void loginLd(final String tradeName,
                            final String cpOrderId,
                            final String product,
                            final String cpUserId,
                            final String currencyType,
                            final String price,
                          final String payload){
        // Every order field is passed unchanged to play once login succeeds.
        LDSdkManager.getInstance().showLoginView(GameConfig.getInstance().getActivity(), new LDLoginCallback() {
            public void onSuccess(String userId, String token) {
                //登录成功
                AppsflyerInit.getInstance().sdkEvent("ldlogin","0","登录成功");
                play(tradeName,cpOrderId,product,cpUserId,currencyType,price,payload);
                LogUtils.Log("ld登录成功");

            }

            public void onError(String error) {
                //登录失败
                AppsflyerInit.getInstance().sdkEvent("ldlogin","1",error.toString());
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.ld_login_error));
                LogUtils.Log("ld失败"+error);
                // Login failure is reported to the game with code 17, the same code used for
                // payment errors and cancellation.
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17,"错误");
            }

            // Logout events are ignored.
            public void onLogout() {
                //登出的时候回调的，我们不用管
            }

        });
    }
    public void play(final String tradeName,
                     final String cpOrderId,
                     final String product,
                     final String cpUserId,
                     final String currencyType,
                     final String price ,String payload){
        LdGamePayInfo ldGamePayInfo =new LdGamePayInfo();
        ldGamePayInfo.tradeName = tradeName;
        ldGamePayInfo.cpOrderId = cpOrderId;
        ldGamePayInfo.productId = product;
        ldGamePayInfo.cpUserId = cpUserId;
        ldGamePayInfo.currencyType = currencyType;
        // price must be a whole number in text form. Long.parseLong throws NumberFormatException
        // on anything else, such as "9.99", and then the charge view never opens.
        ldGamePayInfo.commodityPrice = Long.parseLong(price);
        ldGamePayInfo.transparentParams = payload;
        // checkError is called only for logging; its result does not stop the charge.
        LogUtils.Log(ldGamePayInfo.checkError() +"::::"+ldGamePayInfo.tradeName +ldGamePayInfo.cpOrderId+ldGamePayInfo.productId+ldGamePayInfo.cpUserId+ldGamePayInfo.currencyType+ldGamePayInfo.commodityPrice  +ldGamePayInfo.transparentParams);
        LogUtils.Log(tradeName+"::::"+cpOrderId+"::::" +product+"::::" +cpUserId+"::::"+currencyType+"::::"+Long.parseLong(price) +"::::"+payload);
        LDSdkManager.getInstance().showChargeView(GameConfig.getInstance().getActivity(), ldGamePayInfo, new LDPayCallback() {
            public void onSuccess(String uid, String orderNumber) {
                AppsflyerInit.getInstance().sdkEvent("ldplay","0",uid+":::"+orderNumber);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.ld_play_sucess));
                // The LD order number goes to the game as the success argument, where the Google
                // flow passes the account id instead.
                GameConfig.getInstance().getGameManagerInterface().onPlaySuccess(orderNumber);
                 LogUtils.Log("ld支付成功"+orderNumber);
                  // The product id and LD order number are also passed to AllPlayManger.playEvent.
                  AllPlayManger.getInstance().playEvent(product,orderNumber);
            }

            public void onError(LDException error) {
                 AppsflyerInit.getInstance().sdkEvent("ldplay","1",error.getMessage());
                  LogUtils.Log("ld支付失败"+error.toString());
                  
                // A not-logged-in error restarts login with the same order data, and that login
                // then opens the charge view again.
                if(error instanceof LDNotLoginException){
                    //处理重新登录逻辑
                     loginLd(tradeName,cpOrderId,product,cpUserId,currencyType,price,payload);

                }else {
                    GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
                      GameConfig.getInstance().getGameManagerInterface().onPlayFail(17,"错误");
                }
            }

            public void onCancel() {
                       //处理取消支付逻辑
                 AppsflyerInit.getInstance().sdkEvent("ldplay","1","onCancel");
                     GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
                      // Cancellation is reported with code 17 and the message "取消支付", so the game
                      // can tell it from other errors only by that message.
                      GameConfig.getInstance().getGameManagerInterface().onPlayFail(17,"取消支付");
                       LogUtils.Log("ld支付取消");
            }
        });
    }


}
