package com.navercorp.nng.android.sdk;

/** Stand-in for the Naver game SDK's NNGCallbackListener: the SDK screen opened / closed. */
public interface NNGCallbackListener {
    void onSdkDidLoaded();

    void onSdkDidUnloaded();
}
