/** Stand-in for ONE store's Logger: takes the SDK log level, which the stand-ins do not use. */
package com.gaa.sdk.base;

public class Logger {
    public static void setLogLevel(int level) {
    }
}
