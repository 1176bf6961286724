/*
 * Routes payment work to one of several store integrations, chosen by the sg_play_type string
 * resource, which is read again on every call. initPlay starts the matching store SDK. play tags a
 * SubmitPlayBean with a payWith channel name and hands it to PlayManger.play, except for "pd",
 * which opens a dialog. activatePlayError re-queries unfinished orders, and playEvent reports a
 * finished purchase with its locally cached price. The only state is the lazily built singleton
 * and samsungRecoveryCount, which limits the "sm" recovery query to the first call.
 */
package com.lg.starboom.play;

import com.lg.starboom.R;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.Utils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.login.dialog.PlayDialog;
import com.lg.starboom.login.dialog.PlayTipsDialog;

import java.util.HashMap;
import java.util.Map;

public class AllPlayManger {


    private static AllPlayManger allPlayManger;
    /**
     * Lazily created on first call; every caller shares this one instance and its
     * samsungRecoveryCount counter.
     */
    public static AllPlayManger getInstance() {
        if (allPlayManger == null) {
            allPlayManger = new AllPlayManger();
        }
        return allPlayManger;
    }


    /**
     * 第三方初始化
     */
    public void initPlay() {
        // Types without a case here, such as "gp", "xs", "payermax" or "pd", need no setup and
        // fall to the empty default.
        switch (GameConfig.getInstance().getResourcesStr(R.string.sg_play_type)) {

            case "os":
                OneStoreIap.getInstance().loginOneStore();

                break;
            case "sm":
                boolean sandbox;
                // Only the exact string "0" selects sandbox mode: "0" gives init(true), while "1"
                // or any other value gives init(false).
                if (GameConfig.getInstance().getResourcesStr(R.string.sg_sm_test).equals("0")) {
                    sandbox = true;
                } else {
                    sandbox = false;
                }
                SamSungIap.getInstance().init(sandbox);
                break;


            case "qoo":
                QooIap.getInstance().qooInit();
                break;

            case "ld":
                LdPlay.getInstance().ldInit();

                break;

            default:
                break;
        }
    }


    /**
     * 创建第三方支付
     */
    public void play(SubmitPlayBean submitPlayBean) {
        // Every branch except "pd" stamps a payWith tag on the bean before PlayManger.play runs,
        // and an unknown or empty type is charged as "googlepay" through the default branch.
        switch (GameConfig.getInstance().getResourcesStr(R.string.sg_play_type)) {

            case "payermax":
                payMaxPlay(submitPlayBean);
                break;

            case "gp":

                googlePlay(submitPlayBean);
                break;

            // "xs" is tagged "mol", the same value razerGold sets, so both produce an identical
            // payWith.
            case "xs":
                xsollaPlay(submitPlayBean);
                break;
            case "os":
                oneStorePlay(submitPlayBean);
                break;
            case "sm":
                sanSumPlay(submitPlayBean);
                break;


            case "qoo":
                qooPlay(submitPlayBean);
                break;

            case "ld":
                ldPlay(submitPlayBean);

                break;

            case "pd":
                playDialog(submitPlayBean);
                break;

            default:
                googlePlay(submitPlayBean);
                break;
        }
    }


    /**
     * Counts "sm" recovery requests for the life of the singleton, and nothing in this class
     * resets it.
     */
    public int samsungRecoveryCount = 0;
    /**
     * 按支付类型查询并处理异常订单
     */
    public void activatePlayError() {
        // There is no default branch, so "xs", "payermax", "ld" and unknown types skip recovery.
        // "gp" and "pd" run the same two GooglePlay calls, query first and error handling second.
        switch (GameConfig.getInstance().getResourcesStr(R.string.sg_play_type)) {
            case "os":
                OnestorePlay.getInstance().queryOneStorePlay();
                OnestorePlay.getInstance().playOneError();
                break;
            case "sm":

                samsungRecoveryCount++;
                // Only the first request queries: the counter goes from 0 to 1 and querySungPlay
                // runs, while later calls see 2, 3 and so on and do nothing.
                if (samsungRecoveryCount == 1) {
                    SamsungPlay.getInstance().querySungPlay();
                }
                break;

            case "qoo":

                QooIap.getInstance().qooRestorePurchases();

                break;

            case "gp":
                GooglePlay.getInstance().queryPlay();
                GooglePlay.getInstance().playError();
                break;

            case "pd":
                GooglePlay.getInstance().queryPlay();
                GooglePlay.getInstance().playError();
                break;
        }
    }

