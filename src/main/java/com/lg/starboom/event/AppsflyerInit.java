/*
 * Wraps the AppsFlyer SDK in one shared instance and sends analytics to it and to FirebaseEvent.
 * init must run first, because it creates the Firebase analytics object and starts AppsFlyer;
 * later event and purchase calls then log to both services. In-app purchase validation results
 * come back through the listener registered in init and go to whichever PlayCallback was stored
 * last.
 */
package com.lg.starboom.event;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.lg.starboom.callback.PlayCallback;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerInit {
    private static AppsflyerInit appsflyerInit;

    /**
     * Creates the one instance on first use and returns it on later calls, so every caller shares
     * the same playCallback field.
     */
    public static AppsflyerInit getInstance() {
        if (appsflyerInit == null) {
            appsflyerInit = new AppsflyerInit();
        }
        return appsflyerInit;
    }

    public void init(Application application, String appsflyerKey) {
        // Runs before the AppsFlyer setup because the Firebase analytics object stays null until
        // this call.
        FirebaseEvent.getInstance().firebaseInit(application);
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }

            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
            }
        };
        // init with the key comes before start, which is the order AppsFlyer requires.
        AppsFlyerLib.getInstance().init(appsflyerKey, conversionDataListener, application.getApplicationContext());
        AppsFlyerLib.getInstance().start(application.getApplicationContext());
        // Validation results are forwarded to the current playCallback, and are dropped if none
        // has been set.
        AppsFlyerLib.getInstance().registerValidatorListener(application, new AppsFlyerInAppPurchaseValidatorListener() {
            @Override
            public void onValidateInApp() {
                if (playCallback != null) playCallback.onValidateInApp();
            }

            @Override
            public void onValidateInAppFailure(String error) {
                if (playCallback != null) playCallback.onValidateInAppFailure(error);
            }
        });
    }

    /**
     * Adds time_lg to the caller's own map, or to a fresh map if it was null, then sends that same
     * map to AppsFlyer and to FirebaseEvent.
     */
    public void event(Map<String, Object> map, String name) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("time_lg", "" + System.currentTimeMillis());
        AppsFlyerLib.getInstance().logEvent(GameConfig.getInstance().getActivity(), name, map, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.Log(name + "事件失败原因：" + code + message);
            }
        });
        FirebaseEvent.getInstance().firebaseEvent(name, map);
    }

    /**
     * The fixed entry means the event always carries a parameter besides time_lg.
     */
    public void event(String name) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("map", "Nul");
        event(map, name);
    }

    public PlayCallback playCallback;

    /**
     * Stores the callback first so the listener from init reports to it. A null or non-numeric
     * price throws in Double.valueOf after AppsFlyer has already been asked to validate.
     */
    private void playValidation(String pubkey, String signature, String purchaseData, String price, String currency, Map<String, String> map, PlayCallback playCallback) {
        this.playCallback = playCallback;
        AppsFlyerLib.getInstance().validateAndLogInAppPurchase(GameConfig.getInstance().getActivity(),
                pubkey,
                signature,
                purchaseData,
                price,
                currency,
                map);
        FirebaseEvent.getInstance().purchase(Double.valueOf(price), map);
    }

    /**
     * REVENUE is boxed as a Float for AppsFlyer and widened to double for Firebase, where
     * CONTENT_ID becomes the transaction id and the currency is always USD.
     */
    public void purchase(Context context, float REVENUE, String CONTENT_TYPE, String CONTENT_ID, String CURRENCY) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.REVENUE, REVENUE);
        eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, CONTENT_TYPE);
        eventValue.put(AFInAppEventParameterName.CONTENT_ID, CONTENT_ID);
        eventValue.put(AFInAppEventParameterName.CURRENCY, CURRENCY);
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.PURCHASE, eventValue);
        FirebaseEvent.getInstance().purchase(CONTENT_ID, REVENUE);
    }

    /**
     * eventValues is copied in after the four standard keys, so a same-named key in it overrides
     * the argument; a null eventValues throws from putAll.
     */
    public void purchase(Context context, float REVENUE, String CONTENT_TYPE, String CONTENT_ID, String CURRENCY, Map<String, ?> eventValues) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.REVENUE, REVENUE);
        eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, CONTENT_TYPE);
        eventValue.put(AFInAppEventParameterName.CONTENT_ID, CONTENT_ID);
        eventValue.put(AFInAppEventParameterName.CURRENCY, CURRENCY);
        eventValue.putAll(eventValues);
        AppsFlyerLib.getInstance().logEvent(context, AFInAppEventType.PURCHASE, eventValue);
        FirebaseEvent.getInstance().purchase(CONTENT_ID, REVENUE);
    }

    public String getAppsFlyerUID() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(GameConfig.getInstance().getActivity());
    }

    public void setCustomerUserId(String userId) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    public AppsFlyerLib getAppsFlyerLib() {
        return AppsFlyerLib.getInstance();
    }

    /**
     * For example, sdkEvent("login", "fail", "{}") logs the event "login" with type "fail", code
     * "{}" and time_lg.
     */
    public void sdkEvent(String key, String type, String codeJson) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("code", codeJson);
        event(map, key);
    }

    private String revenue;

}
