/*
 * Turns event data into Bundles and logs them to Firebase Analytics, and forwards generic events
 * to Facebook as well. firebaseInit must run before any logging call, since the analytics object
 * is null until then.
 */
package com.lg.starboom.event;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lg.starboom.config.GameConfig;

import java.util.Map;

public class FirebaseEvent {
    private FirebaseAnalytics mFirebaseAnalytics;
    private static FirebaseEvent firebaseEvent;

    public static FirebaseEvent getInstance() {
        if (firebaseEvent == null) {
            firebaseEvent = new FirebaseEvent();
        }
        return firebaseEvent;
    }

    /**
     * Logs to Firebase first, then passes the same bundle to Facebook, unless the key is one of
     * the two pingback names or GameConfig.isFbEvent() returns true.
     */
    public void firebaseEvent(String key, Map<String, Object> map) {
        Bundle bundle = mapToBundle(map);
        mFirebaseAnalytics.logEvent(key, bundle);
        if (!key.equals("fyber_rwd_pingback") && !key.equals("fyber_intl_pingback")&&!GameConfig.getInstance().isFbEvent()) {
            FacebookEventUtils.getInstance().event(key, bundle);
        }
    }

    /**
     * CURRENCY and VALUE are put after the map entries, so they override any keys of the same name
     * from the map.
     */
    public void purchase(double value, Map<String, String> map) {
        Bundle bundle = stringMapToBundle(map);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }


    public void purchase(String transaction_id, double value) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transaction_id);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
    }

    public void firebaseInit(Application context) {
        // Takes the instance from GameConfig's application, not from the parameter.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(GameConfig.getInstance().getApplication());
    }

    /**
     * Every value becomes a string: an Integer 5 gives "5" and a null value gives "null". A null
     * map throws.
     */
    private Bundle mapToBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue() + "");
        }
        return bundle;
    }

    /**
     * Converts string maps the same way, and writes each pair to the error log.
     */
    private Bundle stringMapToBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue() + "");
            Log.e("firbase", entry.getKey() + "::" + entry.getValue());
        }
        return bundle;
    }
}
