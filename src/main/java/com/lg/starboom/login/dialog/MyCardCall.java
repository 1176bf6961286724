/*
 * JavaScript bridge for a payment web page: execMethod parses the JSON message into a
 * WebActionBean and acts on its func. "closeView" just finishes the activity, while "playError"
 * and "playSucc" first report failure (code 17) or success to the game manager interface and then
 * finish it. Other func values do nothing beyond the logging.
 */
package com.lg.starboom.login.dialog;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.bean.WebActionBean;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;

public class MyCardCall {

    private Activity activity;

    public MyCardCall(Activity activity){
        this.activity=activity;
    }

    @JavascriptInterface
    public void execMethod(String json){
        LogUtils.Log("进入");
        LogUtils.Log(json);
        WebActionBean webActionBean = JSON.parseObject(json, WebActionBean.class);
        String func = webActionBean.getFunc();
        if (func.equals("closeView")){
            activity.finish();
        }
        if (func.equals("playError")){
            GameConfig.getInstance().getGameManagerInterface().onPlayFail(17,"失败");
            activity.finish();
        }
        if (func.equals("playSucc")){
            GameConfig.getInstance().getGameManagerInterface().onPlaySuccess("");
            activity.finish();
        }


    }

}
