/*
 * Two no-argument signals: one when the game SDK loads and one when it unloads.
 */
package com.lg.starboom.callback;

/**
 * Load state of the Naver game SDK (StarboomManger.setNGSDKlistener).
 */
public interface NavergameCallback {
    void onSdkLoaded();

    void onSdkUnloaded();
}
