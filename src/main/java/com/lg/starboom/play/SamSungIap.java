/*
 * Wraps the Samsung IapHelper, fetched each time from the activity held by GameConfig, and turns
 * its listener answers into the game's callbacks. Every listener counts success only when the
 * ErrorVo is non-null with error code 0; a null ErrorVo or any other code goes to the callback's
 * onError. init picks test or production mode. getProductsDetails looks up items and starts one
 * payment per item found, and startPayment runs a payment directly. consumePurchasedItems consumes
 * purchases and getOwnedList lists what the account owns. Payment and consumption results are also
 * sent to AppsFlyer.
 */
package com.lg.starboom.play;

import com.lg.starboom.callback.ConsumePurchasedItemsCallback;
import com.lg.starboom.callback.OwnedListCallBack;
import com.lg.starboom.callback.StartPlayCallback;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.event.AppsflyerInit;
import com.samsung.android.sdk.iap.lib.constants.HelperDefine;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;
import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

import java.util.ArrayList;
import java.util.Iterator;

public class SamSungIap {
    private static SamSungIap samSungIap;
    /**
     * Creates the one shared instance lazily on first use.
     */
    public static SamSungIap getInstance(){
        if(samSungIap == null){
            samSungIap = new SamSungIap();
        }
        return samSungIap;
    }

    /**
     * Sets the mode on the helper tied to the current activity: true selects OPERATION_MODE_TEST
     * and false selects OPERATION_MODE_PRODUCTION.
     */
    public void init(boolean isSandbox){
        if(isSandbox){
            IapHelper.getInstance(GameConfig.getInstance().getActivity()).setOperationMode(HelperDefine.OperationMode.OPERATION_MODE_TEST);
        }else{
            IapHelper.getInstance(GameConfig.getInstance().getActivity()).setOperationMode(HelperDefine.OperationMode.OPERATION_MODE_PRODUCTION);
        }
    }
    public void getOwnedList(OwnedListCallBack  ownedListCallBack) {
        // Requests owned items with the filter all. The list goes to successful only for a present
        // ErrorVo with code 0; otherwise onError receives the ErrorVo, which may be null.
        IapHelper.getInstance(GameConfig.getInstance().getActivity()).getOwnedList("all", new OnGetOwnedListListener() {
            @Override
            public void onGetOwnedProducts(ErrorVo errorVo, ArrayList<OwnedProductVo> list) {
                if(errorVo!=null){
                    if(errorVo.getErrorCode() == 0){
                        if(errorVo!=null){
                            ownedListCallBack.successful(list);
                        }else{
                            ownedListCallBack.onError(errorVo);
                        }
                    }else{
                        ownedListCallBack.onError(errorVo);
                    }
                }else{
                    ownedListCallBack.onError(errorVo);
                }
            }
        });
    }
    /**
     * 获取商品详情
     * */
    public void getProductsDetails(String productsDetails, String passThroughParam, StartPlayCallback  startPlayCallback){
        // Starts one payment for every product returned, each with the same passThroughParam and
        // callback, so a lookup that returns several items opens several payments. With code 0 and
        // a null list, no callback is called.
        IapHelper.getInstance(GameConfig.getInstance().getActivity()).getProductsDetails(productsDetails, new OnGetProductsDetailsListener() {
            @Override
            public void onGetProducts(ErrorVo errorVo, ArrayList<ProductVo> arrayList) {
                if(errorVo!=null){
                    if(errorVo.getErrorCode() == 0){
                        if(arrayList != null){
                            Iterator<ProductVo> iterator = arrayList.iterator();
                            while(iterator.hasNext()){
                                ProductVo productVo = iterator.next();
                                startPayment(productVo.getItemId(),passThroughParam,startPlayCallback);
                            }
                        }
                    }else{
                        startPlayCallback.onError(errorVo,"获取商品详情失败");
                    }
                }else{
                    startPlayCallback.onError(errorVo,"获取商品详情失败");
                }
            }
        });
    }

    /**
     * 开始支付
     * */
    public void startPayment(String itemid, String passThroughParam, StartPlayCallback startPlayCallback){
        String passThrough= "";
        // A null or empty passThroughParam is replaced by the current time in milliseconds as
        // text, so the store always receives a non-empty pass-through value.
        if(passThroughParam == null || passThroughParam.isEmpty()){
            passThrough = System.currentTimeMillis()+"";
        }else{
            passThrough = passThroughParam;
        }
        LogUtils.Log("开始支付");
        IapHelper.getInstance(GameConfig.getInstance().getActivity()).startPayment(itemid, passThrough, new OnPaymentListener() {
            @Override
            public void onPayment(ErrorVo errorVo, PurchaseVo purchaseVo) {
                if(errorVo!=null){
                    // On code 0 the purchase goes to successful and its JSON string is sent to
                    // AppsFlyer as samsung_onSuccess. Any other code reports the error to onError
                    // and then logs the purchase id.
                    if (errorVo.getErrorCode() == 0){
                        if(errorVo!=null){
                            startPlayCallback.successful(purchaseVo);
                            AppsflyerInit.getInstance().sdkEvent("lg_play","samsung_onSuccess",purchaseVo.getJsonString());
                        }
                    }else{
                        startPlayCallback.onError(errorVo,"支付错误");
                        // purchaseVo can be absent on an error, so the id log is wrapped and any
                        // exception only logs a fallback line.
                        try{
                            LogUtils.Log(purchaseVo.getPurchaseId()+"错误ID");
                        }catch (Exception e){
                            LogUtils.Log("catch 错误ID");
                        }
                    }
                }else{
                    startPlayCallback.onError(errorVo,"支付错误");
                }
            }
        });
    }

    /**
     * ConsumePurchasedItems
     * */
    public void consumePurchasedItems(String purchaseIds , ConsumePurchasedItemsCallback  consumePurchasedItemsCallback){

        // purchaseIds is passed to the helper as given. Success and failure are both sent to
        // AppsFlyer, with the error string and code on failure; a null ErrorVo reaches onError
        // without any event.
        IapHelper.getInstance(GameConfig.getInstance().getActivity()).consumePurchasedItems(purchaseIds, new OnConsumePurchasedItemsListener() {
            @Override
            public void onConsumePurchasedItems(ErrorVo errorVo, ArrayList<ConsumeVo> arrayList) {
                if(errorVo!=null){
                    if (errorVo.getErrorCode() == 0){
                        consumePurchasedItemsCallback.successful(arrayList);
                        AppsflyerInit.getInstance().sdkEvent("lg_play","handlePurchase","");
                    }else{
                        consumePurchasedItemsCallback.onError(errorVo);
                        AppsflyerInit.getInstance().sdkEvent("lg_play","handlePurchase_error",errorVo.getErrorString()+":::"+errorVo.getErrorCode());
                    }
                }else{
                    consumePurchasedItemsCallback.onError(errorVo);
                }
            }
        });
    }

    /**
     * 支付
     * */
    public void samSungInapp(String itemId , String passThroughParam , StartPlayCallback  startPlayCallback){
        // Goes straight to startPayment with no product-details lookup.
        startPayment(itemId,passThroughParam,startPlayCallback);
    }
}
