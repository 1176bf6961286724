/*
 * Success carries nothing; failure carries only a message text.
 */
package com.lg.starboom.callback;

/**
 * AppsFlyer in-app purchase validation result.
 */
public interface PlayCallback {
    void onValidateInApp();

    void onValidateInAppFailure(String msg);
}
