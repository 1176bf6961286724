/** Stand-in for the QooApp open SDK's PaymentCallback: a paid purchase's JSON, an error text, or a cancel. */
package com.qooapp.opensdk.common;

public interface PaymentCallback {
    void onComplete(String json);

    void onError(String error);

    void onCancel();
}