    public void googlePlay(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("googlepay");
        PlayManger.getInstance().play(submitPlayBean);
    }


    //mycard 支付
    public void myCardPlay(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("mycard");
        PlayManger.getInstance().play(submitPlayBean);
    }

    //igame 支付
    public void igameBuy(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("igamebuy");
        PlayManger.getInstance().play(submitPlayBean);
    }


    public void razerGold(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("mol");
        PlayManger.getInstance().play(submitPlayBean);
    }


    //onestore
    public void oneStorePlay(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("onestore");
        PlayManger.getInstance().play(submitPlayBean);

    }


    //samsung
    public void sanSumPlay(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("samsung");
        PlayManger.getInstance().play(submitPlayBean);

    }


    //xsolla
    public void xsollaPlay(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("mol");
        PlayManger.getInstance().play(submitPlayBean);
    }


    //雷电
    public void ldPlay(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("leidian");
        PlayManger.getInstance().play(submitPlayBean);
    }
    //qoo
    public void qooPlay(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("qoo");
        PlayManger.getInstance().play(submitPlayBean);
    }



    public void payMaxPlay(SubmitPlayBean submitPlayBean) {
        submitPlayBean.setPayWith("payermax");
        PlayManger.getInstance().play(submitPlayBean);
    }

    public void playDialog(SubmitPlayBean submitPlayBean) {
        // Both conditions must hold, a loaded play-type bean and a thirdPySw other than 0.
        // Otherwise the method returns without showing anything, and no payment starts here.
        if (GameConfig.getInstance().getPlayTypeBean() != null && GameConfig.getInstance().getPlayTypeBean().getData().getThirdPySw() != 0) {
            // When getTimeTips returns "Nul", the tips dialog tagged "tips" is shown instead of
            // the payment dialog tagged "play". Both get the same bean and fragment manager.
            if (Utils.getInstance().getTimeTips().equals("Nul")) {
                PlayTipsDialog playTipsDialog = new PlayTipsDialog(GameConfig.getInstance().getActivity().getFragmentManager(), submitPlayBean);
                playTipsDialog.show(GameConfig.getInstance().getActivity().getFragmentManager(), "tips");
            } else {
                PlayDialog playDialog = new PlayDialog(GameConfig.getInstance().getActivity().getFragmentManager(), submitPlayBean);
                playDialog.show(GameConfig.getInstance().getActivity().getFragmentManager(), "play");
            }
        }
    }


    /**
     * 支付 事件回传
     */
    public void playEvent(String skuId, String orderId) {
        Map map = new HashMap();
        String payType = GameConfig.getInstance().getResourcesStr(R.string.sg_play_type);
        String uid = MMKVUtils.getInstance().getDev("GameUid");
        String skuPrice = MMKVUtils.getInstance().getDev(skuId);
        // A price stored as "Nul" is sent as 0 with an extra lg_reven_error entry. Any other
        // non-numeric stored price makes Float.parseFloat below throw NumberFormatException.
        if (skuPrice.equals("Nul")) {
            skuPrice = "0";
            map.put("lg_reven_error", "本地无法获得金额");
        }
        map.put("sku_id", skuId);
        map.put("order_id", orderId);
        map.put("user_id", uid);
        map.put("play_type", payType);
        map.put("ld_time", System.currentTimeMillis() + "");
        String nOrderId = "";
        // Only the id passed to purchase is replaced. An empty orderId becomes "Ld" plus the
        // current milliseconds, while the map's order_id keeps the empty string. A null orderId
        // throws here.
        if (orderId.equals("")) {
            nOrderId = "Ld" + System.currentTimeMillis();
        } else {
            nOrderId = orderId;
        }
        // Revenue is always sent in USD with the fixed content type "play", whatever store
        // produced the purchase.
        AppsflyerInit.getInstance().purchase(GameConfig.getInstance().getActivity(), Float.parseFloat(skuPrice), "play", nOrderId, "USD", map);
    }
}
