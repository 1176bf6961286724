/** Stand-in for ONE store's PurchaseClientStateListener: connection results. */
package com.gaa.sdk.iap;

public interface PurchaseClientStateListener {
    void onSetupFinished(IapResult result);

    void onServiceDisconnected();
}
