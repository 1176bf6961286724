package com.lg.starboom.event;

import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.lg.starboom.config.GameConfig;

public class FacebookEventUtils {
    private static FacebookEventUtils facebookEventUtils;

    public static FacebookEventUtils getInstance() {
        if (facebookEventUtils == null) {
            facebookEventUtils = new FacebookEventUtils();
        }
        return facebookEventUtils;
    }

    /**
     * Any exception while creating the logger or logging is caught and written to the log instead
     * of thrown.
     */
    public void event(String key, Bundle params) {
        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(GameConfig.getInstance().getActivity());
            logger.logEvent(key, params);
        } catch (Exception e) {
            Log.e("looncheer", "fb还没准备好");
        }
    }

    /**
     * Not guarded, so a null or non-numeric revenue throws. "0.99" is logged as 0.99, both as the
     * purchase amount and as _valueToSum, always in USD, for one unit of the given product.
     */
    public void purchaseEvent(String revenue, String productId) {
        AppEventsLogger logger = AppEventsLogger.newLogger(GameConfig.getInstance().getActivity());
        Bundle params = new Bundle();
        params.putString("fb_currency", "USD");
        params.putString("fb_content_type", "product");
        params.putDouble("_valueToSum", Double.valueOf(revenue));
        params.putString("fb_content", "[{\"id\": \"" + productId + "\", \"quantity\": 1}]");
        logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, Double.valueOf(revenue), params);
    }
}
