/*
 * Runs the Samsung purchase flow for the game and recovers orders whose server confirmation did
 * not finish. samSungPlay pays through SamSungIap and hands the purchase to samSungPost.
 * samSungPost saves a local record under its first argument, posts the order to the server, and on
 * server success removes the record, tells the game and consumes the purchase. querySungPlay
 * resends the saved records, or, when none exist, posts every owned item the store reports. The
 * pass-through value set at payment time comes back as the order number that samSungPost splits.
 */
package com.lg.starboom.play;

import com.alibaba.fastjson.JSON;
import com.lg.starboom.R;
import com.lg.starboom.bean.PlayInfoBean;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.callback.ConsumePurchasedItemsCallback;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.callback.OwnedListCallBack;
import com.lg.starboom.callback.StartPlayCallback;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.networke.HttpUtils;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SamsungPlay {
    private static SamsungPlay samsungPlay;
    public static SamsungPlay getInstance(){
        if(samsungPlay == null){
            samsungPlay = new SamsungPlay();
        }
        return samsungPlay;
    }

    /**
     * OrderSn becomes the payment's pass-through value and returns in PurchaseVo, so it needs an
     * underscore for samSungPost. If it is empty, startPayment substitutes a timestamp, which has
     * none. submitPlayBean is used only in the -1002 branch.
     */
    public void samSungPlay(String productid , String OrderSn , SubmitPlayBean submitPlayBean){
        LogUtils.Log("samSungPlay");
        SamSungIap.getInstance().samSungInapp(productid,  OrderSn , new StartPlayCallback() {
            @Override
            public void successful(PurchaseVo pv) {
                AllPlayManger.getInstance().playEvent(productid,pv.getOrderId());
                // The saved record is keyed by productid here, and the index 3 is saved as 2.
                samSungPost(productid , pv.getPurchaseId() , pv.getPassThroughParam() , 3);
            }

            @Override
            public void onError(ErrorVo errorVo, String msg) {
                // Code -1002 is reported as samsung_already_purchase, with the stored u_id and the
                // serialized submitPlayBean. Every other code sends its code and message as
                // samsung_purchase_error.
                if(errorVo.getErrorCode()==-1002){
                    AllPlayManger.getInstance().activatePlayError();
                    String uid = MMKVUtils.getInstance().getDev("u_id");
                    String cpJson = JSON.toJSONString(submitPlayBean);
                    Map<String , Object> map = new HashMap<>();
                    map.put("uid" , uid);
                    map.put("cp_json" , cpJson);
                    LogUtils.Log(map.toString());
                    AppsflyerInit.getInstance().event(map,"samsung_already_purchase");
                }else{
                    Map<String,Object> map = new HashMap<>();
                    map.put("code",errorVo.getErrorCode());
                    map.put("msg" , errorVo.getErrorString());
                    AppsflyerInit.getInstance().event(map,"samsung_purchase_error");
                    LogUtils.Log(errorVo.getErrorString()+":::"+"支付失败"+"::"+errorVo.getErrorCode());
                }
                // Both branches end by passing the store's own error code and text to onPlayFail
                // and showing the play_no toast.
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(errorVo.getErrorCode(),errorVo.getErrorString());
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
            }
        });
    }

    public void samSungPost(String playid, String purchaseId , String OrderSn , int index) {
        HashMap<String, Object> map = new HashMap<>();

        // The text before the first underscore is sent, so 5678_x sends 5678. With no underscore,
        // substring throws before the record is saved or the post is made.
        map.put("OrderSn", OrderSn.substring(0,OrderSn.indexOf("_")));
        map.put("PurchaseId", purchaseId);
        PlayInfoBean playInfoBean = new PlayInfoBean();
        playInfoBean.setOrderSn(OrderSn);
        // The record's product id field is filled with purchaseId, not playid.
        playInfoBean.setProductId(map.get("PurchaseId").toString());
        playInfoBean.setIndex(index-1);
        // Saved before the post under playid, so a failed or coded answer leaves the record for
        // querySungPlay, which reads records back through getPLaySku.
        MMKVUtils.getInstance().setPLaySku(playid, JSON.toJSONString(playInfoBean));
        HttpUtils.getInstance().playSamsungPost(map, new NetworkCallBack() {
            @Override
            public void onFail(String msg) {
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17,msg);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
            }

            @Override
            public void onSuccess(String content) {
                // Only server success removes the record, so querySungPlay stops resending an
                // order once one of its posts succeeds.
                MMKVUtils.getInstance().removePlaySku(playid);
                GameConfig.getInstance().getGameManagerInterface().onPlaySuccess("支付成功");
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_yes));
                // Consumption happens only after the server has accepted the purchase id, and both
                // callbacks ignore the result.
                SamSungIap.getInstance().consumePurchasedItems(purchaseId, new ConsumePurchasedItemsCallback() {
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


    /**
     * With no saved keys, asks the store for owned items and posts each one. Otherwise it resends
     * only the saved records and does not query the store. A failed owned-list query is ignored.
     */
    public void querySungPlay(){
        String[] storedKeys = MMKVUtils.getInstance().getPlayMMKV().allKeys();
        // 这些是本地存在 需要补单 的商品
        if(storedKeys==null||storedKeys.length==0){
            LogUtils.Log("one 补单");
            SamSungIap.getInstance().getOwnedList(new OwnedListCallBack() {
                @Override
                public void successful(ArrayList<OwnedProductVo> ownedProducts) {
                    for (int i = 0; i < ownedProducts.size(); i++) {
                        OwnedProductVo ownedProductVo = ownedProducts.get(i);
                        // The purchase id serves as both the storage key and the PurchaseId, and
                        // the item's pass-through value serves as the order number.
                        samSungPost(ownedProductVo.getPurchaseId(),ownedProductVo.getPurchaseId(),ownedProductVo.getPassThroughParam(),3);
                    }
                }

                @Override
                public void onError(ErrorVo errorVo) {

                }
            });
        }else{
            LogUtils.Log("本地 补单");
            for (int i = 0; i < storedKeys.length; i++) {
                PlayInfoBean playInfoBean = JSON.parseObject(MMKVUtils.getInstance().getPLaySku(storedKeys[i]), PlayInfoBean.class);
                // The saved index was already lowered by one, and samSungPost lowers it again. A
                // record first saved as 2 (from 3) is saved as 1 on the first resend and 0 on the
                // next. The saved product id holds the purchase id from the first post.
                samSungPost(storedKeys[i],playInfoBean.getProductId(),playInfoBean.getOrderSn(),playInfoBean.getIndex());
            }
        }
    }
}
