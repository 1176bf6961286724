/*
 * Wraps the QooApp open SDK for start-up, login, purchase, restore and consumption; each method
 * hands the SDK a callback and reacts when it answers. Login, restore and purchase answers arrive
 * as JSON with an outer code and a Base64 data field that holds more JSON. Each handler checks for
 * code 200, decodes data as UTF-8 and parses it with fastjson. Every decoded purchase, whether
 * bought or restored, is passed on to qooConsume. Init, login and purchase all use the activity
 * held by GameConfig.
 */
package com.lg.starboom.play;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.bean.QooLoginBean;
import com.lg.starboom.bean.QooLoginBeanBase64;
import com.lg.starboom.bean.QooPlayBean;
import com.lg.starboom.bean.QooPlayBeanBase64;
import com.lg.starboom.bean.QooRestoreBean;
import com.lg.starboom.bean.QooRestoreBeanBase64;
import com.lg.starboom.callback.QooPlayInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.login.LoginManger;
import com.qooapp.opensdk.QooAppOpenSDK;
import com.qooapp.opensdk.common.PaymentCallback;
import com.qooapp.opensdk.common.QooAppCallback;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class QooIap {
    private static QooIap qooIap;
    /**
     * Creates the one shared instance on the first call and returns that same instance on every
     * later call.
     */
    public static QooIap getInstance(){
        if(qooIap == null){
            qooIap = new QooIap();
        }
        return qooIap;
    }
    /**
     * The outcome is only logged, and nothing waits on this callback, so a failed start shows up
     * only in the log.
     */
    public void qooInit(){
        QooAppOpenSDK.initialize(new QooAppCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.Log("Qo初始化成功");
            }

            @Override
            public void onError(String s) {
                LogUtils.Log("Qo初始化失败"+s);
            }
        }, GameConfig.getInstance().getActivity());
    }
    /**
     * On a 200 answer the decoded user_id goes to LoginManger.qooLogin. A non-200 code or an SDK
     * error makes the method call itself again, so login repeats until one attempt gets code 200.
     */
    public void qooLogin(){
        QooAppOpenSDK.getInstance().login(new QooAppCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.Log("Qo登录成功"+s);
                // This call runs on every SDK success, before the outer code is checked.
                AllPlayManger.getInstance().activatePlayError();
                QooLoginBean qooLoginBean = JSON.parseObject(s,QooLoginBean.class);
                if(qooLoginBean.getCode()==200){
                    try {
                        // The data field is Base64 text; decoding it with DEFAULT flags and
                        // reading the bytes as UTF-8 gives the inner JSON that carries user_id.
                        String  decodedJson = new String(Base64.decode(qooLoginBean.getData(), Base64.DEFAULT), "UTF-8");
                        QooLoginBeanBase64 qooLoginBeanBase64 = JSON.parseObject(decodedJson,QooLoginBeanBase64.class);
                        LoginManger.getInstance().qooLogin(qooLoginBeanBase64.getUser_id());
                    } catch (UnsupportedEncodingException e) {
                        // Java requires every runtime to support UTF-8, so this charset lookup
                        // does not fail.
                        throw new RuntimeException(e);
                    }
                }else{
                    qooLogin();
                }
            }

            @Override
            public void onError(String msg) {
                LogUtils.Log("Qo登录失败"+msg);
                qooLogin();
            }
        }, GameConfig.getInstance().getActivity());
    }

    /**
     * Asks the SDK to restore purchases and consumes each one returned. Errors are dropped, and
     * nothing is reported back to the game.
     */
    public void qooRestorePurchases(){
        QooAppOpenSDK.getInstance().restorePurchases(new QooAppCallback() {
            @Override
            public void onSuccess(String s) {
                QooRestoreBean qooRestoreBean = JSON.parseObject(s,QooRestoreBean.class);
                LogUtils.Log(qooRestoreBean.getData()+"::::");
                // Both a 200 code and a data value other than the literal W10 are required; for
                // that exact value the decode and the loop are skipped.
                if(qooRestoreBean.getCode()==200&&!qooRestoreBean.getData().equals("W10")){
                    try {
                        String  decodedJson = new String(Base64.decode(qooRestoreBean.getData(), Base64.DEFAULT), "UTF-8");
                        LogUtils.Log(decodedJson+"::::");
                        // parseArray yields one bean per purchase. If the array is empty, the loop
                        // below consumes nothing.
                        List<QooRestoreBeanBase64> qooRestoreBeanBase64 = JSON.parseArray(decodedJson,QooRestoreBeanBase64.class);
                        for (int i = 0; i < qooRestoreBeanBase64.size() ; i++) {
                            qooConsume(qooRestoreBeanBase64.get(i).getPurchase_id(),qooRestoreBeanBase64.get(i).getToken());
                        }
                    } catch (UnsupportedEncodingException e) {
                        LogUtils.Log("解析错误");
                        throw new RuntimeException(e);
                    }
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }


    /**
     * Starts a purchase of productid, passing orderId and plyLoad through to the SDK; price is
     * only logged. A 200 answer is decoded, consumed, sent to AppsFlyer and then passed to succ. A
     * non-200 code gives fail(19), an SDK error gives fail(18) with the SDK's text, and a cancel
     * gives fail(17).
     */
    public void qooPluy(String productid , String orderId , String plyLoad , float price , QooPlayInterface qooPlayInterface){

        QooAppOpenSDK.getInstance().purchase(new PaymentCallback() {

            @Override
            public void onComplete(String s) {
                QooPlayBean qooPlayBean = JSON.parseObject(s,QooPlayBean.class);
                if(qooPlayBean.getCode()==200){
                    String  decodedJson = null;
                    try {
                        decodedJson = new String(Base64.decode(qooPlayBean.getData(), Base64.DEFAULT), "UTF-8");
                        LogUtils.Log(decodedJson+"::::");
                        QooPlayBeanBase64 qooPlayBeanBase64 = JSON.parseObject(decodedJson,QooPlayBeanBase64.class);
                        LogUtils.Log("支付成功");
                        // Consumption is only requested here and its result is not awaited, so
                        // succ below runs whether or not consumption later succeeds.
                        qooConsume(qooPlayBeanBase64.getPurchase_id(),qooPlayBeanBase64.getToken());
                        // The event value is the raw answer s, still encoded, not the decoded
                        // JSON.
                        AppsflyerInit.getInstance().sdkEvent("lg_play","qoo_onSuccess",s);
                        LogUtils.Log(price+"：：价格");
                        qooPlayInterface.succ(qooPlayBeanBase64);
                    } catch (UnsupportedEncodingException e) {
                        // fail runs before the rethrow, so the caller hears of the failure even
                        // though the callback then throws.
                        qooPlayInterface.fail(19,"异常");
                        throw new RuntimeException(e);
                    }
                }else{
                    qooPlayInterface.fail(19,"已退款");
                    AppsflyerInit.getInstance().sdkEvent("lg_play","qoo_error",s);
                }
            }

            @Override
            public void onError(String s) {
                qooPlayInterface.fail(18,s);
                AppsflyerInit.getInstance().sdkEvent("lg_play","qoo_error",s);
            }

            @Override
            public void onCancel() {
                qooPlayInterface.fail(17,"取消");
                AppsflyerInit.getInstance().sdkEvent("lg_play","qoo_error","取消");
            }
        }, GameConfig.getInstance().getActivity(),productid,orderId,plyLoad);
    }



    /**
     * Consumes one purchase named by purchaseId and token. On success it logs and sends the answer
     * to AppsFlyer as qoo_consume; errors are ignored. Both the purchase path and the restore path
     * end here.
     */
    public void qooConsume(String purchaseId ,String token){
        QooAppOpenSDK.getInstance().consume(new QooAppCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.Log("消耗成功");
                AppsflyerInit.getInstance().sdkEvent("lg_play","qoo_consume",s);
            }

            @Override
            public void onError(String s) {

            }
        },purchaseId,token);
    }


}
