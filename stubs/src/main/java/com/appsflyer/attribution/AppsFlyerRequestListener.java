package com.appsflyer.attribution;

/** Stand-in for AppsFlyer's AppsFlyerRequestListener. */
public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int code, String message);
}
