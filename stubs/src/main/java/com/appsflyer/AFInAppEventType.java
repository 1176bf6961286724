package com.appsflyer;

/** Stand-in for AppsFlyer's AFInAppEventType. */
public class AFInAppEventType {
    public static final String PURCHASE = "af_purchase";
}
