/*
 * Success hands over the token string; failure gives only a message.
 */
package com.lg.starboom.callback;

/**
 * The Firebase user's ID token.
 */
public interface UserTokenInterface {
    void onfull(String idToken);

    void onError(String msg);
}
