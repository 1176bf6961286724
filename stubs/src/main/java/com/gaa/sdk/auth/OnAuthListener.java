/** Stand-in for ONE store's OnAuthListener: sign-in results. */
package com.gaa.sdk.auth;

public interface OnAuthListener {
    void onResponse(SignInResult result);
}
