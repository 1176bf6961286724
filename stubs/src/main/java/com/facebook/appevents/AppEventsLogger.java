package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Facebook SDK's AppEventsLogger: records and logs; test hook {@link #EVENTS} (name, params). */
public class AppEventsLogger {
    public static final List<Pair<String, Bundle>> EVENTS = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Recorded in EVENTS and written to logcat only; the SDK queues events and sends them to
     * Facebook.
     */
    public void logEvent(String eventName, Bundle parameters) {
        EVENTS.add(Pair.create(eventName, parameters));
        Log.i("AppEventsLogger", eventName + " " + parameters);
    }

    /** The value is kept in the recorded params as "_valueToSum". */
    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Bundle bundle = new Bundle(parameters);
        bundle.putDouble("_valueToSum", valueToSum);
        logEvent(eventName, bundle);
    }
}
