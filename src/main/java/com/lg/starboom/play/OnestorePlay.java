/*
 * Drives a store payment from the game's side. oneStorePlay starts the purchase through
 * OneStoreIap, and oneStorePost sends each returned purchase's product id and token to the server
 * through HttpUtils. Before posting, oneStorePost saves the order in MMKV under its item id so it
 * can be re-posted later. On server success the record is removed, the purchase is consumed and
 * the game is told. Server code 6600 on a record with no attempts left removes it and
 * acknowledges, then consumes, the purchase. queryOneStorePlay re-posts stored records or falls
 * back to the store, and playOneError settles whatever the store still lists.
 */
package com.lg.starboom.play;

import com.alibaba.fastjson.JSON;
import com.gaa.sdk.iap.PurchaseData;
import com.lg.starboom.R;
import com.lg.starboom.bean.PlayInfoBean;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.callback.OnePlayInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.networke.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *    支付流程
 *  1，获取游戏订单
 *  2，提交lg 服务器获取 商品和充值需要的信息，金额，币种
 *  3，queryProductDetails 获取商品详情
 *
 * */

public class OnestorePlay {

    private static OnestorePlay onestorePlay =null;

    /**
     * Lazily created singleton with a plain null check.
     */
    public static OnestorePlay getInstance(){
        if(onestorePlay==null){
            onestorePlay = new OnestorePlay();
        }
        return onestorePlay;
    }



    public void oneStorePlay(String id,String accountId,SubmitPlayBean submitPlayBean){
        // succ arrives once per purchase from the purchase-update listener. Each purchase is
        // recorded through playEvent with its order id and posted with attempt value 3, with the
        // developer payload passed as the accountId argument.
        OneStoreIap.getInstance().oneStoreInapp(id, accountId, new OnePlayInterface() {
            @Override
            public void succ(PurchaseData purchase) {
               AllPlayManger.getInstance().playEvent(id,purchase.getOrderId());
               oneStorePost(id,purchase.getProductId(),purchase.getPurchaseToken(),purchase.getDeveloperPayload(),3,purchase);
            }

            @Override
            public void fail(int code, String message) {
                // Code 10 also calls activatePlayError and logs the user id with the submitted
                // order as JSON. Every failure then notifies the game, shows the failure toast and
                // logs its code and message.
                if(code==10){
                    AllPlayManger.getInstance().activatePlayError();
                    String uid = MMKVUtils.getInstance().getDev("u_id");
                    String cp_json = JSON.toJSONString(submitPlayBean);
                    Map<String,Object> map = new HashMap<>();
                    map.put("uid",uid);
                    map.put("cp_json",cp_json);
                    AppsflyerInit.getInstance().event(map, "one_already_purchase");
                }
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(code,message);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
                Map<String,Object> map = new HashMap<>();
                map.put("code",code);
                map.put("msg",message);
                AppsflyerInit.getInstance().event(map,"one_purchase_error");
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
            }
        });
    }


    public void oneStorePost(String id,String productId,String purchaseToken,String accountId,int index,PurchaseData purchaseData){

        HashMap<String,Object> map = new HashMap<>();
        // The server order number is the payload text before the first underscore, so payload
        // "A123_x" sends "A123". A payload without an underscore makes indexOf return -1 and
        // substring throw, and a null payload throws as well.
        map.put("OrderSn",accountId.substring(0,accountId.indexOf("_")));//lg orderSn
        map.put("ProductId",productId);//商品id
        map.put("PurchaseToken",purchaseToken);// token 订单token
        PlayInfoBean playInfoBean = new PlayInfoBean();
        // The stored record keeps the whole payload, so a later re-post cuts the same prefix
        // again.
        playInfoBean.setOrderSn(accountId);//透传的参数
        playInfoBean.setProductId(map.get("ProductId").toString());//商品
        playInfoBean.setPurchaseToken(map.get("PurchaseToken").toString());// token
        // Stores one less than the index received. The first post passes 3 and stores 2; a re-post
        // from storage passes 2 and stores 1; the next passes 1 and stores 0. Only a record stored
        // at 0 or below lets code 6600 drop it.
        playInfoBean.setIndex(index-1);
        // Keyed by item id, so a newer order for the same item overwrites the older record.
        MMKVUtils.getInstance().setPLaySku(id,JSON.toJSONString(playInfoBean));
        HttpUtils.getInstance().playOneStorePost(map, new NetworkCallBack() {
            @Override
            public void onFail(String msg) {
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17,msg);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
            }

            @Override
            public void onSuccess(String msg) {
                // The record is removed only after the server accepts it, and consumption happens
                // only when a live PurchaseData exists. Records re-posted from storage pass null
                // and are not consumed here.
                MMKVUtils.getInstance().removePlaySku(id);
                if(purchaseData!=null){
                    OneStoreIap.getInstance().handlePurchase(purchaseData);
                }
                GameConfig.getInstance().getGameManagerInterface().onPlaySuccess("支付成功");
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_yes));
            }

