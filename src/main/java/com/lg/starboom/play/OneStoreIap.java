/*
 * Wraps the store's GAA purchase SDK behind one lazily created instance. The constructor builds a
 * PurchaseClient on the game activity, and its purchase-update listener forwards every purchase
 * result to the playInterface field. A payment runs through oneStoreInapp: it stores the product
 * id, payload and callback, connects with startConnection, queries that single product, and
 * launches the purchase flow only when the query returns a non-empty list. The outcome later
 * arrives at the constructor's listener, not at play. acknowledgeAsync confirms a purchased,
 * unacknowledged order and then consumes it through handlePurchase, while queryPurchases lists
 * owned in-app orders for recovery. Sign-in tries a silent login first and falls back to the
 * interactive flow.
 */
package com.lg.starboom.play;

import com.gaa.sdk.auth.GaaSignInClient;
import com.gaa.sdk.auth.OnAuthListener;
import com.gaa.sdk.auth.SignInResult;
import com.gaa.sdk.base.Logger;
import com.gaa.sdk.iap.AcknowledgeListener;
import com.gaa.sdk.iap.AcknowledgeParams;
import com.gaa.sdk.iap.ConsumeListener;
import com.gaa.sdk.iap.ConsumeParams;
import com.gaa.sdk.iap.IapResult;
import com.gaa.sdk.iap.ProductDetail;
import com.gaa.sdk.iap.ProductDetailsListener;
import com.gaa.sdk.iap.ProductDetailsParams;
import com.gaa.sdk.iap.PurchaseClient;
import com.gaa.sdk.iap.PurchaseClientStateListener;
import com.gaa.sdk.iap.PurchaseData;
import com.gaa.sdk.iap.PurchaseFlowParams;
import com.gaa.sdk.iap.PurchasesUpdatedListener;
import com.gaa.sdk.iap.QueryPurchasesListener;
import com.lg.starboom.R;
import com.lg.starboom.callback.OnePlayInterface;
import com.lg.starboom.callback.QueryOneStoreSkuDetailsInterface;
import com.lg.starboom.callback.StartPlayInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.event.AppsflyerInit;

import java.util.ArrayList;
import java.util.List;

public class OneStoreIap {
    /**
     * Developer payload of the payment in progress; oneStorePlay sets it, and play reads it back
     * after the asynchronous product query succeeds.
     */
    private String accountId;



    /**
     * Built once per instance in the constructor; every connection, query, purchase,
     * acknowledgement and consumption in this class goes through it.
     */
    private PurchaseClient purchaseClient;

    /**
     * Product type sent with product queries and purchase flows; oneStoreInapp resets it to
     * "inapp" before each payment.
     */
    private String TYPE="inapp";
    /**
     * Product id of the payment in progress, assigned in oneStorePlay and passed to play once the
     * product query returns.
     */
    private  String ID = "";

    private static OneStoreIap oneStoreIap = null;

    /**
     * Creates the instance on the first call with a plain null check; that first call runs the
     * constructor, so GameConfig must already hold an activity by then.
     */
    public static OneStoreIap getInstance() {
        if (oneStoreIap == null) {
            oneStoreIap = new OneStoreIap();
        }
        return oneStoreIap;
    }
    /**
     * Target of every purchase-update result; the listener calls it without a null check, so
     * oneStoreInapp must set it before any update arrives.
     */
    public OnePlayInterface playInterface;

    /**
     * Codes this class reports for failures that come from its own checks rather than from an
     * IapResult: 17 for a lost service connection or a failed purchase query, and 20 for an empty
     * product list.
     */
    private static final int ErrorCode1 = 17;
    private static final int ErrorCode2 = 18;
    private static final int ErrorCode3 = 19;
    private static final int ErrorCode4 = 20;
    private static final int ErrorCode5 = 21;

    /**
     * Messages paired with the codes above: Errormsg1 goes with a disconnect, Errormsg3 with
     * failed purchase queries, and Errormsg4 with an empty product list.
     */
    private static final String Errormsg1 = "one stroe 连接失败";
    private static final String Errormsg2 = "用户取消购买";
    private static final String Errormsg3 = "未知错误";
    private static final String Errormsg4 = "未查询到商品";
    private static final String Errormsg5 = "订单验证失败";

