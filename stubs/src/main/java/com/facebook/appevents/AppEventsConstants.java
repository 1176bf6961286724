package com.facebook.appevents;

/** Stand-in for the Facebook SDK's AppEventsConstants. */
public class AppEventsConstants {
    public static final String EVENT_NAME_PURCHASED = "fb_mobile_purchase";
}
