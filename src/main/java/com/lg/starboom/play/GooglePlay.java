/*
 * Runs Google Play in-app purchases and makes sure each paid order reaches the game server.
 * googlePay starts a purchase through GoogleIap and passes a successful one to playPost. playPost
 * first saves a PlayInfoBean in MMKV under the product id, then posts the order, and deletes that
 * record only when the server accepts it. queryPlay later resends every saved record, or, when
 * none are saved, asks Google for open purchases and posts them. onRegistrationPlay and playError
 * deal with the pre-registration item and with purchase history. The instance is created on first
 * use and then shared.
 */
package com.lg.starboom.play;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.lg.starboom.R;
import com.lg.starboom.bean.PlayCurrBean;
import com.lg.starboom.bean.PlayInfoBean;
import com.lg.starboom.bean.QueryRewardsBean;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.callback.OnQurchasesHistoryList;
import com.lg.starboom.callback.PlayInterface;
import com.lg.starboom.callback.PurchasesResultInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.event.FacebookEventUtils;
import com.lg.starboom.networke.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePlay {
    private static GooglePlay googlePlay;
    /**
     * Lazily creates the shared instance on first call, with no locking.
     */
    public static GooglePlay getInstance() {
        if (googlePlay == null) {
            googlePlay = new GooglePlay();
        }
        return googlePlay;
    }

    /**
     * Starts an in-app purchase for product id under the server order number; submitPlayBean is
     * used only for the already-owned event payload.
     */
    public void googlePay(String id, String orderSn,SubmitPlayBean submitPlayBean) {
        GoogleIap.getInstance().googleInapp(id, orderSn, new PlayInterface() {
            @Override
            public void fail(int responseCode, String debugMessage) {
                // An item already owned sends the order JSON as an "already_purchase" event, and
                // the generic fail callback is skipped.
                if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // This runs before the event is sent, so the error handling in AllPlayManger
                    // goes first whenever the item is already owned.
                    AllPlayManger.getInstance().activatePlayError();
                    String uid =  MMKVUtils.getInstance().getDev("u_id");
            String json = JSON.toJSONString(submitPlayBean);
            Map<String, Object> map = new HashMap<>();
            map.put("uid", uid);
            map.put("cp_json", json);
            AppsflyerInit.getInstance().event(map, "already_purchase");
                } else {
                    //错误
                    GameConfig.getInstance().getGameManagerInterface().onPlayFail(responseCode, debugMessage);
                    GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));

                }
                // This runs for every code, including ITEM_ALREADY_OWNED, so an already-owned
                // failure sends two events.
                Map<String, Object> map = new HashMap<>();
                map.put("code", responseCode);
                map.put("msg", debugMessage);
                AppsflyerInit.getInstance().event(map, "purchase_error");

            }

            @Override
            public void succ(Purchase purchase) {
                playPost(id, purchase.getSignature(), purchase.getOriginalJson(), purchase.getPurchaseToken(), orderSn, 3,purchase.getAccountIdentifiers().getObfuscatedAccountId());

            }

            @Override
            public void expend(Purchase purchase) {
                // A purchase that reaches this callback is reported to the player only as a
                // failure toast; nothing is posted to the server.
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));

            }

        });
    }

    /**
     * Posts a purchase to the server, shows a toast for the result and tells the game; index sets
     * how many more replays a server 6600 code can wait for.
     */
    public void playPost(String id, String signature, String originalJson, String purchaseToken,String orderSn ,int index,String ext) {

        HashMap<String, Object> googlePost = new HashMap<>();
        googlePost.put("OrderSn", orderSn);
        googlePost.put("GoogleSignature", signature);
        googlePost.put("GooglePurchase", originalJson);
        final PlayInfoBean playInfoBean = new PlayInfoBean();
        playInfoBean.setOrderSn(orderSn);
        playInfoBean.setGoogleSignature(signature);
        playInfoBean.setGooglePurchase(originalJson);
        playInfoBean.setToken(purchaseToken);
        // The stored value is one less than the value passed in. A first post with 3 stores 2;
        // queryPlay then resends with 2 and stores 1, then resends with 1 and stores 0.
        playInfoBean.setIndex(index-1);
        // The record is saved before the network call so that a failed or lost request still
        // leaves it for queryPlay to resend; a second purchase of the same product id overwrites
        // it.
        MMKVUtils.getInstance().setPLaySku(id, JSON.toJSONString(playInfoBean));
        
        HttpUtils.getInstance().playPost(googlePost, new NetworkCallBack() {
            @Override
            public void onFail(String message) {
                // Network failures are reported with code 17, and the saved record is kept for a
                // later retry.
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17,message);
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_no));
            }

            @Override
            public void onSuccess(String successBody) {
              // The record is deleted only after the server confirms, and then the purchase token
              // goes to GoogleIap.handlePurchase.
              MMKVUtils.getInstance().removePlaySku(id);
              GoogleIap.getInstance().handlePurchase(purchaseToken,id);
              GameConfig.getInstance().getGameManagerInterface().onPlaySuccess(ext);
              GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.play_yes));
                // The Facebook purchase event is sent only when fbRecordPay is present and not
                // "0". Any parse error in the response body is swallowed, so success has already
                // been reported.
                if(GameConfig.getInstance().getConfigBean().getFbRecordPay()!= null) {
                    if (!GameConfig.getInstance().getConfigBean().getFbRecordPay().equals("0")) {
                        try {
                            LogUtils.Log("开启事件打点");
                            PlayCurrBean playCurrBean = JSON.parseObject(successBody, PlayCurrBean.class);
                            FacebookEventUtils.getInstance().purchaseEvent(playCurrBean.getAmount(), id);
                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void onCode(int statusCode) {
                LogUtils.Log("强行销毁::"+playInfoBean.getIndex());
                // Code 6600 gives up on the order only once the stored index has reached 0. The
                // record is then deleted and the purchase acknowledged without server
                // confirmation; at a higher index the record stays for the next replay.
                if(statusCode ==6600 && playInfoBean.getIndex()<=0 ){
                      LogUtils.Log("强行销毁::");
                    MMKVUtils.getInstance().removePlaySku(id);
                    GoogleIap.getInstance().acknowledgePurchase(purchaseToken,originalJson,id);
                }
            }
        });
    }

    /**
     * Replay variant: the same store-then-post flow, but with no toasts. On success the game gets
     * a fixed message instead of an account id.
     */
    public void playPost(String id, String signature, String originalJson, String purchaseToken,String orderSn ,int index) {
        HashMap<String, Object> googlePost = new HashMap<>();
        googlePost.put("OrderSn", orderSn);
        googlePost.put("GoogleSignature", signature);
        googlePost.put("GooglePurchase", originalJson);
        final PlayInfoBean playInfoBean = new PlayInfoBean();
        playInfoBean.setOrderSn(orderSn);
        playInfoBean.setGoogleSignature(googlePost.get("GoogleSignature").toString());
        playInfoBean.setGooglePurchase(googlePost.get("GooglePurchase").toString());
        playInfoBean.setToken(purchaseToken);
        playInfoBean.setIndex(index-1);
        MMKVUtils.getInstance().setPLaySku(id, JSON.toJSONString(playInfoBean));
        
        HttpUtils.getInstance().playPost(googlePost, new NetworkCallBack() {
            @Override
            public void onFail(String message) {
                GameConfig.getInstance().getGameManagerInterface().onPlayFail(17,message);
            }

            @Override
            public void onSuccess(String successBody) {
              MMKVUtils.getInstance().removePlaySku(id);
              GoogleIap.getInstance().handlePurchase(purchaseToken,id);
              // Only the success result is shown to the game here.
              GameConfig.getInstance().getGameManagerInterface().onPlaySuccess("支付成功");
             
            }

            @Override
            public void onCode(int statusCode) {
                LogUtils.Log("强行销毁::"+playInfoBean.getIndex());
                 if(statusCode == 6600){
                    if(playInfoBean.getIndex()<=0){
                        LogUtils.Log("强行销毁::");
                      MMKVUtils.getInstance().removePlaySku(id);
                        GoogleIap.getInstance().acknowledgePurchase(purchaseToken,originalJson,id);
                    }
                }
            }
        });
    }

    public void queryPlay() {
        // Each key in the play MMKV store is the product id of a posted order that the server has
        // not yet confirmed.
        String[] sku = MMKVUtils.getInstance().getPlayMMKV().allKeys();
        // Google is asked for open purchases only when no local record exists, so local records
        // always take priority over the store query.
        if (sku == null || sku.length == 0) {
            LogUtils.Log("google 补单");
            GoogleIap.getInstance().queryPurchasesAsync(new PurchasesResultInterface() {
                @Override
                public void onPurchasesResult(List<Purchase> purchaseList) {
                        for(int i = 0;i<purchaseList.size();i++){
                            Purchase purchase = purchaseList.get(i);
                          // The pre-registration item is left out here because onRegistrationPlay
                          // handles it.
                          if(!purchaseList.get(i).getProducts().get(0).  equals(GameConfig.getInstance().getConfigBean().getPreRegistrationItemCode())) {
                          // Passes index 3, so each open purchase starts with the same replay
                          // budget as a new one.
                          playPost(purchase.getProducts().get(0), purchase.getSignature(), purchase.getOriginalJson(), purchase.getPurchaseToken(), purchase.getAccountIdentifiers().getObfuscatedAccountId(), 3);
                          }

                        }
                   LogUtils.Log(purchaseList.size()+"");
                }
                @Override
                public void onError(String debugMessage) {
                    LogUtils.Log(debugMessage+"  ");
                }
            });

        } else {
            //本地 补单
            LogUtils.Log("本地 补单");
            // Resends each record with its stored index, so each pass lowers it by one until a
            // 6600 code can drop it.
            for (int i = 0; i < sku.length; i++) {
                 PlayInfoBean playInfoBean = JSON.parseObject(MMKVUtils.getInstance().getPLaySku(sku[i]), PlayInfoBean.class);
                playPost(sku[i],playInfoBean.getGoogleSignature(),playInfoBean.getGooglePurchase(),playInfoBean.getToken(),playInfoBean.getOrderSn(),playInfoBean.getIndex());
            }
        }

    }
    /**
     * Checks in-app purchases for the pre-registration item and tells the game with the strings
     * "true" or "false".
     */
    public void onRegistrationPlay(QueryRewardsBean queryRewardsBean){
        GoogleIap.getInstance().queryPurchasesAsyncInapp(new PurchasesResultInterface() {
            @Override
            public void onPurchasesResult(List<Purchase> purchaseList) {
                // "false" is reported only for an empty list; a non-empty list without the item
                // produces no callback.
                if(purchaseList == null || purchaseList.size() ==0){
                    GameConfig.getInstance().getGameManagerInterface().onRegistrationPlay("false");
                    return;
                }
                for(int i =0 ;i<purchaseList.size();i++){
                    if(purchaseList.get(i).getProducts().get(0).equals(GameConfig.getInstance().getConfigBean().getPreRegistrationItemCode())){
                        Purchase purchase =purchaseList.get(i);
                        GameConfig.getInstance().getGameManagerInterface().onRegistrationPlay("true");
                        // The item is acknowledged at once, and its purchase JSON and signature
                        // are sent to the server through queryAction; that call's result is
                        // ignored.
                        GoogleIap.getInstance().acknowledgePurchase(purchase.getPurchaseToken(),purchase.getOriginalJson()  ,purchase.getProducts().get(0));
                        queryRewardsBean.setGooglePurchase(purchase.getOriginalJson());
                        queryRewardsBean.setGoogleSignature(purchase.getSignature());
                        HttpUtils.getInstance().queryAction(queryRewardsBean, new NetworkCallBack() {
                            @Override
                            public void onFail(String message) {
               
                            }
            
                            @Override
                            public void onSuccess(String successBody) {
                        }
            
                            @Override
                            public void onCode(int statusCode) {
                            }
                        });

                    }
                }
            }

            @Override
            public void onError(String debugMessage) {

            }
        });
    }
   /**
    * Acknowledges every product in the in-app purchase history except the pre-registration item,
    * without posting anything to the server.
    */
   public void playError(){
        LogUtils.Log("playError");
        GoogleIap.getInstance().queryPurchaseHistoryAsyncInapp(new OnQurchasesHistoryList() {

            @Override
            public void onPurchaseHistoryResponse(List<PurchaseHistoryRecord> purchaseList ) {
                for(PurchaseHistoryRecord record :purchaseList){
                    if(record.getProducts().get(0).equals(GameConfig.getInstance().getConfigBean().getPreRegistrationItemCode())){
                        continue;
                    }
                    GoogleIap.getInstance().acknowledgePurchase(record.getPurchaseToken(),record.getOriginalJson(),  record.getProducts().get(0));
                }
                LogUtils.Log("查询长度"+purchaseList.size());
            }

            @Override
            public void onError(String debugMessage) {
                LogUtils.Log("查询错误"+debugMessage);
            }

        });
    }
}
