package com.loongcheer.fybersdk.init;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the Fyber ad module's FyberInit: shows no ads; records its setup in public fields (test hooks) and logs. */
public class FyberInit {
    private static FyberInit instance;
    public Activity activity;
    public String appId;
    public String[] rewardedIds;
    public String[] interstitialIds;
    public boolean started;

    public static FyberInit getInstance() {
        if (instance == null) {
            instance = new FyberInit();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void init(String appId) {
        this.appId = appId;
    }

    public void rewardedId(String[] ids) {
        rewardedIds = ids;
    }

    public void interstitialId(String[] ids) {
        interstitialIds = ids;
    }

    public void start() {
        started = true;
        Log.i("FyberInit", "start " + appId);
    }

    public void showTestSuite() {
        Log.i("FyberInit", "showTestSuite");
    }
}
