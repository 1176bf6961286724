/*
 * Connects game purchase requests to the store wrappers and reports each outcome to the game
 * through GameConfig's game manager interface and a toast. play runs a QooApp purchase through
 * QooIap and records a purchase event on success. qooPost saves the order locally under id and
 * posts it to the server through playSamsungPost. On server success it removes the saved record,
 * tells the game, and asks SamSungIap to consume. On any other answer the saved record stays in
 * place.
 */
package com.lg.starboom.play;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.R;
import com.lg.starboom.bean.PlayInfoBean;
import com.lg.starboom.bean.QooPlayBeanBase64;
import com.lg.starboom.callback.ConsumePurchasedItemsCallback;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.callback.QooPlayInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.networke.HttpUtils;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Qooplay {
    private static Qooplay qooplay;
    /**
     * Creates the one shared instance lazily on first use.
     */
    public static Qooplay getInstance(){
        if(qooplay == null){
            qooplay = new Qooplay();
        }
        return qooplay;
    }

    /**
     * Each failure code from QooIap (17, 18 or 19) reaches onPlayFail unchanged and is followed by
     * the play_no toast.
     */
    public void play(String productid , String orderId , String plyLoad , float price){
        LogUtils.Log(price+"");
        QooIap.getInstance().qooPluy(productid, orderId, plyLoad, price, new QooPlayInterface() {
            @Override
            public void fail(int code, String msg) {
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(code,msg);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
            }

            @Override
            public void succ(QooPlayBeanBase64 qooPlayBeanBase64) {
                // The purchase event is recorded with productid and the QooApp purchase_id before
                // the game is told of success.
                AllPlayManger.getInstance().playEvent(productid,qooPlayBeanBase64.getPurchase_id());
                GameConfig.getInstance().getGameManagerInterface().onPlaySuccess("支付成功");
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_yes));
            }
        });
    }
    public void qooPost(String id , String productid , String OrderSn , int index){
        HashMap<String,Object> map = new HashMap<>();
        // The text before the first underscore is sent, so 1234_abc sends 1234. With no
        // underscore, indexOf returns -1 and substring throws StringIndexOutOfBoundsException
        // before anything is saved.
        map.put("OrderSn",OrderSn.substring(0,OrderSn.indexOf("_")));
        map.put("PurchaseId",productid);
        PlayInfoBean playInfoBean = new PlayInfoBean();
        playInfoBean.setOrderSn(OrderSn);
        playInfoBean.setProductId(map.get("PurchaseId").toString());
        // The saved index is one less than the argument, so an index of 3 is saved as 2.
        playInfoBean.setIndex(index-1);
        // The record is written before the request, keyed by id, so it stays saved when the post
        // fails or returns a code.
        MMKVUtils.getInstance().setPLaySku(id, JSON.toJSONString(playInfoBean));
        HttpUtils.getInstance().playSamsungPost(map, new NetworkCallBack() {
            @Override
            public void onFail(String msg) {
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17,msg);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
            }

            @Override
            public void onSuccess(String content) {
                // Only a successful post removes the saved record.
                MMKVUtils.getInstance().removePlaySku(id);
                GameConfig.getInstance().getGameManagerInterface().onPlaySuccess("支付成功");
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_yes));
                // productid is passed to the Samsung consume call, and both of its callbacks
                // ignore the result.
                SamSungIap.getInstance().consumePurchasedItems(productid, new ConsumePurchasedItemsCallback() {
                    @Override
                    public void successful(ArrayList<ConsumeVo> consumed) {

                    }

                    @Override
                    public void onError(ErrorVo errorVo) {

                    }
                });
            }

            @Override
            public void onCode(int code) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17,"验证失败");
            }
        });
    }
}
