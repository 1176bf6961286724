/** Stand-in for the LD SDK's LDLoginCallback: login results. */
package com.ld.sdk.internal;

public interface LDLoginCallback {
    void onSuccess(String userId, String token);

    void onError(String error);

    void onLogout();
}
