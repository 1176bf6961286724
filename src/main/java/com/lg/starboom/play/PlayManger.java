/*
 * Starts a payment for the game. play shows a loading dialog and submits the order to the server
 * through HttpUtils. On a successful reply it parses the reply as a PlayBean and hands off to the
 * channel named by getPayWith. Known channels call their own singletons with the item code and the
 * server's order number or payload. payermax and any unmatched value open MyCardActivity at the
 * server's pay URL. Server failures and error codes close the dialog and notify the game through
 * onPlayFail.
 */
package com.lg.starboom.play;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.bean.PlayBean;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.MyCardActivity;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.login.LoginUtils;
import com.lg.starboom.networke.HttpUtils;

public class PlayManger {

    private static PlayManger playManger=null;

    /**
     * Lazily created singleton with a plain null check.
     */
    public static PlayManger getInstance(){
        if(playManger==null){
            playManger = new PlayManger();
        }
        return  playManger;
    }


    /**
     * 支付接口
     * */

    public void play(SubmitPlayBean submitPlayBean){
        // Runs activatePlayError before every new payment attempt, before the order is submitted.
        AllPlayManger.getInstance().activatePlayError();
        LoginUtils.getInstance().showLoadin( GameConfig.getInstance().getActivity().getFragmentManager());
        AppsflyerInit.getInstance().sdkEvent("lg_play","play","");
        HttpUtils.getInstance().submitPost(submitPlayBean, new NetworkCallBack() {
            @Override
            public void onFail(String msg) {
                // A transport failure reaches the game as code 17 with the network message.
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17,msg);
                LoginUtils.getInstance().dissmis();
                AppsflyerInit.getInstance().sdkEvent("lg_play","play_error",msg);
            }
            @Override
            public void onSuccess(String msg) {
                LoginUtils.getInstance().dissmis();
               PlayBean playBean =  JSON.parseObject(msg, PlayBean.class);
                AppsflyerInit.getInstance().sdkEvent("lg_play","play_onSuccess",msg);

                // getPayWith must be non-null because equals is called on it; the matches are
                // exact and case-sensitive.
                if(submitPlayBean.getPayWith().equals("googlepay")){
                    // Google gets the server order number, while onestore and samsung get the
                    // payload. For onestore that payload must contain an underscore, because
                    // OnestorePlay.oneStorePost cuts the order number from it.
                    GooglePlay.getInstance().googlePay(submitPlayBean.getItemCode(),playBean.getOrderSn(),submitPlayBean);
                }
                else if (submitPlayBean.getPayWith().equals("onestore")){
                    OnestorePlay.getInstance().oneStorePlay(submitPlayBean.getItemCode(),playBean.getPayload(),submitPlayBean);
                }else if(submitPlayBean.getPayWith().equals("samsung")){
                    SamsungPlay.getInstance().samSungPlay(submitPlayBean.getItemCode(),playBean.getPayload(),submitPlayBean);
                }
                else if(submitPlayBean.getPayWith().equals("leidian")){

                    // Uses the stored game uid, or the literal "2333333" when none is stored; the
                    // amount is sent as text.
                    String uid = MMKVUtils.getInstance().getDev("GameUid");
                    if(uid==null || uid.equals("")){uid = "2333333";}
                    LogUtils.Log("进入ld");
                    LdPlay.getInstance().play(playBean.getItemName(),playBean.getOrderSn(),playBean.getItemCode(),uid,playBean.getCurrency(),playBean.getAmount()+"",playBean.getPayload());

                }
                else if(submitPlayBean.getPayWith().equals("qoo")){
                    LogUtils.Log(playBean.getAmount()+"");
                    Qooplay.getInstance().play(submitPlayBean.getItemCode(),playBean.getOrderSn(),playBean.getPayload(),playBean.getAmount());
                }
                else if(submitPlayBean.getPayWith().equals("payermax")){
                    // payermax and every unmatched channel take the same path: a page at the
                    // server's pay URL.
                    Intent intent = new Intent(GameConfig.getInstance().getActivity(), MyCardActivity.class);
                    intent.putExtra("url", playBean.getPayUrl());
                    GameConfig.getInstance().getActivity().startActivity(intent);
                }
                else {
                    Intent intent = new Intent(GameConfig.getInstance().getActivity(), MyCardActivity.class);
                    intent.putExtra("url", playBean.getPayUrl());
                    GameConfig.getInstance().getActivity().startActivity(intent);
                }
            }

            @Override
            public void onCode(int code) {
                // A server error code closes the dialog and reaches the game with that code and a
                // fixed message.
                AppsflyerInit.getInstance().sdkEvent("lg_play","onCode",code+"");
                LoginUtils.getInstance().dissmis();
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(code,"失败");
            }
        });
    }
}
