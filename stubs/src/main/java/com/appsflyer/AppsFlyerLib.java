/*
 * One instance lives for the whole process, and this class never clears EVENTS, so events from
 * earlier calls stay in the list.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for AppsFlyer's AppsFlyerLib: sends nothing; events are recorded in the test hook {@link #EVENTS}
 * (name, values) and logged. The AppsFlyer UID is a random UUID made once and kept.
 */
public class AppsFlyerLib {
    public static final List<Pair<String, Map<String, Object>>> EVENTS = new ArrayList<>();
    private static AppsFlyerLib instance;
    private final String uid = UUID.randomUUID().toString();
    private AppsFlyerInAppPurchaseValidatorListener validatorListener;

    public static AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i("AppsFlyerLib", "init " + devKey);
        return this;
    }

    public void start(Context context) {
        Log.i("AppsFlyerLib", "start");
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener listener) {
        validatorListener = listener;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues, AppsFlyerRequestListener listener) {
        logEvent(context, eventName, eventValues);
        // Always reports success at once, on the caller's thread; onError is never called.
        if (listener != null) listener.onSuccess();
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        EVENTS.add(Pair.create(eventName, eventValues == null ? null : new HashMap<>(eventValues)));
        Log.i("AppsFlyerLib", "logEvent " + eventName + " " + eventValues);
    }

    /** Recorded as a purchase event; the validator listener is told it passed. */
    public void validateAndLogInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
                                            String price, String currency, Map<String, String> additionalParameters) {
        // The public key and signature are never checked, so any purchase data passes.
        Map<String, Object> values = new HashMap<>();
        // Additional parameters go in first, so revenue and currency overwrite any keys with the
        // same names.
        if (additionalParameters != null) values.putAll(additionalParameters);
        values.put(AFInAppEventParameterName.REVENUE, price);
        values.put(AFInAppEventParameterName.CURRENCY, currency);
        logEvent(context, AFInAppEventType.PURCHASE, values);
        if (validatorListener != null) validatorListener.onValidateInApp();
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }

    public void setCustomerUserId(String userId) {
        Log.i("AppsFlyerLib", "setCustomerUserId " + userId);
    }
}
