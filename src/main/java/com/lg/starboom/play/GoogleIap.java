/*
 * Wraps the Play Billing library client for in-app products and subscriptions. A purchase runs
 * googleInapp or googleSubs, which set the shared TYPE field, then startConnection,
 * queryProductDetails and launchBillingFlow. The outcome comes back through
 * purchasesUpdatedListener to the playInterface stored by the latest purchase call.
 * acknowledgePurchase and handlePurchase then confirm and consume a purchase, and handlePurchase
 * passes its token on to HttpUtils. The query wrappers likewise set TYPE before reading purchases
 * or history, so TYPE, the account id and playInterface are shared by every caller of the
 * singleton and hold whatever the last call stored.
 */
package com.lg.starboom.play;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.lg.starboom.callback.OnQurchasesHistoryList;
import com.lg.starboom.callback.PlayInterface;
import com.lg.starboom.callback.PurchasesResultInterface;
import com.lg.starboom.callback.QuerySkuDetailsInterface;
import com.lg.starboom.callback.StartPlayInterface;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.networke.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleIap {


    private static GoogleIap googleIap;

    public static final String REVENUE = "REVENUE";


    /**
     * The first call builds the instance and, with it, billingClient, so GameConfig must already
     * hold an activity at that moment. Later calls return the same object.
     */
    public static GoogleIap getInstance() {
        if (googleIap == null) {
            googleIap = new GoogleIap();
        }
        return googleIap;
    }

    private boolean PlayAf=false;

    public boolean isAfchase() {
        return afchase;
    }

    public void setAfchase(boolean afchase) {
        this.afchase = afchase;
    }

    private boolean afchase = false;
    private boolean verifyResult=true;
    private static final String GOOGLEINAPP = "inapp";
    private static final String GOOGLESUBS = "subs";

    private static final String Error1 = "未找到需要查询数据";

    private static final String Errormsg1 = "google 连接失败";
    private static final String Errormsg2 = "用户取消购买";
    private static final String Errormsg5 = "订单验证失败";
    private static final String ConsError = "订单消耗失败";
    /**
     * ErrorCode1 (17) goes with Errormsg1 when the billing service disconnects, and ErrorCode4
     * (20) goes with Errormsg4 when a product query returns no items. Other failures forward the
     * library's own response code.
     */
    private static final int ErrorCode1 = 17;
    private static final int ErrorCode2 = 18;
    private static final int ErrorCode4 = 20;
    private static final int ErrorCode5 = 21;
    private static final int ErrorCode3 = 19;
    private static final String Errormsg3 = "未知错误";
    private static final String Errormsg4 = "未查询到商品";


    /**
     * Stored by googleInapp, googleSubs and googlePlay and read by purchasesUpdatedListener.
     * Results of every launched flow therefore go to the last interface stored, and the field is
     * null until one of those methods runs.
     */
    public PlayInterface playInterface;


    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            // The raw response code is reported before any branching, so every update,
            // cancellations included, sends one event.
            AppsflyerInit.getInstance().sdkEvent("lg_play","google_play_code",billingResult.getResponseCode()+"");

            // Each purchase in a non-null list gets its own succ call, and an empty list produces
            // no callback. Code OK with a null list falls to the final else and reaches fail
            // carrying the OK code.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && list != null) {

                for (Purchase purchase : list) {

                    playInterface.succ(purchase);
                    AppsflyerInit.getInstance().sdkEvent("lg_play","google_onSuccess",purchase.getOriginalJson());
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {

                // Cancellation, already-owned and all other codes take the same path, fail with
                // the library code and debug message, so callers tell them apart only by code.
                playInterface.fail(billingResult.getResponseCode(), billingResult.getDebugMessage());
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

                playInterface.fail(billingResult.getResponseCode(), billingResult.getDebugMessage());
            } else {

                playInterface.fail(billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
        }
    };


    /**
     * Built when the singleton is created, with pending purchases enabled and
     * purchasesUpdatedListener attached. This one client serves every connection, query,
     * acknowledge and consume in the class.
     */
    private BillingClient billingClient= BillingClient.newBuilder(GameConfig.getInstance().getActivity())
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build();

    /**
     * Product type for the next request: "inapp" or "subs" once a wrapper has run, and empty
     * before that.
     */
    private String TYPE="";
    private String ID="";
    private String obfuscatedAccountId;



    private void startConnection(StartPlayInterface startPlayInterface) {
        // Each call starts a new connection attempt with a fresh listener. Every purchase and
        // query flow here calls it first, except queryProductDetails and its two wrappers.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup result triggers succ, and every caller issues its query from
                // inside that succ.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready.
                    startPlayInterface.succ();
                    LogUtils.Log("连接Google成功");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A connection lost after setup reports ErrorCode1 and Errormsg1 to the same
                // interface, so a caller can receive fail after succ.
                startPlayInterface.fail(ErrorCode1, Errormsg1);
                LogUtils.Log("连接Google出错");
            }
        });

    }

    /**
     * 查询商品
     */

    public void queryProductDetails(String id,
                                    QuerySkuDetailsInterface querySkuDetailsInterface) {
        //subs inapp
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(id)
                                                .setProductType(TYPE)
                                                .build()))
                        .build();


        // This method does not connect by itself, so billingClient must already be connected, as
        // it is when googlePlay calls it from the success callback. TYPE was read when the params
        // above were built, so later changes to TYPE do not affect this request.
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // OK with a null or empty list becomes fail(ErrorCode4, Errormsg4). A
                            // non-OK code is passed through with the library's debug message.
                            if (productDetailsList != null && productDetailsList.size() != 0) {
                                querySkuDetailsInterface.succ(productDetailsList);
                                LogUtils.Log("查询商品成功");
                                AppsflyerInit.getInstance().sdkEvent("lg_play","queryProductDetails","");
                            } else {
                                querySkuDetailsInterface.fail(ErrorCode4, Errormsg4);
                                LogUtils.Log("查询商品为0或者空");
                                AppsflyerInit.getInstance().sdkEvent("lg_play","queryProductDetails_error","sku id null");
                            }

                        } else {
                            querySkuDetailsInterface.fail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                            LogUtils.Log("查询商品失败" + billingResult.getDebugMessage());
                            AppsflyerInit.getInstance().sdkEvent("lg_play","queryProductDetails_error",billingResult.getDebugMessage()+":::" + billingResult.getResponseCode());
                        }
                    }
                }
        );
    }
    /**
     * 发起支付
     *
     * @param skuDetails 商品实体类
     */

    public void launchBillingFlow( ProductDetails skuDetails) {
        // Exactly one product is bought per flow, wrapped in the single ProductDetailsParams the
        // builder requires.
        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                // retrieve a value for "skuDetails" by calling queryProductDetailsAsync()
                                .setProductDetails(skuDetails)
                                .build()
                );

        // The account id is whatever googlePlay last stored. The BillingResult returned by
        // launchBillingFlow is not checked, and the purchase outcome arrives later in
        // purchasesUpdatedListener.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(obfuscatedAccountId)
                .build();
        // Launch the billing flow
        billingClient.launchBillingFlow(GameConfig.getInstance().getActivity(), billingFlowParams);

    }


    /**
     * 消耗订单
     */
    public void handlePurchase(String purchaseToken, String id) {

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();

        // Inside the callback, purchaseToken is the listener's parameter and shadows the method
        // argument. On OK it goes with the caller's id to HttpUtils.isPlayTest. Any other code is
        // only logged and reported, with no retry.
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {


                    LogUtils.Log("消耗成功");
                    AppsflyerInit.getInstance().sdkEvent("lg_play","handlePurchase","");
                    HttpUtils.getInstance().isPlayTest(purchaseToken,id);


                } else {
                    LogUtils.Log("消耗失败" + billingResult.getDebugMessage());
                    AppsflyerInit.getInstance().sdkEvent("lg_play","handlePurchase_error",billingResult.getDebugMessage() +":::"+billingResult.getResponseCode());
                }
            }
        };



        // Consumption is asynchronous, so this method returns before the consume result or the
        // HttpUtils call.
        billingClient.consumeAsync(consumeParams, listener);

    }


    /**
     * 查询订单
     */
    public void queryPurchasesAsync(PurchasesResultInterface purchasesResultInterface) {

        // The query runs only after the connection succeeds. Code -1 is reported as a connection
        // error, while a null list and every other code are reported as Error1.
        startConnection(new StartPlayInterface() {
            @Override
            public void succ() {

                // TYPE is read here, when the connection succeeds, not when queryPurchasesAsync
                // was called, so a wrapper call made in between changes which type is queried.
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                                .setProductType(TYPE) //subs inapp
                                .build(),
                        new PurchasesResponseListener() {
                            public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
                                AppsflyerInit.getInstance().sdkEvent("lg_play","queryPurchasesAsync_code",billingResult.getResponseCode()+"");
                                // An empty list with OK still counts as success and goes to
                                // onPurchasesResult, unlike the history query, which treats an
                                // empty result as an error.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    if (purchases != null) {
                                        purchasesResultInterface.onPurchasesResult(purchases);
                                        AppsflyerInit.getInstance().sdkEvent("lg_play","queryPurchasesAsync","");
                                    } else {
                                        purchasesResultInterface.onError(Error1);
                                        LogUtils.Log("未找到查询订单");
                                        AppsflyerInit.getInstance().sdkEvent("lg_play","queryPurchasesAsync_error","list null");
                                    }
                                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {

                                    LogUtils.Log("查询订单出错" + billingResult.toString());
                                    purchasesResultInterface.onError(Errormsg1);
                                } else {
                                    purchasesResultInterface.onError(Error1);
                                }

                            }
                        }
                );
            }

            @Override
            public void fail(int code, String msg) {
                // A failed connection reports Errormsg1 to the caller, and the numeric code and
                // message go only into the event.
                purchasesResultInterface.onError(Errormsg1);
                AppsflyerInit.getInstance().sdkEvent("lg_play","queryPurchasesAsync_error",code+msg);
            }
        });


    }


    public void queryPurchaseHistoryAsync(OnQurchasesHistoryList onQurchasesHistoryList) {
        // Same connect-then-query pattern as queryPurchasesAsync, and TYPE is again read only
        // after the connection succeeds.
        startConnection(new StartPlayInterface() {
            @Override
            public void succ() {

                QueryPurchaseHistoryParams queryPurchaseHistoryParams =
                        QueryPurchaseHistoryParams.newBuilder()
                                .setProductType(TYPE) //subs inapp
                                .build();

                billingClient.queryPurchaseHistoryAsync(

                        queryPurchaseHistoryParams,
                        new PurchaseHistoryResponseListener() {
                            public void onPurchaseHistoryResponse(BillingResult billingResult, List purchasesHistoryList) {
                                //process the result
                                AppsflyerInit.getInstance().sdkEvent("lg_play","queryPurchaseHistoryAsync_code",billingResult.getResponseCode()+"");
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                                    // An empty history counts as failure: OK with a null or empty
                                    // list reports Error1, as does every non-OK code.
                                    if (purchasesHistoryList != null && purchasesHistoryList.size() != 0) {
                                        onQurchasesHistoryList.onPurchaseHistoryResponse(purchasesHistoryList);
                                        LogUtils.Log("提取交易成功");
                                        // The success event reuses the name of the code event sent
                                        // above, this time with an empty value.
                                        AppsflyerInit.getInstance().sdkEvent("lg_play","queryPurchaseHistoryAsync_code","");
                                    } else {
                                        onQurchasesHistoryList.onError(Error1);
                                        LogUtils.Log("提取交易失败" + billingResult.getDebugMessage());
                                    }

                                } else {
                                    onQurchasesHistoryList.onError(Error1);
                                    LogUtils.Log("提取交易失败");
                                }
                            }
                        }
                );
            }

            @Override
            public void fail(int code, String msg) {
                // The caller gets only Errormsg1, while the code and message, joined with ":::",
                // go into the event.
                onQurchasesHistoryList.onError(Errormsg1);
                AppsflyerInit.getInstance().sdkEvent("lg_play","queryPurchaseHistoryAsync_error",code+":::"+msg);
            }
        });


    }

    /**
     * 支付初始化
     */
    private void googlePlay(String id, String accountId, PlayInterface playInterface) {
        // ID, obfuscatedAccountId and playInterface are stored before connecting because the async
        // callbacks read these fields later. accountId must not be null, since isNull calls isEmpty
        // on it.
        this.ID=id;
        this.obfuscatedAccountId=isNull(accountId);
        this.playInterface = playInterface;
        MMKVUtils.getInstance().getPLaySku(id);
        AppsflyerInit.getInstance().sdkEvent("lg_play","google_play_start",id+"::::"+accountId);
        // On a successful connection the id is queried with the current TYPE, and a billing flow
        // is launched for each returned ProductDetails. Query failures and connection failures
        // both reach the caller's playInterface.fail.
        StartPlayInterface startPlayInterface = new StartPlayInterface() {
            @Override
            public void succ() {
                queryProductDetails(id, new QuerySkuDetailsInterface() {
                    @Override
                    public void succ(List<ProductDetails> skuDetailsList) {
                        LogUtils.Log("查询成功");
                        for (ProductDetails skuDetail : skuDetailsList) {
                            LogUtils.Log("查询发起");
                            launchBillingFlow(skuDetail);
                        }
                    }

                    @Override
                    public void fail(int code, String msg) {
                        playInterface.fail(code, msg);
                        LogUtils.Log("查询" + msg + code);
                    }
                });
            }

            @Override
            public void fail(int code, String msg) {
                playInterface.fail(code, msg);
                LogUtils.Log("支付" + msg + code);
                AppsflyerInit.getInstance().sdkEvent("lg_play","google_play_error",code+"::::"+msg);
            }
        };
        startConnection(startPlayInterface);


    }


    private Map<String,String> hashmap=new HashMap<>();
    //订阅
    public void googleSubs(String id, String accountId, PlayInterface playInterface) {

        this.playInterface = playInterface;
        // TYPE must be set before googlePlay runs, because queryProductDetails builds its params
        // from it once the connection succeeds.
        TYPE = "subs";
        googlePlay(id, accountId, playInterface);
    }


    public void googleInapp(String id, String accountId, PlayInterface playInterface) {

        this.playInterface = playInterface;
        // Same sequence as googleSubs, with "inapp" as the product type.
        TYPE = "inapp";
        googlePlay(id, accountId, playInterface);
    }


    public void queryPurchasesAsyncInapp(PurchasesResultInterface purchasesResultInterface) {
        // Sets TYPE and delegates, and the delegated query reads TYPE only after its connection
        // succeeds.
        TYPE = "inapp";

        queryPurchasesAsync(purchasesResultInterface);
    }

    public void queryPurchasesAsyncSubs(PurchasesResultInterface purchasesResultInterface) {
        TYPE = "subs";

        queryPurchasesAsync(purchasesResultInterface);
    }


    public void queryPurchaseHistoryAsyncInapp(OnQurchasesHistoryList onQurchasesHistoryList) {
        TYPE = "inapp";

        queryPurchaseHistoryAsync(onQurchasesHistoryList);
    }

    public void queryPurchaseHistoryAsyncSubs(OnQurchasesHistoryList onQurchasesHistoryList) {
        TYPE = "subs";

        queryPurchaseHistoryAsync(onQurchasesHistoryList);
    }


    /**
     * Unlike googleInapp, this queries without calling startConnection, so billingClient must
     * already be connected.
     */
    public void querySkuDetailsInapp(String id, QuerySkuDetailsInterface querySkuDetailsInterface) {
        TYPE = "inapp";

        queryProductDetails(id, querySkuDetailsInterface);
    }

    public void querySkuDetailsSubs(String id, QuerySkuDetailsInterface querySkuDetailsInterface) {
        TYPE = "subs";

        queryProductDetails(id, querySkuDetailsInterface);
    }
    private String isNull(String str){

        if(str.isEmpty()){
            return "";
        }else{
            return str;
        }
    }


    private Map isNull(Map<String,String>map){

        if(hashmap!=null){
            hashmap.clear();
        }
        if(map==null){
            return new HashMap<String,String>();

        }else{
            return map;
        }
    }



    /**
     * 确认订单
     */
    public void acknowledgePurchase(final String purchaseToken, String json, String productId){
        // The purchase is consumed whether or not acknowledgement succeeds. Both outcomes send a
        // "resume_purchase" event, the success one with the purchase json and the failure one with
        // the code and id. The product id is passed on to handlePurchase.
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    // The uid comes from the "u_id" key, while playEvent in AllPlayManger reads
                    // "GameUid".
                    String uid= MMKVUtils.getInstance().getDev("u_id");
                    // handlePurchase only starts the asynchronous consume, so the event below is
                    // sent before the consume result is known.
                    handlePurchase(purchaseToken,productId);
                    Map  map=new HashMap();
                    map.put("json",json);
                    map.put("uid",uid);
                    AppsflyerInit.getInstance().event(map,"resume_purchase");
                    LogUtils.Log("验证成功");

                }else{
                    handlePurchase(purchaseToken,productId);
                    Map  map=new HashMap();
                    map.put("error","验证失败");
                    map.put("code",billingResult.getResponseCode()+":::"+billingResult.getDebugMessage());
                    map.put("id",productId);
                    AppsflyerInit.getInstance().event(map,"resume_purchase");
                    LogUtils.Log("验证失败");

                }
            }
        });
    }




}
