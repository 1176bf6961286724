/** Stand-in for the QooApp open SDK's QooAppCallback: a JSON answer or an error text. */
package com.qooapp.opensdk.common;

public interface QooAppCallback {
    void onSuccess(String json);

    void onError(String error);
}
