/** Stand-in for the LD SDK's LDSdk: login-view setting and the test hook standInPayNext(), which makes the next charge paid (charges end in onCancel otherwise). */
package com.ld.sdk;

public class LDSdk {
    static boolean payNext;

    public static void standInPayNext() {
        payNext = true;
    }

    public static void setLoginViewBackPressEnabled(boolean enabled) {
    }
}