    private static final String Error1 = "未找到需要查询数据";
    private static final String ConsError = "订单消耗失败";

    public OneStoreIap(){
        // The listener registered here is the only place purchase-flow results arrive, since play
        // just launches the flow. The key string is read from app resources and handed to the SDK
        // as its base64 public key.
        purchaseClient = PurchaseClient.newBuilder(GameConfig.getInstance().getActivity())
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(IapResult iapResult,
                                                   List<PurchaseData> purchases) {
                        // Each returned purchase is forwarded on its own, so a list of two
                        // purchases calls succ twice and sends two analytics events carrying the
                        // raw purchase JSON. A successful result with a null list falls through to
                        // the branches below and is reported through fail.
                        if (iapResult.isSuccess() && purchases!=null) {
                            for (PurchaseData purchase : purchases) {
                                playInterface.succ(purchase);
                                AppsflyerInit.getInstance().sdkEvent("lg_play","one_onSuccess",purchase.getOriginalJson());
                            }
                        }  else if (iapResult.getResponseCode() == 11) {
                            playInterface.fail(iapResult.getResponseCode(), iapResult.getMessage());

                        } else if (iapResult.getResponseCode() == 10) {
                            playInterface.fail(iapResult.getResponseCode(), iapResult.getMessage());

                        } else {
                            LogUtils.Log(iapResult.getResponseCode()+"::::"+iapResult.getMessage());
                            playInterface.fail(iapResult.getResponseCode(), iapResult.getMessage());

                        }
                    }
                })
                .setBase64PublicKey(GameConfig.getInstance().getResourcesStr(R.string.lg_key_one))
                .build();
    }


    public GaaSignInClient gaaSignInClient(){
        // Sets the SDK logger level to 6 and returns the sign-in client for the current activity;
        // it is fetched again for each sign-in attempt.
        Logger.setLogLevel(6);
        return GaaSignInClient.getClient(GameConfig.getInstance().getActivity());
    }


    public void loginOneStore(){
        // Sign-in always starts silently; tokenLogin decides whether the interactive flow is
        // needed.
        tokenLogin();
    }

    public void tokenLogin(){
        // Tries silent sign-in first; any failure, whatever its code, falls back to uiLogin so the
        // user gets the interactive sign-in screen.
        gaaSignInClient().silentSignIn(new OnAuthListener() {
            @Override
            public void onResponse(SignInResult signInResult) {

                if (signInResult.isSuccessful()) {
                    // when silent sign in is finished successfully
                    LogUtils.Log("token登录成功");
                } else {
                    uiLogin();
                    // when silent sign in fails
                }
            }
        });
    }


    public void uiLogin(){
        // Interactive sign-in; both outcomes are only logged, and nothing is reported to a caller.
        gaaSignInClient().launchSignInFlow(GameConfig.getInstance().getActivity(), new OnAuthListener() {
            @Override
            public void onResponse(SignInResult signInResult) {
                if (signInResult.isSuccessful()) {
                    // when sign in is finished successfully
                    LogUtils.Log("UI登录成功");
                } else {
                    LogUtils.Log(signInResult.getCode()+"::UI登录失败::"+ signInResult.getMessage());
                    // when sign in fails
                }
            }
        });
    }



    /** 连接one store*/
    public void oneStoreClient(StartPlayInterface startPlayInterface){
        // Reports through startPlayInterface: a successful setup calls succ, and a failed setup
        // passes the SDK code on. A later disconnect calls fail again with code 17, so the same
        // callback can receive fail after an earlier succ.
        purchaseClient.startConnection(new PurchaseClientStateListener() {
            @Override
            public void onSetupFinished(IapResult iapResult) {
                if (iapResult.isSuccess()) {
                    startPlayInterface.succ();
                } else {
                    startPlayInterface.fail(iapResult.getResponseCode(), iapResult.getMessage());
                    LogUtils.Log(iapResult.getMessage()+"::::"+iapResult.getResponseCode());
                }
            }

            @Override
            public void onServiceDisconnected() {
                LogUtils.Log("onServiceDisconnected");
                startPlayInterface.fail(ErrorCode1,Errormsg1);
            }
        });
    }

    /** 查询商品*/
    public void  queryProductDetails(String id,QueryOneStoreSkuDetailsInterface querySkuDetailsInterface){
        // Queries exactly one product id with the current TYPE.
        List<String> productList = new ArrayList<>();
        productList.add(id);
        ProductDetailsParams productDetailsParams = ProductDetailsParams.newBuilder()
                .setProductIdList(productList)
                .setProductType(TYPE)
                .build();
        purchaseClient.queryProductDetailsAsync(productDetailsParams, new ProductDetailsListener() {
            @Override
            public void onProductDetailsResponse(IapResult iapResult, List<ProductDetail> skuDetailsList) {
                // A success with a non-empty list passes the whole list to succ. A success with a
                // null or empty list becomes code 20, and an SDK failure keeps the SDK code and
                // message; each path also sends its own analytics event.
                if (iapResult.isSuccess()) {
                    if(skuDetailsList!=null && skuDetailsList.size()!=0){
                        querySkuDetailsInterface.succ(skuDetailsList);
                        LogUtils.Log("查询商品成功");
                        AppsflyerInit.getInstance().sdkEvent("lg_play","queryProductDetails","");
                    }
                    else{
                        querySkuDetailsInterface.fail(ErrorCode4,Errormsg4);
                        LogUtils.Log("查询商品为0或者空");
                        AppsflyerInit.getInstance().sdkEvent("lg_play","queryProductDetails_error","sku id null");
                    }
                } else {
                    querySkuDetailsInterface.fail(iapResult.getResponseCode(), iapResult.getMessage());
                    AppsflyerInit.getInstance().sdkEvent("lg_play","queryProductDetails_error",iapResult.getMessage()+":::"+iapResult.getResponseCode());
                }
            }
        });
    }


    /**调起支付 */

    public void play(String ID,String accountId){
        // Launches the flow for one unit of the product and carries accountId as developer
        // payload, which the purchase returns through getDeveloperPayload. Product name and game
        // user id are sent empty, and promotions are disabled. The result arrives at the
        // constructor's listener, not here.
        PurchaseFlowParams purchaseFlowParams = PurchaseFlowParams.newBuilder()
                .setProductId(ID)
                .setProductType(TYPE)
                .setDeveloperPayload(accountId)
                .setQuantity(1)
                .setProductName("")
                .setGameUserId("")
                .setPromotionApplicable(false)
                .build();
        purchaseClient.launchPurchaseFlow(GameConfig.getInstance().getActivity(), purchaseFlowParams);

    }


    /**消耗订单*/
    public void handlePurchase(PurchaseData purchase) {
        // Consumes the purchase so the same in-app product can be bought again; the outcome is
        // only logged and tracked, never reported to a caller.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseData(purchase)
                .build();
        purchaseClient.consumeAsync(consumeParams, new ConsumeListener() {
            @Override
            public void onConsumeResponse(IapResult iapResult, PurchaseData purchaseData) {
                if(iapResult.isSuccess()){
                    LogUtils.Log("消耗成功");
                    AppsflyerInit.getInstance().sdkEvent("lg_play","handlePurchase","");
                }
                else{
                    LogUtils.Log("消耗失败"+ iapResult.getMessage());
                    AppsflyerInit.getInstance().sdkEvent("lg_play","handlePurchase_error",iapResult.getMessage()+":::"+iapResult.getResponseCode());
                }
            }
        });
    }



    /**本地认证*/
    public void acknowledgeAsync(PurchaseData purchaseData){
        // Orders in any other state, or already acknowledged, are skipped without a log entry
        // after this one and are not consumed.
        LogUtils.Log("进入本地确认");
        // 仅处理已购买（状态 0）且尚未确认的订单，确认成功后再消耗
        if (purchaseData.getPurchaseState() == 0 && !purchaseData.isAcknowledged()) {
            AcknowledgeParams acknowledgeParams = AcknowledgeParams.newBuilder().setPurchaseData(purchaseData).build();
            LogUtils.Log("开始本地确认");
            purchaseClient.acknowledgeAsync(acknowledgeParams, new AcknowledgeListener() {
                @Override
                public void onAcknowledgeResponse(IapResult iapResult, PurchaseData purchaseData) {
                    if (iapResult.isSuccess()) {
                        LogUtils.Log("本地确认成功");
                        // Consumes the acknowledged purchase returned by the callback; a failed
                        // acknowledgement leaves the order unconsumed.
                        handlePurchase(purchaseData);
                    } else {
                        LogUtils.Log("本地确认失败"+ iapResult.getMessage()+":::"+iapResult.getResponseCode());
                    }
                }
            });
        }
    }

    /**查询已购订单*/

    public void queryPurchases(OnePlayInterface onePlayInterface){
        // Results go to the caller's callback, not to playInterface. On success every owned
        // purchase is passed to succ one at a time; codes 11 and 10 are reported as code 17 with
        // Errormsg3, and other failures keep the SDK code.
        QueryPurchasesListener   queryPurchasesListener =new QueryPurchasesListener() {
            @Override
            public void onPurchasesResponse(IapResult iapResult, List<PurchaseData> purchases) {
                if (iapResult.isSuccess() && purchases!=null) {
                    for (PurchaseData purchase : purchases) {
                        onePlayInterface.succ(purchase);
                        AppsflyerInit.getInstance().sdkEvent("lg_play","one_onSuccess",purchase.getOriginalJson());
                    }
                }  else if (iapResult.getResponseCode() == 11) {
                    onePlayInterface.fail(ErrorCode1, Errormsg3);

                } else if (iapResult.getResponseCode() == 10) {
                    onePlayInterface.fail(ErrorCode1, Errormsg3);
                } else {
                    onePlayInterface.fail(iapResult.getResponseCode(), iapResult.getMessage());
                }
            }
        };
        // Uses the literal in-app type, independent of the TYPE field.
        purchaseClient.queryPurchasesAsync("inapp",queryPurchasesListener);
    }

    /**连接 one store，查询商品成功后发起支付*/
    private void oneStorePlay(String id,String accountId,OnePlayInterface playInterface){
        // Id, payload and callback are kept in fields because the purchase-update listener and the
        // product-query callback use them after the asynchronous steps finish. The chain runs
        // connect, then product query, then purchase flow; a failure at either of the first two
        // steps goes to playInterface.fail and stops the chain.
        this.ID = id;
        this.accountId = accountId;
        this.playInterface = playInterface;
        MMKVUtils.getInstance().getPLaySku(id);
        AppsflyerInit.getInstance().sdkEvent("lg_play","one_play_start",id +"::::" +accountId);
        oneStoreClient(new StartPlayInterface() {
            @Override
            public void succ() {
                queryProductDetails(id, new QueryOneStoreSkuDetailsInterface() {
                    @Override
                    public void succ(List<ProductDetail> skuDetailsList) {
                        // Reads ID and accountId from the fields set at the start of oneStorePlay.
                        play(ID,OneStoreIap.this.accountId);
                    }
                    @Override
                    public void fail(int code, String message) {
                        playInterface.fail(code,message);
                    }
                });
            }

            @Override
            public void fail(int code, String message) {
                // Also runs on a later service disconnect, which reports code 17 to the same
                // callback even after the purchase flow has started.
                playInterface.fail(code, message);
                LogUtils.Log("支付"+ message+code);
                AppsflyerInit.getInstance().sdkEvent("lg_play","one_play_error",code +"::::" +message);

            }
        });
    }


    public void oneStoreInapp(String id,String accountId,OnePlayInterface playInterface){
        // Public entry point: forces the product type to in-app and starts the connect, query and
        // purchase chain.
        this.playInterface = playInterface;
        TYPE = "inapp";
        oneStorePlay(id,accountId,playInterface);
    }

    public void oneStroeInappPlay(String id,String cpExtra){

    }

}
