/*
 * Writes SDK messages to logcat at debug level under one fixed tag; String.valueOf prints a null
 * message as "null".
 */
package com.lg.starboom.config;

import android.util.Log;

/** SDK log lines. */
public class LogUtils {
    public static void Log(String str) {
        Log.d("starboom", String.valueOf(str));
    }
}
