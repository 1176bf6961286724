/** Stand-in for the LD SDK's LDPayCallback: charge results. */
package com.ld.sdk.internal;

public interface LDPayCallback {
    void onSuccess(String uid, String orderNumber);

    void onError(LDException error);

    void onCancel();
}