            @Override
            public void onCode(int code) {

                // Any server error code shows the failure toast. Code 6600 with a stored index of
                // 0 or less also drops the record and acknowledges the purchase, which then
                // consumes it; any other code keeps the record for the next re-post, as onFail
                // does.
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
                LogUtils.Log("强行销毁::"+playInfoBean.getIndex());
                if(code==6600 && playInfoBean.getIndex()<=0){
                    LogUtils.Log("强行销毁::");
                    MMKVUtils.getInstance().removePlaySku(id);
                    if(purchaseData!=null){
                        OneStoreIap.getInstance().acknowledgeAsync(purchaseData);
                    }
                }
            }
        });
    }


    /**补单：本地有订单的补单，否则查询 one store 订单*/
    public void queryOneStorePlay(){
        // Keys are treated as item ids saved by oneStorePost.
        String[] sku = MMKVUtils.getInstance().getPlayMMKV().allKeys();
        // With no stored record, the store is queried instead, and only unacknowledged purchases
        // are posted, with attempt value 3. Query failures are ignored.
        if (sku==null||sku.length==0){
            LogUtils.Log("one 补单");
            OneStoreIap.getInstance().queryPurchases(new OnePlayInterface() {
                @Override
                public void succ(PurchaseData purchase) {

                    if(!purchase.isAcknowledged()){
                        oneStorePost(purchase.getProductId(),purchase.getPurchaseId(),purchase.getPurchaseToken(),purchase.getDeveloperPayload(),3,purchase);
                    }
                }

                @Override
                public void fail(int code, String message) {

                }
            });
        }else{
            LogUtils.Log("本地 补单");
            // Re-posts each stored record with its saved index and no PurchaseData, so a success
            // here removes the record without consuming anything.
            for (int i = 0; i <sku.length ; i++) {
                PlayInfoBean playInfoBean = JSON.parseObject(MMKVUtils.getInstance().getPLaySku(sku[i]),PlayInfoBean.class);
                oneStorePost(sku[i],playInfoBean.getProductId(),playInfoBean.getPurchaseToken(),playInfoBean.getOrderSn(),playInfoBean.getIndex(),null);
            }
        }
    }

    public  void playOneError() {
         // Purchased, unacknowledged orders go to acknowledgeAsync, which consumes them on
         // success, and are logged with the user id. Every other listed purchase is logged as
         // already verified and consumed directly. Query failures are ignored.
         OneStoreIap.getInstance().queryPurchases(new OnePlayInterface() {
             @Override
             public void succ(PurchaseData purchase) {
                 LogUtils.Log("进入补单");
                 if (purchase.getPurchaseState() == 0 && !purchase.isAcknowledged()) {
                     OneStoreIap.getInstance().acknowledgeAsync(purchase);
                     String uid = MMKVUtils.getInstance().getDev("u_id");
                     Map<String,Object> map = new HashMap<>();
                     map.put("json",purchase.getOriginalJson());
                     map.put("PurchaseToken",purchase.getPurchaseToken());
                     map.put("ProductId",purchase.getProductId());
                     map.put("uid",uid);
                     AppsflyerInit.getInstance().event(map, "one_resume_purchase");

                 }else{

                     Map<String,Object> map = new HashMap<>();
                     map.put("json",purchase.getOriginalJson());
                     map.put("error","已经验证通过");
                     AppsflyerInit.getInstance().event(map, "one_resume_purchase");

                     OneStoreIap.getInstance().handlePurchase(purchase);
                 }
             }

             @Override
             public void fail(int code, String message) {

             }
         });

    }
}
